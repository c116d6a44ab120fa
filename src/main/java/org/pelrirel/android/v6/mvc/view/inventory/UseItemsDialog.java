/*
 * Lists imperial items in a scrollable dialog and passes the user's choices to an
 * ItemActionListener. Each row offers boost when the item is owned, buy with a diamond price when
 * it is not owned but can be sold, or no button at all otherwise. A no-items message covers the
 * list unless at least one item has a positive count. onContentReady sets this up first, and
 * setItems and showNoItems change it later through the views found there. canBuy and canBoost
 * decide whether the dialog stays open after a buy or boost click.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public final class UseItemsDialog extends ButtonDialog {

	public interface ItemActionListener {

		void onItemBoost(ImperialItem item);

		void onItemBuy(ImperialItem item);

		void onCloseRequested();

	}

	private ImperialItem[] items;

	private ListView listView;
	private View noItemsMessage;
	private View noItemsBackground;
	public boolean canBuy;
	public boolean canBoost;
	int boostCostId;
	ItemActionListener listener11;

	public static UseItemsDialog newInstance(ImperialItem[] items,
			ItemActionListener listener, int boostCostId) {
		// The items, listener and boostCostId go into fields rather than into the arguments
		// bundle, so only the title and layout ids are kept in the arguments.
		UseItemsDialog cf = new UseItemsDialog();
		Bundle args = new Bundle();
		args.putInt("title_txt_id", R.string.label_imperial_items);
		args.putInt("layout_r_id_scrollable", R.layout.dialog_use_items);
		cf.setArguments(args);
		cf.items = items;
		cf.listener11 = listener;
		cf.boostCostId = boostCostId;
		return cf;
	}

	public static UseItemsDialog newInstance(ImperialItem[] items,
			ItemActionListener listener) {
		// 0 selects the default boost label; see the boostCostId > 0 check in bindView.
		return newInstance(items, listener, 0);
	}

	final class ItemAdapter extends ViewStateAdapter {

		public ItemAdapter(Context context, ImperialItem[] items) {
			super(context, items);
		}

		@Override
		public int getLayoutResId(int position) {
			return R.layout.component_imperial_item_description;
		}

		@Override
		public void bindView(View convertView, Object item, int position,
				int resId, ViewGroup parent) {
			final ImperialItem model = (ImperialItem) item;
			URLImageView image = (URLImageView) ViewHolders.getChildView(convertView, R.id.item_img);
			// The placeholder is shown first and is also used as the failure image; a remote image
			// is loaded, as a dp70 square, only when model.image is set.
			image.setImageResourceId(R.drawable.dummy);
			image.setFailedImage(R.drawable.dummy);
			if (model.image != null) {
				int width = UseItemsDialog.this.getResources().getDimensionPixelSize(
						R.dimen.dp70);
				int height = width;
				image.loadImageResized(model.image, width, height,
						UseItemsDialog.this.getContext());
			}
			Button button = (Button) ViewHolders.getChildView(convertView,
					R.id.imperial_item_description_btn_boost);
			TextView price = (TextView) ViewHolders.getChildView(convertView, R.id.price);
			// Owned items (count > 0) get the boost button and no price; whether an item can be
			// sold is checked only when none are owned.
			if (model.itemCount > 0) {
				price.setVisibility(View.GONE);
				button.setBackgroundResource(R.drawable.button_green_selector);
				String boostText = boostCostId>0?getString(boostCostId):getString(R.string.btn_boost);
				button.setText(boostText);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With canBoost false the dialog is dismissed, but the listener is still
						// told about the boost either way.
						if (!canBoost) {
							dismiss();
						}
						if (listener11 != null) {
							listener11.onItemBoost(model);
						}
					}
				});
			} else {
				if (model.isMarketable) {
					button.setBackgroundResource(R.drawable.button_diamonds_selector_small);
					button.setVisibility(View.VISIBLE);
					button.setText(R.string.buy);
					button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Same rule as boost: without canBuy the dialog closes, and the
							// listener is still notified.
							if (!canBuy) {
								dismiss();
							}
							if (listener11 != null) {
								listener11.onItemBuy(model);
							}
						}
					});
					price.setVisibility(View.VISIBLE);
					price.setText(String.valueOf(model.diamondsCost));
				} else {
					button.setVisibility(View.GONE);
					price.setVisibility(View.GONE);
				}
			}

			TextView qVisual = (TextView) ViewHolders.getChildView(
					convertView, R.id.quantity_visual);
			if (model.quantityVisual == null) {
				// INVISIBLE rather than GONE keeps the space of the field, so the row layout does
				// not shift.
				qVisual.setVisibility(View.INVISIBLE);
			} else {
				qVisual.setVisibility(View.VISIBLE);
				qVisual.setText(model.quantityVisual);
			}

			TextView title = (TextView) ViewHolders.getChildView(convertView,
					R.id.item_count);
			title.setText(String.valueOf(model.itemCount));

			title = (TextView) ViewHolders.getChildView(convertView,
					R.id.imperial_item_description_tv_heading);
			title.setText(model.name);

			TextView content = (TextView) ViewHolders.getChildView(
					convertView, R.id.imperial_item_description_tv_description);
			content.setText(model.description);
		}
	}

	@Override
	public void onContentReady(View view) {
		if (contentView != null) {
			float contentPadding = getResources().getDimensionPixelSize(R.dimen.dp25);
			// The sides get a fifth of the dp25 size and the top and bottom get all of it; for
			// example, 25 px gives 5 px left and right and 25 px above and below.
			contentView.setPadding((int) (contentPadding * .2f),
					(int) contentPadding, (int) (contentPadding * .2f),
					(int) (contentPadding));
		}
		listView = (ListView) view.findViewById(
				R.id.dialog_use_item_lv);
		listView.setAdapter(new ItemAdapter(getContext(), items));
		noItemsMessage = view.findViewById(R.id.no_items_message);
		noItemsBackground = view.findViewById(R.id.no_items_message_bgr);
		// The message is shown by default and hidden only when some item has a positive count, so
		// a null or empty array, or one holding only unowned marketable items, still shows it.
		noItemsMessage.setVisibility(View.VISIBLE);
		noItemsBackground.setVisibility(View.VISIBLE);
		if (items != null) {
			for (ImperialItem item : items) {
				if (item.itemCount > 0) {
					noItemsMessage.setVisibility(View.GONE);
					noItemsBackground.setVisibility(View.GONE);
					break;
				}
			}
		}
		// Looks up the button with id 113, which may not be present, so the background is set only
		// when it is found.
		final Button btn = (Button) view.findViewById(113);
		if (btn != null) {
			btn.setBackgroundResource(R.drawable.button_default_selector);
		}
	}

	@Override
	public void onClick(View v) {
		// The listener is told to close only after the dialog has dismissed itself; with no
		// listener, only the base handling runs.
		super.onClick(v);
		if (listener11 != null) {
			dismiss();
			listener11.onCloseRequested();
		}
	}

	/**
	 * Shows the no-items message over the list, e.g. after a purchase failed.
	 */
	public void showNoItems() {
		// Assumes onContentReady has already run, since these views are assigned there.
		noItemsMessage.setVisibility(View.VISIBLE);
		noItemsBackground.setVisibility(View.VISIBLE);
	}

	public void setItems(ImperialItem[] items) {
		// A null array is ignored and the current list stays; otherwise a new adapter replaces the
		// old one, and the no-items check repeats, returning at the first owned item.
		if (items != null) {
			this.items = items;
			listView.setAdapter(new ItemAdapter(getContext(), items));
			noItemsMessage.setVisibility(View.VISIBLE);
			noItemsBackground.setVisibility(View.VISIBLE);
			for (ImperialItem item : items) {
				if (item.itemCount > 0) {
					noItemsMessage.setVisibility(View.GONE);
					noItemsBackground.setVisibility(View.GONE);
					return;
				}
			}
		}
	}

}
