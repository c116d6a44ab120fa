/*
 * Fragment for buying diamond packages. refreshContent shows one of three things: a not-available
 * error that closes the view, the operator picker on KINGDOMS when operators are listed, or a
 * product query to the store billing manager. The billing manager is initialised first if needed,
 * and BillingInventoryCallback builds the package cards from the result. The listener classes in
 * this package share the package-level fields to lock and unlock the screen, track an open detail
 * dialog and carry the operator payment flow. Controller replies for that flow arrive in onResult.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.NumberPickerDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumPurchaseController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class PremiumBuyDiamondsView2 extends
		BaseViewFragment<PremiumBuyDiamondsEntity, PremiumPurchaseController>
		implements CountdownManager.TickListener, HoldingController.Callback {

	private TextView title;
	ViewGroup upperGrid;
	ViewGroup centralGrid;
	ViewGroup bottomGrid;
	LayoutInflater inflater;
	LinearLayout promotionBonusLayout;
	URLImageView promotionBonusImage;
	TextView promotionBonusText;
	TextView promotionTimerText;
	View promotionView;
	Handler handler;
	AnimatorSet animatorSet;
	/**
	 * Set from DisplayUtils.isTablet. It decides which promotion views onViewReady binds and which
	 * promotion style BillingInventoryCallback applies.
	 */
	boolean isCompactLayout;
	BillingManager billing;
	/**
	 * Set when a package detail or no-bonus dialog opens and cleared by its dismiss listener.
	 * While it is set, further icon or badge taps open nothing.
	 */
	boolean purchaseInProgress;
	/**
	 * Cleared by PurchaseCallback.onSuccess so onViewHidden skips disposing billing after a
	 * completed purchase.
	 */
	boolean billingActive = true;
	/**
	 * Ids of the queried packages. It is kept as a field so RetryPurchaseCallback can run the same
	 * query once billing finishes initialising.
	 */
	List<String> packageIds;
	/**
	 * The operator number dialog currently shown. ActelInputResultListener reads its pinSent flag,
	 * and onResult fires its close callbacks.
	 */
	ActelPinDialog actelDialog;
	/**
	 * The package whose operator payment flow is in progress. Switching to another package clears
	 * actelDataSent.
	 */
	String lastPackageId;
	boolean actelDataSent;

	static boolean requiresActelPayment(
			PremiumBuyDiamondsEntity.PackagesItem item) {
		// The store check is repeated here, so any store other than KINGDOMS never uses operator
		// billing, whatever isAdditionalPayment says.
		return ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.KINGDOMS)
				&& item.isAdditionalPayment;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_premium_buy_dimonds;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.premium_buy_diamonds_title);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCompactLayout = DisplayUtils.isTablet(getActivity());
		packageIds = new ArrayList<String>();
		// The billing manager is chosen by the current store's payment provider and reused for the
		// lifetime of the fragment.
		billing = BillingManagerFactory.create(ReleaseConfigurations.currentStore.paymentProviderId);
	}

	@Override
	public final void onViewReady(View rootView) {
		// Registers this fragment with the controller, which delivers replies to onResult.
		controller.updateCallback = this;
		inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		title = (TextView) rootView.findViewById(R.id.premium_buy_dimonds_title);
		upperGrid = (ViewGroup) rootView.findViewById(R.id.premium_buy_dimonds_upper_grid);
		if (upperGrid instanceof ThreeColumnLayout) {
			ThreeColumnLayout upperLayout = (ThreeColumnLayout) upperGrid;
			// Each grid that is a ThreeColumnLayout is configured the same way: two columns with
			// views of equal width.
			upperLayout.setNumberOfColumns(2);
			upperLayout.setColumnWidith(false);
			upperLayout.setViewsSameWidth(true);
		}
		centralGrid = (ViewGroup) rootView.findViewById(R.id.premium_buy_dimonds_central_grid);
		if (centralGrid instanceof ThreeColumnLayout) {
			ThreeColumnLayout centralLayout = (ThreeColumnLayout) centralGrid;
			centralLayout.setNumberOfColumns(2);
			centralLayout.setColumnWidith(false);
			centralLayout.setViewsSameWidth(true);
		}
		bottomGrid = (ViewGroup) rootView.findViewById(R.id.premium_buy_dimonds_bottom_grid);
		if (bottomGrid instanceof ThreeColumnLayout) {
			ThreeColumnLayout bottomLayout = (ThreeColumnLayout) bottomGrid;
			bottomLayout.setNumberOfColumns(2);
			bottomLayout.setColumnWidith(false);
			bottomLayout.setViewsSameWidth(true);
		}
		titleDiamondButton.setVisibility(View.INVISIBLE);

		// Non-compact layouts bind the header with image, text and timer. Compact layouts bind
		// only the promo container and its timer text, leaving the other promotion fields null.
		if (!isCompactLayout) {
			promotionView = rootView.findViewById(R.id.buy_diamonds_header);
			promotionBonusLayout = (LinearLayout) promotionView
					.findViewById(R.id.premium_promotion_bonus_image_and_timer);
			promotionBonusImage = (URLImageView) promotionView.findViewById(R.id.premium_promotion_bonus_image);
			promotionBonusText = (TextView) promotionView.findViewById(R.id.premium_promotion_bonus_text);
			promotionTimerText = (TextView) promotionView.findViewById(R.id.premium_promotion_bonus_remaining_time);
		} else {
			promotionView = rootView.findViewById(R.id.diamond_promo_layout);
			promotionTimerText = (TextView) rootView.findViewById(R.id.tv_promo_time_left);
		}
	}

	@Override
	public final void refreshContent() {
		// With a PLAYER_NAME parameter, the title is the formatted player-name string. Without
		// one, a generic hint is shown.
		title.setText(params != null && params.containsKey("PLAYER_NAME") ?
				String.format(getString(R.string.premium_buy_diamonds_for_player_name),
					params.getString("PLAYER_NAME"))
				: getString(R.string.premium_buy_diamons_hint));
		if (model == null || model.packages == null || model.packages.length == 0) {
			showNotAvailableDialog();
			return;
		}
		// On KINGDOMS, a list of operators means an operator must be chosen first. This pass
		// returns without querying products.
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)
				&& model.operatorsList != null) {
			PremiumBuyDiamondsEntity.ActelOperator[] actelOperators = model.operatorsList;
			PickerDialogValue[] pickerDialogValues = new PickerDialogValue[actelOperators.length];
			int i = 0;
			for (PremiumBuyDiamondsEntity.ActelOperator actelOperator : actelOperators) {
				// Each entry gets the operator name, its list index and the operator id. Index 0
				// is the preselected entry.
				pickerDialogValues[i] = new PickerDialogValue(actelOperator.name, i, actelOperator.id);
				++i;
			}
			NumberPickerDialog operatorPicker = DialogFactory.createPickerDialogByResource(
					R.string.actel_choose_operator_title, R.string.level_up_choose,
					pickerDialogValues, 0, new OperatorPickedListener(this));
			operatorPicker.addCloseCallback(new ActelDismissListener(this));
			operatorPicker.show(mCallbackSafeFragmentManager, ClassNames.simpleNameOf(getClass()));
			return;
		}
		// Cleared first so repeated refreshes do not query the same id twice.
		packageIds.clear();
		for (PremiumBuyDiamondsEntity.PackagesItem packagesItem : model.packages) {
			packageIds.add(packagesItem.id);
		}
		if (!packageIds.isEmpty()) {
			// The loading indicator is turned off by BillingInventoryCallback's cancel or failure
			// callbacks.
			setLoadingVisible(true);
			BillingManager.ProductsListener productsListener = new BillingInventoryCallback(this);
			// If billing is not ready, it is initialised first and RetryPurchaseCallback runs the
			// same query afterwards. A failed init leads to showNotAvailableDialog.
			if (!billing.isReady()) {
				RetryPurchaseCallback initListener = new RetryPurchaseCallback(this, productsListener);
				billing.init(getActivity(), initListener);
			} else {
				billing.queryProducts(packageIds, true, productsListener);
			}
		}
	}

	final void showNotAvailableDialog() {
		ButtonDialog errorDialog = DialogFactory.createErrorDialog(
				R.string.premium_buy_diamonds_not_available);
		// Closing the error closes the whole screen, because nothing can be bought.
		errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public final void onClosed() {
				PremiumBuyDiamondsView2.this.closeView();
			}
		});
		errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
	}

	static void addViewsToGrid(ViewGroup layout, List<View> views) {
		// A null grid or an empty list is a no-op that leaves the grid's visibility unchanged.
		if (layout == null || views.size() <= 0) {
			return;
		}
		layout.setVisibility(View.VISIBLE);
		if (layout instanceof ThreeColumnLayout) {
			ThreeColumnLayout grid = (ThreeColumnLayout) layout;
			// ThreeColumnLayout takes the whole list to arrange. Any other ViewGroup gets the
			// views appended in order.
			grid.setViews(views);
		} else {
			for (View view : views) {
				layout.addView(view);
			}
		}
	}

	@Override
	public final boolean isScrollable() {
		return !DisplayUtils.isTablet(getContext());
	}

	/**
	 * The first run is scheduled 2500 ms after products load. Each run replays the animation and
	 * schedules the next one 5000 ms later.
	 */
	Runnable promotionAnimationRunnable = new Runnable() {
		@Override
		public void run() {
			animatorSet.start();
			handler.postDelayed(promotionAnimationRunnable, 5000);
		}
	};

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing manager sees results first. Only results it does not consume reach the base
		// class.
		if (billing.onActivityResult(requestCode, resultCode, data)) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onViewShown() {
		super.onViewShown();
		// Unlocks the layout when the screen comes back into view, for example after the purchase
		// flow returns.
		enableLayout();
	}

	@Override
	public final void onViewHidden() {
		super.onViewHidden();
		// After a successful purchase, billingActive is false and disposal is skipped here.
		if (billing != null && billingActive) {
			billing.dispose(null);
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle extraData) {
		// Only SendToActelStatusEntity results are handled. showEntityMessages runs whether or not
		// success is set, while the extraData state branch runs only on success.
		if (result instanceof SendToActelStatusEntity) {
			SendToActelStatusEntity response = (SendToActelStatusEntity) result;
			if (response.success) {
				if (extraData != null && extraData.containsKey("actel_sent_data_state")) {
					// State 1 opens the buy diamonds screen. State 2 marks the operator data as
					// accepted and fires the dialog's close callbacks, so
					// ActelInputDismissListener unlocks the screen. State 3 closes this view. Any
					// other value does nothing.
					switch (extraData.getInt("actel_sent_data_state")) {
						case 1:
							controller.openBuyDiamonds();
							break;
						case 2:
							actelDataSent = true;
							if (actelDialog != null) {
								actelDialog.notifyCloseCallbacks();
							}
							break;
						case 3:
							closeView();
							break;
					}
				}
			}
			showEntityMessages(response);
		}
	}

	@Override
	public final void onTimerFinished(int timerId) {
		// promotionBonusLayout is null in the compact layout, so the check keeps the timer end
		// from failing there.
		if (promotionBonusLayout != null) {
			promotionBonusLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean getIsFullScreenLayout() {
		return !DisplayUtils.isTablet(getActivity());
	}

	/**
	 * An inner class, so BillingInventoryCallback creates it through parent.new. One holder caches
	 * the child views of one package card.
	 */
	final class ItemViewHolder {
		Button buyButton;
		RelativeLayout cardContainer;
		StrikeThroughRedTextView regularPriceText;
		OutlineTextView contentText;
		OutlineTextView plusBonusText;
		ImageView packageIcon;
		OutlineTextView upperBonusText;
		OutlineTextView bottomBonusText;
		TextView priceText;
		TextView bonusText;
		TextView bannerText;
		ImageView threeDiamondsIcon;
		TextView progressiveBonusText;

		ItemViewHolder() {
		}
	}
}
