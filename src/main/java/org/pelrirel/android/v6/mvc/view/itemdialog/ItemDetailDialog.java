/*
 * Shows one inventory item in a button dialog: image, count, name, description, how many more are
 * needed, and optional use, open and buy buttons. newInstance decides from the item whether the
 * dialog gets a positive use button, fills the bundle that DialogFactory builds the dialog from,
 * then sets the item and required quantity on the instance. onContentReady fills the views once
 * the content exists and wires the buttons from the item and the showBuyButton and isReadOnly
 * flags. For item types 55 to 58 the positive button plays an opening animation and hands the
 * click to the dialog 500 ms later; onDetach cancels that delayed click through the shared handler
 * and runnable.
 */
package org.pelrirel.android.v6.mvc.view.itemdialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.kingdomsonline.android.cafebazaar.R;

public class ItemDetailDialog extends ButtonDialog {

	/**
	 * Blocks cancelling and detaches the close button's listener while the animation runs, then
	 * forwards the original click after a delay; neither is restored in this class.
	 */
	final class OpenItemListener implements View.OnClickListener {

		final class ResetRunnable implements Runnable {

			View countView;

			// Passes the click on to the dialog once the opening animation has played
			@Override
			public final void run() {
				owner.onClick(countView);
			}

			ResetRunnable(View view) {
				countView = view;
			}
		}

		ImageButton closeButton;
		final ItemDetailDialog owner;
		ImageView itemImage;

		@Override
		public final void onClick(View view) {
			owner.setCancelable(false);
			closeButton.setOnClickListener(null);
			// Rotation keyframes of 0, 7, 0 and -7 degrees make the wobble.
			ObjectAnimator objectanimator = ObjectAnimator.ofFloat(itemImage,
					android.view.View.ROTATION, new float[] { 0.0F, 7F, 0.0F,
							-7F });
			// The wobble keeps going after the 70 ms scale-up to 1.3.
			objectanimator.setRepeatCount(ValueAnimator.INFINITE);
			PropertyValuesHolder propertyvaluesholder = PropertyValuesHolder
					.ofFloat(android.view.View.SCALE_X, 1.3F);
			PropertyValuesHolder scaleYHolder = PropertyValuesHolder
					.ofFloat(android.view.View.SCALE_Y, 1.3F);
			ObjectAnimator scaleAnimator = ObjectAnimator
					.ofPropertyValuesHolder(itemImage, new PropertyValuesHolder[] {
							propertyvaluesholder, scaleYHolder });
			scaleAnimator.setDuration(70L);
			AnimatorSet animatorset = new AnimatorSet();
			// Played in sequence: the 70 ms scale finishes before the rotation starts.
			animatorset.playSequentially(new Animator[] { scaleAnimator,
					objectanimator });
			animatorset.start();
			// A second click inside the 500 ms would otherwise queue two forwards; removing the
			// earlier one means only the latest fires.
			if (owner.handler != null && owner.resetRunnable != null)
				owner.handler.removeCallbacks(owner.resetRunnable);
			owner.handler = new Handler();
			Runnable runnable = new ResetRunnable(view);
			owner.resetRunnable = runnable;
			// After 500 ms the runnable passes the clicked view on to the dialog's onClick.
			owner.handler.postDelayed(owner.resetRunnable, 500L);
		}

		OpenItemListener(ImageButton imagebutton,
				ImageView imageview) {
			owner = ItemDetailDialog.this;
			closeButton = imagebutton;
			itemImage = imageview;
		}
	}

	/**
	 * Count of this item the caller needs, or noQuantity (-1) when none is given; onContentReady
	 * compares it with item.itemCount.
	 */
	private int quantity;
	/**
	 * Scheduled by OpenItemListener and cancelled by onDetach; it shares the handler below.
	 */
	Runnable resetRunnable;
	private ImperialItem item;
	public static int noQuantity = -1;
	Handler handler;
	public static String itemDialogTag = "item_dialog_tag";
	/**
	 * Both flags are read in onContentReady, so they must be set before it runs.
	 */
	public boolean showBuyButton;
	public boolean isReadOnly;

	public ItemDetailDialog() {
	}

	public static ItemDetailDialog newInstance(ImperialItem imperialitem,
			int i) {
		boolean flag;
		Bundle bundle;
		ItemDetailDialog itemdetaildialog;
		// && binds tighter than ||, so a pending refresh alone enables the use button; otherwise
		// the item needs a count above zero and must be usable from inventory or of type 27.
		// Example: itemCount 0 with no refresh pending gives no button, even for a usable item.
		if (PelriRelV6App.isRefreshPending()
				|| imperialitem.itemCount > 0
				&& (imperialitem.canUseFromInventory || imperialitem.type == 27))
			flag = true;
		else
			flag = false;
		bundle = new Bundle();
		if (flag) {
			bundle.putBoolean("positive_bnt", true);
			bundle.putInt("positive_bnt_txt_id", R.string.use_item);
			bundle.putInt("btn_background_res", R.drawable.button_green_selector);
		}
		bundle.putInt("title_txt_id", R.string.tab_title_inventory_items);
		bundle.putInt("layout_r_id", R.layout.shop_dialog_item);
		itemdetaildialog = DialogFactory
				.createDialogOfClass(ItemDetailDialog.class, bundle, null);
		// The item and quantity are set on the created instance and are not put in the bundle.
		itemdetaildialog.item = imperialitem;
		itemdetaildialog.quantity = i;
		return itemdetaildialog;
	}

