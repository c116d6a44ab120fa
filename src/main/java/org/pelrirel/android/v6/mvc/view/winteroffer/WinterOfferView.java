/*
 * Shows a special offer screen with a banner, a title, a grid of reward items, a diamond amount,
 * an optional description and expiry time, and a footer holding the store price and a buy button.
 * refreshContent copies the model into these views. When the model has a package id, it
 * initializes billing if needed, queries that product, and then either shows the footer with the
 * price or hides it. The buy button sends a purchase intention to the offer service and then
 * starts the store purchase. Billing is disposed in onStop unless a purchase has succeeded.
 */
package org.pelrirel.android.v6.mvc.view.winteroffer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.empty.PlainController;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.specialOffers.WinterOfferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.specialOffers.WinterOfferAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.mvc.view.itemdialog.ItemDetailDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public class WinterOfferView extends BaseViewFragment<WinterOfferEntity, PlainController> implements View.OnClickListener,
		ItemsAdapter.Listener {
	private RecyclerView recyclerView;
	private ItemsAdapter adapter;
	private TextView description;
	private TextView diamondsAmount;
	private TextView diamondsTime;
	private ImageView banner;
	TextView price;
	/**
	 * Holds at most one id. It is cleared and refilled on each refresh, and the products listener
	 * reads only index 0.
	 */
	List<String> packageIds;
	private IOButton buyButton;
	private ItemSpacingDecoration decoration;
	/**
	 * Created in onCreate for the current store's payment provider, then shared by the product
	 * query, purchase, activity-result routing and onStop disposal.
	 */
	BillingManager billing;
	/**
	 * Stays true unless a purchase succeeds, so a normal stop disposes billing but the stop after
	 * a successful purchase does not.
	 */
	boolean resetOnStop = true;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packageIds = new ArrayList<>();
		billing = BillingManagerFactory.create(ReleaseConfigurations.currentStore.paymentProviderId);
	}

	@Override
	public final void onViewReady(View view) {
		if (titleDiamondButton != null) {
			titleDiamondButton.setVisibility(View.INVISIBLE);
		}
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
		// Six spans let three items per row (2 spans each), two items (3 each) and one item (6)
		// all divide the row evenly.
		GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 6);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Until the width is measured and the decoration exists, every item takes 2 spans,
				// giving plain rows of three.
				if (decoration == null)
					return 2;
				int size = adapter.getItemCount();
				int mod = size % 3;
				// Only the partial last row is widened. With 7 items, mod is 1 and position 6 gets
				// 6 spans. With 8 items, mod is 2 and positions 6 and 7 get 3 spans each.
				if (mod != 0 && position > (size - 1 - mod)) {
					return mod == 1 ? 6 : 3;
				} else {
					return 2;
				}
			}
		});
		recyclerView.setLayoutManager(layoutManager);
		adapter = new ItemsAdapter(this);
		recyclerView.setAdapter(adapter);
		ViewHolders.onSizeReady(recyclerView, new ViewHolders.OnSizeListener() {
			@Override
			public void onSize(int width, int height) {
				if (decoration == null) {
					// Spacing is one third of the measured width. The null check ensures only one
					// decoration is ever added.
					decoration = new ItemSpacingDecoration(width / 3);
					recyclerView.addItemDecoration(decoration);
				}
			}
		});

		diamondsAmount = (TextView) view.findViewById(R.id.diamonds_amount);
		description = (TextView) view.findViewById(R.id.description);
		diamondsTime = (TextView) view.findViewById(R.id.diamonds_time);
		banner = (ImageView) view.findViewById(R.id.banner);

		// Inflated without attaching so its layout params come from baseViewFooter, then added
		// explicitly below.
		View footer = LayoutInflater.from(view.getContext()).inflate(R.layout.war_child_footer, baseViewFooter, false);
		price = (TextView) footer.findViewById(R.id.price);
		buyButton = (IOButton) footer.findViewById(R.id.buy_button);
		buyButton.setOnClickListener(this);
		// The diamond animation stays off until a store price has loaded and showFooter turns
		// it back on.
		buyButton.setDisableDiamondAnimation(true);
		baseViewFooter.addView(footer);
	}

	@Override
	public final void showFooter() {
		super.showFooter();
		// Runs once a product has loaded, so the animated diamond styling appears only with a real
		// price.
		buyButton.setDisableDiamondAnimation(false);
		buyButton.setBackgroundResource(R.drawable.button_diamonds_selector_small);
	}

	@Override
	public final void refreshContent() {
		// Nothing can be filled without a model, so a refresh before data arrives does nothing.
		if (model == null) {
			return;
		}
		// Banner
		String imageUrl = model.image;
		// A null or empty URL falls back to a bundled drawable instead of an empty banner.
		if (imageUrl != null && !imageUrl.equals("")) {
			Picasso.with(banner.getContext())
					.load(imageUrl)
					.config(Bitmap.Config.ALPHA_8)
					.into(banner, null);
		} else {
			banner.setImageResource(R.drawable.three_days_reward_title_img);
		}
		String title = model.title;
		if (title == null || title.equals("")) {
			title = getString(R.string.marketing_title);
		}
		setTitleText(title);

		// Items
		adapter.setItems(model.items);

		// Diamonds
		diamondsAmount.setText(NumberFormatter.formatObject(model.diamonds));

		// Price
		packageIds.clear();
		String packageId = model.packageId;
		// An empty or null package id skips the product query entirely, so no loading indicator is
		// shown and the footer is left unchanged.
		if (packageId != null && !packageId.equals("")) {
			packageIds.add(packageId);
		}
		if (!packageIds.isEmpty()) {
			setLoadingVisible(true);
			final BillingManager.ProductsListener productsListener = new BillingManager.ProductsListener() {
				@Override
				public void onProductsLoaded(Map<String, ProductDetails> productDetailsList) {
					try {
						// Looks up the single queried id. If the store returned no entry for it,
						// the footer is hidden, so there is no buy button.
						ProductDetails product = productDetailsList.get(packageIds.get(0));
						if (product != null) {
							price.setText(product.getType());
							// Stored on the model so onClick can send it along with the purchase
							// intention.
							PremiumMainAsyncService.RealPrice realPrice = AbstractBillingManager.getRealPrice(product);
							// The model may have been cleared while the query was pending.
							if (model != null) {
								model.realPrice = realPrice;
							}
							showFooter();
						} else {
							hideFooter();
						}
						setLoadingVisible(false);

					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(String error) {
					// Closing the error dialog re-enables the layout and root view.
					ButtonDialog dialog = DialogFactory.createTextErrorDialog(error);
					dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
						@Override
						public void onClosed() {
							enableLayout();
							enableRootView();
						}
					});
					dialog.show(mCallbackSafeFragmentManager, "error_dialog");
				}

				@Override
				public void onCancel() {
					setLoadingVisible(false);
				}

				@Override
				public void onFailure(String message) {
					setLoadingVisible(false);
				}
			};
			// Billing must be initialized before products can be queried. The query then runs from
			// onInitialized, and an init failure shows an error and closes the view when
			// dismissed.
			if (!billing.isReady()) {
				billing.init(getActivity(), new BillingManager.InitListener() {
					@Override
					public void onInitialized() {
						try {
							billing.queryProducts(packageIds, true, productsListener);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onInitFailed() {
						ButtonDialog dialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
						dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
							@Override
							public void onClosed() {
								closeView();
							}
						});
						dialog.show(mCallbackSafeFragmentManager, "error_dialog");
					}
				});
			} else {
				billing.queryProducts(packageIds, true, productsListener);
			}
		}

		// Description
		String description = model.description;
		if (description != null && !description.equals("")) {
			this.description.setText(description);
			this.description.setVisibility(View.VISIBLE);
		} else {
			this.description.setVisibility(View.GONE);
		}

		// Diamond expiration time
		int expTimeSec = model.expirationTime;
		// The value is in seconds. Zero or negative hides the label, and 3600 becomes 3,600,000 ms
		// for formatting.
		if (expTimeSec > 0) {
			// The long multiplier keeps large second counts from overflowing int arithmetic before
			// the conversion.
			String formatted = TimeUtil.formatDuration(expTimeSec * 1000L, true);
			diamondsTime.setText(formatted);
			diamondsTime.setVisibility(View.VISIBLE);
		} else {
			diamondsTime.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onRecycle() {
	}

	@Override
	public void onClick(View view) {
		// Input is blocked while the click is handled and unblocked again at the end, whichever
		// branch ran.
		disableRootView();
		disableLayout();
		if (view.getId() == R.id.buy_button) {
			String packageId = model.packageId;
			String intention = model.intention;
			String intentionId = model.intentionId;
			PremiumMainAsyncService.RealPrice realPrice = model.realPrice;
			AppsFlyerLogger.logEvent("PurchaseIntention");
			if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
				AppLovinTracker.trackEvent("PurchaseIntention", null);
			}
			WinterOfferAsyncService service = AsyncServiceFactory.createAsyncService(WinterOfferAsyncService.class, null);
			// The intention is sent before the purchase starts. realPrice is whatever the product
			// query stored, and stays null if that query has not loaded.
			service.sendIntention(intention, true, realPrice);
			billing.purchase(packageId, intentionId, getActivity(), new BillingManager.PurchaseListener() {
				@Override
				public void onSuccess() {
					// Prevents onStop, triggered by closeView, from disposing billing after the
					// purchase went through.
					resetOnStop = false;
					AppsFlyerLogger.logEvent("PurchaseSuccess");
					if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
						AppLovinTracker.trackEvent("PurchaseSuccess", null);
					}
					closeView();
				}

				@Override
				public void onCancel2() {
					enableLayout();
					enableRootView();
				}

				@Override
				public void onError(String error) {
					ButtonDialog dialog = DialogFactory.createTextErrorDialog(error);
					dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
						@Override
						public void onClosed() {
							enableLayout();
							enableRootView();
						}
					});
					dialog.show(mCallbackSafeFragmentManager, "error_dialog");
				}

				@Override
				public void onCancel() {
					// Both onCancel and onFailure only dispose billing and leave the view open.
					billing.dispose(null);
				}

				@Override
				public void onFailure(String message) {
					billing.dispose(null);
				}
			});
		}
		enableRootView();
		enableLayout();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Billing gets the first chance at the result. Only results it does not consume reach the
		// base class.
		if (!billing.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		// The null check covers a stop before onCreate assigned billing.
		if (billing != null && resetOnStop) {
			billing.dispose(null);
		}
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final boolean shouldAnimateTitle() {
		return false;
	}

	@Override
	public final String getTitle() {
		// The title shown is set through setTitleText during refresh.
		return "";
	}

	@Override
	public final int getLayoutId() {
		return R.layout.winter_offer_view;
	}

	@Override
	public final void onItemClick(ImperialItem item) {
		disableLayout();
		disableRootView();
		// Opened read-only, since the items are offer rewards, not owned inventory.
		ItemDetailDialog dialog = ItemDetailDialog.newInstance(item, 0);
		dialog.isReadOnly = true;
		dialog.show(getFragmentManager(), "items_dialog");
		enableLayout();
		enableRootView();
	}

	/**
	 * Adds horizontal insets only to items in a partial last row so they match the width of
	 * regular cells. Full rows get no offsets.
	 */
	static final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
		private int spacing;

		private ItemSpacingDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			int count = parent.getAdapter().getItemCount();
			int position = parent.getChildAdapterPosition(view);
			int spanSize = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanSize(position);

			// Assume width w and spacing w/3. A 3-span item is w/2 wide, minus w/6, which gives
			// w/3. The last item is inset on the right and the one before it on the left. A lone
			// 6-span item loses w/3 on each side, which also leaves w/3.
			if (spanSize == 3 && position == count - 1) {
				outRect.right = spacing / 2;
			} else if (spanSize == 3) {
				outRect.left = spacing / 2;
			} else if (spanSize == 6) {
				outRect.right = spacing;
				outRect.left = spacing;
			}
		}
	}
}
