/*
 * Shows the model's items in a grid, its diamond count and a footer buy button for a single
 * package, and runs the store purchase for it. refreshContent fills the grid and then fetches the
 * package price. If billing is not ready, it initializes it first and BillingConnectionListener
 * then queries; otherwise it queries directly. PriceQueryListener writes the price into priceText
 * and model.realPrice. Clicking buy logs the intention, sends it with that price through
 * WarChildAsyncService and starts billing.purchase with PurchaseListener. The grid uses six spans:
 * three items fill a row, and leftover items widen to fill the last row.
 */
package org.pelrirel.android.v6.mvc.view.warchild;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.misc.StubController;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.warchild.WarChildEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.warchild.WarChildAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.mvc.view.itemdialog.ItemDetailDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public class WarChildView extends BaseViewFragment<WarChildEntity, StubController>
	implements View.OnClickListener, ItemsAdapter.Listener {

	private RecyclerView recyclerView;
	private ItemsAdapter itemsAdapter;
	private SpacingDecoration spacingDecoration;
	private TextView diamondsText;

	/**
	 * Package-private so PriceQueryListener can write the loaded price.
	 */
	TextView priceText;

	/**
	 * True until a purchase succeeds; onStop disposes billing only while it is true.
	 */
	boolean billingActive = true;

	private IOButton buyButton;

	/**
	 * Rebuilt on every refreshContent with zero or one id; the billing listeners read it.
	 */
	List<String> packageIds;
	/**
	 * Created in onCreate for the current store's payment provider, and shared with the listener
	 * classes.
	 */
	BillingManager billing;

	@Override
	public final String getTitle() {
		return getString(R.string.war_child_title);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		packageIds = new ArrayList<>();
		billing = BillingManagerFactory.create(ReleaseConfigurations.currentStore.paymentProviderId);
	}

	@Override
	public final void onViewReady(View view) {
		if (titleDiamondButton != null) {
			titleDiamondButton.setVisibility(View.INVISIBLE);
		}

		recyclerView = view.findViewById(R.id.recycler);
		// Six spans: span 2 is a third of a row, 3 is half and 6 is the full width.
		GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 6);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

			@Override
			public int getSpanSize(int position) {
				// Until the spacing decoration exists, every item takes the default size.
				if (spacingDecoration == null) {
					return 2;
				}
				int totalItems = itemsAdapter.getItemCount();
				// Get the number of items that aren't full rows (should be
				// either 1 or 2)
				int additionalItems = totalItems % 3;

				// If we have some leftover items and the current
				// position is bigger than the total items minus these leftovers
				if (additionalItems != 0 && position > totalItems - 1 - additionalItems) {
					// if we have one leftover, it should take space
					// expressed in 6 'units' of width
					if (additionalItems == 1) {
						return 6;
					} else {
						// otherwise it can take 3, we have 2 of these additional items
						return 3;
					}
				}
				// default size (3 items in a row)
				return 2;
			}
		});
		recyclerView.setLayoutManager(layoutManager);
		itemsAdapter = new ItemsAdapter(this);
		recyclerView.setAdapter(itemsAdapter);

		// The spacing needs the measured width, so the decoration is added only once the list has
		// a size; e.g. 900 px wide gives spacing 300, one column's width.
		ViewHolders.onSizeReady(recyclerView, new ViewHolders.OnSizeListener() {
			@Override
			public void onSize(int width, int height) {
				// The null check keeps a second size callback from adding a duplicate decoration.
				if (spacingDecoration == null) {
					spacingDecoration = new SpacingDecoration(width / 3);
					recyclerView.addItemDecoration(spacingDecoration);
				}
			}
		});

		diamondsText = (TextView) view.findViewById(R.id.diamonds_amount);
		// Inflated with attachToRoot false and then added to baseViewFooter explicitly.
		View buyView = LayoutInflater.from(view.getContext()).inflate(
			R.layout.war_child_footer, baseViewFooter, false);
		priceText = (TextView) buyView.findViewById(R.id.price);
		buyButton = (IOButton) buyView.findViewById(R.id.buy_button);
		buyButton.setOnClickListener(this);
		// Stays off until onPriceLoaded turns it on and swaps in the diamond button background.
		buyButton.setDisableDiamondAnimation(true);
		baseViewFooter.addView(buyView);
	}

	public final void onPriceLoaded() {
		enableLayout();
		buyButton.setDisableDiamondAnimation(false);
		buyButton.setBackgroundResource(R.drawable.button_diamonds_selector_small);
	}

	@Override
	public final void refreshContent() {
		itemsAdapter.setItems(model.items);
		String diamonds = NumberFormatter.formatObject(model.diamonds);
		diamondsText.setText(diamonds);

		// Cleared so repeated refreshes don't accumulate ids. A null or empty packageId leaves the
		// list empty, so no query runs and no loading indicator is shown.
		packageIds.clear();
		String packageId = model.packageId;
		if (packageId != null && !packageId.equals("")) {
			packageIds.add(packageId);
		}
		if (!packageIds.isEmpty()) {
			// show some progress bar
			setLoadingVisible(true);

			PriceQueryListener listener = new PriceQueryListener(this);

			if (!billing.isReady()) {
				// The query waits for the connection; BillingConnectionListener.onInitialized runs
				// it.
				billing.init(getActivity(), new BillingConnectionListener(this, listener));
			} else {
				billing.queryProducts(packageIds, true, listener);
			}
		}
	}

	@Override
	public final boolean isScrollable() {
		return false;
	}

	@Override
	public void onClick(View view) {
		playSound();
		// The root is disabled for the whole handler and re-enabled before it returns, whether or
		// not a purchase was started.
		disableRootView();
		if (view.getId() == R.id.buy_button) {
			String packageId = model.packageId;
			String intention = model.intention;
			String intentionId = model.intentionId;
			PremiumMainAsyncService.RealPrice realPrice = model.realPrice;

			AppsFlyerLogger.logEvent("PurchaseIntention");
			if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
				AppLovinTracker.trackEvent("PurchaseIntention", null);
			}

			// The intention is sent before the purchase flow opens, carrying whatever price
			// PriceQueryListener stored.
			AsyncServiceFactory.createAsyncService(WarChildAsyncService.class, null)
				.sendIntention(intention, true, realPrice);

			billing.purchase(packageId, intentionId, getActivity(), new PurchaseListener(this));
		}
		enableRootView();
		enableRootView();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Billing gets the activity result first; only results it doesn't consume go to the base
		// class.
		if (!billing.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onStop() {
		super.onStop();

		// Skipped after a successful purchase. Nothing here sets billingActive back to true.
		if (billing != null && billingActive) {
			billing.dispose(null);
		}
	}

	@Override
	public final void onItemClick(ImperialItem item) {
		disableRootView();
		playSound();
		ItemDetailDialog dialog = ItemDetailDialog.newInstance(item, 0);
		// Opened read-only, so the item can only be viewed from this screen.
		dialog.isReadOnly = true;
		dialog.show(getChildFragmentManager(), "items_dialog");
		enableRootView();

		enableRootView();
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final void onRecycle() {

	}

	@Override
	public final int getLayoutId() {
		return R.layout.war_child_view;
	}

	/**
	 * Adds side margins to widened leftover items in the last grid row, using the same span lookup
	 * as the layout.
	 */
	static final class SpacingDecoration extends RecyclerView.ItemDecoration {

		private int spacing;

		@Override
		public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

			int itemCount = parent.getAdapter().getItemCount();
			int currentIndex = parent.getChildAdapterPosition(view);
			// Example with spacing 300: for 8 items, position 6 gets a 150 left margin and
			// position 7, the last, a 150 right margin; for 7 items, position 6 spans the row with
			// 300 on each side.
			int spanSize = ((GridLayoutManager) parent.getLayoutManager())
				.getSpanSizeLookup().getSpanSize(currentIndex);

			// The last of two half-width leftover items gets a right margin
			// so that it is not at the screen edge.
			if (spanSize == 3 && currentIndex == itemCount - 1) {
				outRect.right = spacing / 2;
			} else if (spanSize == 3) {
				// any other half-width item gets a left margin
				outRect.left = spacing / 2;
			} else if (spanSize == 6) {
				// a single leftover item spans the whole row:
				// margins on both sides
				outRect.right = spacing;
				outRect.left = spacing;
			}
		}

		/**
		 * The argument is a third of the list width and becomes the spacing.
		 */
		SpacingDecoration(int width) {
			spacing = width;
		}
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