	@Override
	public final void onContentReady(View view) {
		int imageSize;
		TextView noItemsMessage;
		int requiredCount;
		int emptyMarker;
		URLImageView urlimageview;
		ImageView imageview;
		TextView quantityView;
		String message;
		boolean isOpenable = false;
		super.onContentReady(view);
		imageSize = getResources().getDimensionPixelSize(R.dimen.dp70);
		noItemsMessage = (TextView) view.findViewById(R.id.no_items_message);
		requiredCount = quantity;
		emptyMarker = noQuantity;
		// Three cases: quantity -1 shows the no-items text; quantity at most itemCount hides the
		// message; otherwise the shortfall is shown, e.g. quantity 5 with itemCount 2 formats "3".
		if (requiredCount == emptyMarker) {
			noItemsMessage.setText(R.string.no_items_available);
			noItemsMessage.setVisibility(View.VISIBLE);
		} else
		if (quantity <= item.itemCount) {
			noItemsMessage.setVisibility(View.GONE);
		} else {
			Object formatArgs[] = new Object[1];
			formatArgs[0] = String.valueOf(quantity - item.itemCount);
			message = getString(R.string.more_items_needed, formatArgs);
			noItemsMessage.setText(message);
			noItemsMessage.setVisibility(View.VISIBLE);
		}
		urlimageview = (URLImageView) view.findViewById(R.id.item_img);
		urlimageview.loadImageResized(item.image, imageSize, imageSize, getContext());
		// With clipping off, the image stays fully visible when the open animation scales it past
		// its bounds to 1.3.
		urlimageview.setClipChildren(false);
		urlimageview.setClipToPadding(false);
		// This inner image is the view that OpenItemListener animates.
		imageview = (ImageView) urlimageview.findViewById(R.id.url_image_view_img);
		((TextView) view.findViewById(R.id.item_count))
		.setText(String.valueOf(item.itemCount));
		quantityView = (TextView) view.findViewById(R.id.quantity_visual);
		// A null or empty quantityVisual hides the view; otherwise the view shows that text.
		if (item.quantityVisual == null || item.quantityVisual.equals(""))
			quantityView.setVisibility(View.GONE);
		else
			quantityView.setText(item.quantityVisual);
		((TextView) view.findViewById(R.id.item_title))
		.setText(item.name);
		((TextView) view.findViewById(R.id.item_desc))
		.setText(item.description.replace("\\n", "\n"));
		// The use button appears only for usable or type 27 items outside read-only mode; the
		// dialog itself handles its click, and positiveButton is null-checked before use.
		if((item.canUseFromInventory || item.type == 27) && !isReadOnly){
			setDividerVisibility(View.VISIBLE);
			if(positiveButton != null){
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton.setOnClickListener(this);
			}
		}
		else
		{
			setDividerVisibility(View.GONE);
			if(positiveButton!=null)
				positiveButton.setVisibility(View.GONE);
		}

		switch (item.type) {
		case 55:
		case 56:
		case 57:
		case 58:
			isOpenable = true;
			break;
		}
		// For openable items this replaces the listener set above, so the click runs the animation
		// first; visibility is left as the branch above set it.
		if (isOpenable && !isReadOnly) {
			ImageButton imagebutton = (ImageButton) view
					.findViewById(R.id.close_ib);
			if (positiveButton != null) {
				positiveButton.setText(R.string.open);
				OpenItemListener openitemlistener = new OpenItemListener(
						imagebutton, imageview);
				positiveButton.setOnClickListener(openitemlistener);
			}
		}

		// Buy controls appear only when the caller asked for them, the item is marketable and the
		// dialog is not read-only; the dialog itself handles the buy click.
		if (showBuyButton && item.isMarketable && !isReadOnly) {
			View buyDivider = view.findViewById(R.id.item_buy_divider);
			buyDivider.setVisibility(View.VISIBLE);
			IOButton ioButton = (IOButton) view.findViewById(R.id.buy_button);
			ioButton.setVisibility(View.VISIBLE);
			ioButton.setOnClickListener(this);
			TextView price = (TextView) view.findViewById(R.id.price);
			price.setVisibility(View.VISIBLE);
			// The price label is the diamond cost turned into a string.
			StringBuilder costBuilder = new StringBuilder();
			costBuilder.append(item.diamondsCost);
			price.setText(costBuilder.toString());
		}
	}

	@Override
	public final void onDetach() {
		// Removing the pending forward keeps it from calling onClick after the dialog has
		// detached.
		if (handler != null && resetRunnable != null)
			handler.removeCallbacks(resetRunnable);
		super.onDetach();
	}
}
