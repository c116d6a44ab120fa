/*
 * Shows the merchant page where one resource is sold. refreshContent copies the MerchantEntity
 * model into the views. The slider drives a live estimate of what the sale returns. Clicks either
 * sell the chosen amount for diamonds, sell it with the first imperial item, or open dialogs to
 * buy diamonds or that item. Subclasses supply only the resource type code and icon. The
 * needsReload flag links the item dialog to updateTitle, which asks the controller to reload this
 * tab once. refreshContent relies on the views found in onViewReady.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.market.MerchantItemsCallback;
import org.pelrirel.android.v6.mvc.controller.market.MerchantListController;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.itemdialog.ItemDetailDialog;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class AbstractMerchantView extends TabFragment<MerchantEntity, MerchantListController> implements
		View.OnClickListener, CustomSlider.OnSliderValueChangedListener {

	protected TextView amountView;
	private TextView commissionView;
	private TextView receiveView;
	private TextView earningsView;
	private TextView footerView;
	private Button instantButton;
	private CustomSlider amountSlider;
	/**
	 * Per-unit rate shown in earningsView and multiplied by the slider value. It keeps its
	 * previous value when the model carries no resource.
	 */
	private double price;
	/**
	 * Slider maximum and displayed amount. Like price, it is left unchanged when the resource is
	 * null, so on a first refresh with no resource it stays 0.
	 */
	private int maxAmount;
	private TextView itemCountView;
	private IOButton useItemButton;
	private URLImageView itemImageView;
	private LinearLayout itemsHolder;
	// when set, the merchant tab is reloaded on the next updateTitle()
	boolean needsReload;

	public AbstractMerchantView() {
		// Subclasses inherit this footer layout. refreshContent shows it only while the model
		// reports an attack.
		baseFooterLayout = R.layout.simple_footer;
	}
	
	@Override
	public final void onViewReady(View rootView) {
		super.onViewReady(rootView);
		amountView = (TextView) rootView.findViewById(R.id.tv_amount);
		commissionView = (TextView) rootView.findViewById(R.id.tv_commission);
		receiveView = (TextView) rootView.findViewById(R.id.tv_receive);
		earningsView = (TextView) rootView.findViewById(R.id.tv_earnings);
		instantButton = (Button) rootView.findViewById(R.id.btn_instant222);
		amountSlider = (CustomSlider) rootView.findViewById(R.id.sb_slider);
		// Each slider move calls onValueChanged, which recomputes receiveView.
		amountSlider.setOnSliderValueChangedListener(this);
		amountSlider.setInputInfoText(getStringSafely(R.string.market_sell_amounts));
		this.footerView = (TextView) rootView.findViewById(R.id.tv_footer);

		// The subclass icon is always drawn on the right of the amount, unlike the commission icon
		// in refreshContent, which flips for RTL.
		int icon = getResourceIcon();
		amountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
		int padding = (int) getResources().getDimension(R.dimen.dp5);
		amountView.setCompoundDrawablePadding(padding);
		viewRoot.setFocusable(true);
		viewRoot.setFocusableInTouchMode(true);
		viewRoot.requestFocus();
		
		itemCountView = (TextView) rootView.findViewById(R.id.item_count);
		useItemButton = (IOButton) rootView.findViewById(R.id.use_item);
		useItemButton.setOnClickListener(this);
		itemImageView = (URLImageView) rootView.findViewById(R.id.item_img);
		itemsHolder = (LinearLayout) rootView.findViewById(R.id.items_holder);
	}

	@Override
	public final void refreshContent() {
		MerchantEntity.Resource resource = this.model.resource;
		// With a null resource the fields keep their last values, so the refresh shows the
		// previous amount and price.
		if (resource != null) {
			maxAmount = resource.maxAmount;
			price = resource.price;
		}
		String formattedAmount = NumberFormatter.formatObject(maxAmount);
		this.amountView.setText(formattedAmount);
		// Starts at 0 because the slider is reset to 0 further down.
		this.receiveView.setText("0");
		this.earningsView.setText(LocaleUtil.format("%.2f", price));
		boolean isUnderAttack = this.model.isUnderAttack;

		// In RTL layouts the diamond icon goes on the left; otherwise it goes on the right.
		CompoundDrawablePosition position = LocaleUtil.rtl ? CompoundDrawablePosition.LEFT
				: CompoundDrawablePosition.RIGHT;
		if (position == CompoundDrawablePosition.LEFT) {
			this.commissionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_diamonds, 0, 0, 0);
		} else if (position == CompoundDrawablePosition.RIGHT) {
			this.commissionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_diamonds, 0);
		}
		String commission = String.valueOf(this.model.merchantDiamondsPrice);
		this.commissionView.setText(commission);
		this.instantButton.setOnClickListener(this);

		// Both sell paths are blocked while under attack: the instant button here and the item
		// button below. The footer explains why.
		this.instantButton.setEnabled(!isUnderAttack);
		if (isUnderAttack) {
			showFooter();

			String footerText = getStringSafely(R.string.market_under_attack_message);
			this.footerView.setText(footerText);
		} else {
			hideFooter();
		}

		// The slider range follows maxAmount, and the selection restarts at 0 on every refresh.
		this.amountSlider.setMaxValue(maxAmount);
		this.amountSlider.setValue(0);
		// A full refresh already shows the latest data, so a pending reload request is dropped.
		needsReload = false;
		// Only the first imperial item is shown. The count label is always set to 1, not to the
		// item's own count.
		if (this.model.imperialItem != null
				&& this.model.imperialItem.length > 0) {
			itemsHolder.setVisibility(View.VISIBLE);
			itemCountView.setText("1");
			// The image is scaled to a square whose side is the dp40 dimension in pixels.
			int scalePx = getResources().getDimensionPixelSize(R.dimen.dp40);
			itemImageView.loadImageResized(this.model.imperialItem[0].image,
					scalePx, scalePx, getContext());
			useItemButton.setEnabled(!isUnderAttack);
		} else {
			itemsHolder.setVisibility(View.GONE);
		}
	}

	/**
	 * Drawable id shown beside the amount.
	 */
	protected abstract int getResourceIcon();

	@Override
	public final void updateTitle() {
		super.updateTitle();
		if(needsReload) {
			// The flag is cleared before the request, so each time needsReload is set it triggers
			// one reload.
			needsReload = false;
			MerchantListController controller = this.controller;
			int resourceType = getResourceType();
			controller.getMerchantService(null).loadMerchantTab(resourceType);
		}
	}

	/**
	 * Resource code sent with sales and tab loads. The shown subclasses return 1 for wood, 2 for
	 * iron and 3 for stone.
	 */
	protected abstract int getResourceType();

	@Override
	public void onClick(View v) {
		// Runs on every click, including paths that end in enableRootView or restorePage.
		playSound();
		switch (v.getId()) {

			case R.id.btn_instant222:
				final int amount = amountSlider.getValue();
				final int diamonds = this.model.availableDiamonds;
				// This local is the diamond commission, and inside this case it hides the per-unit
				// price field.
				int price = this.model.merchantDiamondsPrice;

				// Diamonds equal to or above the commission allow the sale; otherwise the
				// buy-diamonds dialog opens.
				if (diamonds >= price) {
					// A slider value of zero shows the minimum-resources message instead of
					// calling the service.
					if (amount > 0) {
						ResourceInstant resourceInstant = new ResourceInstant();
						resourceInstant.amount = amount;
						resourceInstant.type = getResourceType();

						// Sells amount units of this page's resource type.
						controller.getMerchantService(null).instantSell(resourceInstant);
					} else {
						showMessage(getString(R.string.imperial_merchant_min_resources));
					}
				} else {
					// Not enough diamonds. Closing the dialog calls enableRootView, and button 112
					// does the same.
					Bundle args = DiamondsDialog.createBuyArgs(diamonds, price);
					ButtonDialog buyDialog = DialogFactory.createDialogOfClass(DiamondsDialog.class, args,
							new ButtonDialog.ButtonClickListener() {
								@Override
								public void onButtonClick(ButtonDialog dialog, Bundle bundle, int id) {
									// Button 111 opens the diamond shop through the controller.
									switch (id) {
										case 111:
											controller.openBuyDiamonds();
											break;
										case 112:
											enableRootView();
										default:
											break;
									}
								}
							});
					buyDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
						@Override
						public void onClosed() {
							enableRootView();
						}
					});
					buyDialog.show(getFragmentManager(), "not_enough_diamonds");
				}
				break;
			case R.id.use_item:
				// With no item listed, the screen is enabled again and nothing else happens.
				if(this.model.imperialItem == null || this.model.imperialItem.length == 0){
					enableRootView();
					enableLayout();
					return;
				}
				final int amount2 = amountSlider.getValue();
				final ImperialItem item = this.model.imperialItem[0];
				// Owning the item allows a sale by item. With none owned, its detail dialog offers
				// to buy it.
				if(item.itemCount > 0) {
					if (amount2 > 0) {
						ResourceInstant resourceInstant = new ResourceInstant();
						resourceInstant.amount = amount2;
						resourceInstant.type = getResourceType();

						controller.getMerchantService(null).instantSellByItem(true, resourceInstant);
					} else {
						showMessage(getString(R.string.imperial_merchant_min_resources));
					}
				} else {
					ItemDetailDialog dialog = ItemDetailDialog.newInstance(item, ItemDetailDialog.noQuantity);
					// The dialog opens without a quantity, with its buy button shown.
					dialog.showBuyButton = true;
					dialog.listener = new ButtonDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ButtonDialog dialog, Bundle bundle, int id) {
							switch (id){
								case 111:
									// Button 111 marks the tab for reload on the next updateTitle
									// and loads hot offers.
									needsReload = true;
									controller.loadHotOffers2();
									break;
								case R.id.buy_button:
									// The detail dialog closes before the purchase or the
									// not-enough-diamonds dialog starts.
									dialog.dismiss();
									// Here the cost check is >=, the same as the check for
									// instant sell. The cart holds the type of every listed item,
									// while the id and quantity come from the first item.
									if(model.availableDiamonds >= item.diamondsCost){
										ArrayList<Integer> shoppingCart = new ArrayList<>();
										for(ImperialItem item: model.imperialItem){
											shoppingCart.add(item.type);
										}
										MerchantListController controller = AbstractMerchantView.this.controller;
										int id2 = item.type;
										int quantity = item.itemQuantity;
										// Buys one unit of the first item's type, passing its
										// itemQuantity and the cart. MerchantItemsCallback
										// receives the controller, its listener and the model.
										AsyncServiceFactory.
												createAsyncService(ImperialItemsAsyncService.class,
														new MerchantItemsCallback(controller,
																controller.listener, model)).
												fastBuy(id2, 1, quantity, shoppingCart);
									} else {
										showNotEnoughDiamondsDialog(model.availableDiamonds, item.diamondsCost);
									}
									break;
								default:
									break;
							}
						}
					};
					// Closing the detail dialog enables the layout again, whichever button was
					// used.
					dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
						@Override
						public void onClosed() {
							enableLayout();
						}
					});
					dialog.show(getFragmentManager(), ItemDetailDialog.itemDialogTag);
				}
				break;
		}
	}

	@Override
	public final void onValueChanged(int progress) {
		// The estimate truncates toward zero. For example, 10 units at 0.33 give 3.3, shown as 3,
		// and 150 units at 2.5 give 375.
		this.receiveView.setText(NumberFormatter.formatObject((int) (progress * price)));
	}


	@Override
	public final int getLayoutId() {
		return R.layout.market_merchant;
	}

	public final boolean shouldShowFooter() {
		return true;
	}
}
