/*
 * Runs the black-market healer tab, where the player buys healing for wounded units of the attack
 * or defence army. Picking a subtab loads that army's unit packs from the model into UnitAdapter,
 * which stores one slider count per row and caps each row so the whole selection fits the
 * available diamonds. Every slider change reports back through UnitSelectionListener, which
 * refreshes the footer total and the parent host's diamond highlight. The buy button sends the
 * nonzero counts to the controller, and a later refreshContent shows, updates or dismisses the
 * use-items dialog for the items in model.lastPurchase.
 */
package org.pelrirel.android.v6.mvcfork.blackmarket;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.CustomSliderCompact;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.inventory.UseItemsDialog;
import org.pelrirel.android.v6.mvcfork.controller.shop.ShopPurchaseController;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMHealerEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class BlackMarketHealerTab extends TabFragment<BMHealerEntity, ShopPurchaseController> implements View.OnClickListener {
	private Button attackTabButton;
	private Button defenceTabButton;
	/**
	 * 0 means the attack subtab and 1 the defence subtab; it picks the unit array shown, the info
	 * text and the kind string sent on purchase, and restore sets it back to 0.
	 */
	private int selectedTab;

	private Button buyButton;
	private TextView totalPriceView;
	private TextView priceInfoView;

	private LinearLayout subtabHolder;

	private RecyclerView recycler;
	private UnitAdapter unitAdapter;

	private LayoutInflater inflater;

	private TextView emptyView;

	@Override
	public int getLayoutId() {
		return R.layout.black_m_item_tab_layout;
	}

	@Override
	public boolean canGoBack() {
		return false;
	}

	@Override
	public boolean isRefreshing2() {
		return false;
	}

	/**
	 * Sets the inherited baseFooterLayout field to the units footer layout.
	 */
	public BlackMarketHealerTab() {
		baseFooterLayout = R.layout.black_market_units_footer;
	}

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		// The container may be absent, so only its top padding is zeroed when it exists and the
		// other sides are kept.
		if(viewAndFooterBackgroundContainer != null) {
			viewAndFooterBackgroundContainer.setPadding(viewAndFooterBackgroundContainer.getPaddingLeft(), 0,
					viewAndFooterBackgroundContainer.getPaddingRight(), viewAndFooterBackgroundContainer.getPaddingBottom());
		}
		ViewUtils.setMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);

		subtabHolder = (LinearLayout) view.findViewById(R.id.subtab_holder);
		recycler = (RecyclerView) view.findViewById(R.id.shop_recycler);
		recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		// One listener serves all rows: slider changes refresh the footer total, and icon taps
		// open the unit info dialog.
		unitAdapter = new UnitAdapter(inflater, new UnitSelectionListener() {
			@Override
			public void onTotalChanged(UnitAdapter unitAdapter) {
				// totalPriceView is only assigned further down in this method, so the null check
				// covers a callback that arrives before that.
				if(totalPriceView != null) {
					int total = unitAdapter.getTotalPrice();
					totalPriceView.setText(NumberFormatter.formatObject(total));
					updateBuyState(total);
				}
			}

			@Override
			public void onUnitInfoRequested(final UnitPack pack) {
				final BlackMarketHealerTab me = BlackMarketHealerTab.this;
				// This is paired with enableRootView in the close callback. Every opened info dialog
				// must end the page pause it starts.
				me.disableRootView();
				Bundle args = new Bundle();
				args.putInt("layout_r_id", R.layout.base_info_dialog);
				// The unit icon travels to the dialog as a Parcelable bitmap inside the arguments
				// bundle.
				args.putParcelable("item_icon_red_id", ImageUtil.getUnitBitmap(me.getContext(), pack.type, false));
				args.putString("title_txt", pack.name);
				args.putString("item_desc", pack.description);
				// Each stat is turned into a string through LocaleUtil before it goes into the
				// bundle.
				args.putString("item_unit_dialog_attack", LocaleUtil.format("%s", pack.attack));
				args.putString("item_unit_dialog_hit_points", LocaleUtil.format("%s", pack.hitPoints));
				args.putString("item_unit_dialog_speed", LocaleUtil.format("%s", pack.speed));
				args.putString("item_unit_dialog_carrying_capacity", LocaleUtil.format("%s", pack.carryingCapacity));
				args.putString("item_unit_dialog_pillage_strength", LocaleUtil.format("%s", pack.pillageStrength));
				args.putString("item_unit_dialog_upkeep", LocaleUtil.format("%s", pack.upkeep));
				UnitInfoDialog dialog = DialogFactory.createDialogOfClass(UnitInfoDialog.class, args, null);
				final FragmentManager fragmentManager = me.getFragmentManager();
				dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
					@Override
					public void onClosed() {
						me.enableRootView();
					}
				});
				dialog.show(fragmentManager, "unit_info_dialog");
			}
		}, emptyView);

		recycler.setAdapter(unitAdapter);


		// The tab buttons are only created while the holder is empty, so running this method again
		// on a view that already has them adds no duplicates; their tags "0" and "1" are parsed
		// again in onClick.
		if(subtabHolder.getChildCount() == 0) {
			attackTabButton = BlackMarketTabHost.createTabButton(getActivity(), subtabHolder, "0", getString(R.string.black_market_subtab_attack), this);
			defenceTabButton = BlackMarketTabHost.createTabButton(getActivity(), subtabHolder, "1", getString(R.string.black_market_subtab_defence), this);
		}

		buyButton = (Button) view.findViewById(R.id.buy_button);
		buyButton.setOnClickListener(this);
		totalPriceView = (TextView) view.findViewById(R.id.total_price);

		priceInfoView = (TextView) view.findViewById(R.id.price_info);
		// Left blank until a subtab selection fills it with that army's heal info.
		priceInfoView.setText("");
	}

	@Override
	public void refreshContent() {
		// The parent fragment must be a BlackMarketTabHost, or this cast throws.
		BlackMarketTabHost blackMarketTabHost = (BlackMarketTabHost) getParentFragment();
		blackMarketTabHost.showTab(model.availableDiamonds);
		blackMarketTabHost.setMaxPurchasesVisibility(View.GONE);

		// Selecting the current tab again reloads its units from the fresh model and clears every
		// slider count.
		onTabSelected(selectedTab);

		emptyView.setText(model.noArmyToHealMessage);

		setLoadingVisible(false);
		// A purchase result with items opens the use-items dialog; boosting is only allowed when
		// more than one item came back, so 2 items give canBoost true and 1 gives false.
		if(model != null && model.lastPurchase != null && model.lastPurchase.size() > 0) {
			int itemsCount = model.lastPurchase.size();
			boolean boost = itemsCount > 1;
			ImperialItem[] items = model.lastPurchase.toArray(new ImperialItem[itemsCount]);
			// An open dialog found by tag is reused: on success it receives the new items, and on
			// an error it is dismissed.
			Fragment fragmentByTag = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
			if(fragmentByTag != null) {
				UseItemsDialog dialog = (UseItemsDialog) fragmentByTag;
				if(!model.hasError()) {
					dialog.canBoost = boost;
					dialog.setItems(items);
				} else {
					dialog.dismissAllowingStateLoss();
				}
			} else {
				UseItemsDialog dialog = UseItemsDialog.newInstance(items, new UseItemsDialog.ItemActionListener() {
					@Override
					public void onCloseRequested() {

					}

					@Override
					public void onItemBuy(ImperialItem item) {

					}

					@Override
					public void onItemBoost(ImperialItem item) {
						// Boosting an item hands that single item and the current model to the
						// controller.
						controller.useSingleItem(model, item);
					}
				}, R.string.use_item);
				dialog.canBoost = boost;
				dialog.show(getChildFragmentManager(), "UseImperialItemsDialog");
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The buy button is matched by id; every other click comes from a subtab button and
		// carries its index as a string tag.
		if(view.getId() == R.id.buy_button) {
			if(unitAdapter != null) {
				ImperialItemsAsyncService.UnitParam[] params = unitAdapter.getParams();
				// Any path that does not return falls through to the "no selected units" toast,
				// for example when no row was touched, the total is 0, or every count is 0.
				if(params != null && params.length > 0) {
					int total = unitAdapter.getTotalPrice();
					if(total != 0) {
						// With 50 diamonds and a total of 60, the not-enough-diamonds dialog opens
						// and nothing is sent.
						if(model.availableDiamonds < total) {
							showNotEnoughDiamondsDialog(model.availableDiamonds, total);
							return;
						} else {
							showLoadingIndicator();
							// Rows whose slider was moved back to 0 are still in quantities, so
							// they are filtered out here.
							ArrayList<ImperialItemsAsyncService.UnitParam> list = new ArrayList<>();
							for(ImperialItemsAsyncService.UnitParam unitParam : params) {
								if(unitParam.getCount() > 0) {
									list.add(unitParam);
								}
							}
							if(list.size() > 0) {
								// The kind string follows selectedTab: 0 sends "attack", 1 sends
								// "defence", anything else an empty string.
								controller.buyHealerPack(selectedTab == 0 ? "attack" : selectedTab == 1 ? "defence" : "", list);
								return;
							} else
								setLoadingVisible(false);
						}
					}
				}
				CustomToast.show(getActivity(), getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative);
			}
		} else {
			onTabSelected(Integer.valueOf((String) view.getTag()));
		}
	}

	private void onTabSelected(int tabTag) {
		switch(tabTag) {
		case 0: {
			selectAttackTab();
		} break;
		case 1: {
			selectDefenceTab();
		} break;
		}

		// setUnits has just cleared the quantities, so the footer is reset here, normally to 0.
		int total = unitAdapter.getTotalPrice();
		totalPriceView.setText(NumberFormatter.formatObject(total));
		updateBuyState(total);
	}

	/**
	 * The highlight also turns on when the total equals the balance, so a total of 0 with 0
	 * diamonds is highlighted too.
	 */
	private void updateBuyState(int total) {
		((BlackMarketTabHost) getParentFragment()).setDiamondsHighlight(total >= model.availableDiamonds);
	}

	/**
	 * The selected tab's button is disabled, so clicking it again does nothing.
	 */
	private void updateTabStates() {
		attackTabButton.setEnabled(selectedTab != 0);
		defenceTabButton.setEnabled(selectedTab != 1);
		attackTabButton.setSelected(selectedTab == 0);
		defenceTabButton.setSelected(selectedTab == 1);
	}

	private void selectAttackTab() {
		selectedTab = 0;
		updateTabStates();
		unitAdapter.setUnits(model.attackUnits, model.availableDiamonds);
		priceInfoView.setText(model.healInfoAttack);
	}

	private void selectDefenceTab() {
		selectedTab = 1;
		updateTabStates();
		unitAdapter.setUnits(model.defenceUnits, model.availableDiamonds);
		priceInfoView.setText(model.healInfoDefence);
	}

	@Override
	public void restore(Bundle savedInstanceState, PageView<? extends Serializable, ? extends Controller> view) {
		super.restore(savedInstanceState, view);
		// lastPurchase is cleared so that the next refreshContent does not reopen the use-items
		// dialog for a purchase that was already handled.
		selectedTab = 0;
		if(model != null) {
			model.lastPurchase = null;
		}
	}

	/**
	 * Its rows are indexed by position in units, and quantities uses those same positions as keys.
	 */
	static final class UnitAdapter extends RecyclerView.Adapter {
		private LayoutInflater inflater;
		private WeakReference<View> emptyViewRef;

		/**
		 * Maps a row position to its chosen count; a row only appears here after its slider has
		 * fired at least once.
		 */
		SparseIntArray quantities;
		UnitSelectionListener listener;
		UnitPack[] units = null;
		/**
		 * The budget used to cap each slider, set by setUnits.
		 */
		int availableDiamonds;

		public UnitAdapter(LayoutInflater inflater, UnitSelectionListener listener, View emptyView) {
			this.inflater = inflater;
			availableDiamonds = 0;
			quantities = new SparseIntArray();
			this.listener = listener;
			emptyViewRef = new WeakReference<View>(emptyView);
		}

		public int getUnitQuantity(int index) {
			return quantities.get(index);
		}

		/**
		 * Multiplies each stored count by its pack price and adds them up in key order; the keys
		 * index units, so quantities must be cleared whenever units is replaced, as setUnits does.
		 */
		public int getTotalPrice() {
			int total = 0;
			boolean someNonZero = false;
			for(int i=0; i<quantities.size(); i++) {
				int idx = quantities.keyAt(i);
				int q = quantities.get(idx);
				if(q > 0) {
					someNonZero = true;
				}
				total += q * units[idx].price;
			}
			// a non-empty selection costs at least 1
			return total == 0 && someNonZero ? 1 : total;
		}

		/**
		 * Returns one param per touched row, zero counts included, in key order, or null when no
		 * row has been touched.
		 */
		public ImperialItemsAsyncService.UnitParam[] getParams() {
			ImperialItemsAsyncService.UnitParam[] params = null;
			if(quantities.size() > 0 ) {
				params = new ImperialItemsAsyncService.UnitParam[quantities.size()];
				for(int i=0; i<quantities.size(); i++) {
					int idx = quantities.keyAt(i);
					int q = quantities.get(idx);
					UnitPack unit = units[idx];
					ImperialItemsAsyncService.UnitParam unitParam = new ImperialItemsAsyncService.UnitParam();
					unitParam.setCount(q);
					unitParam.setType(unit.type);
					params[i] = unitParam;
				}
			}
			return params;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = inflater.inflate(R.layout.bm_units_item, viewGroup, false);
			return new UnitViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			final UnitViewHolder vh = (UnitViewHolder) holder;
			final UnitPack pack = units[position];
			Bitmap icon = ImageUtil.getUnitBitmap(vh.unitImage.getContext(), pack.type, false);
			vh.unitImage.setImageDrawable(new RecyclableBitmapDrawable(vh.unitImage.getContext().getResources(), icon));
			vh.unitImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null)
						listener.onUnitInfoRequested(pack);
				}
			});
			vh.unitName.setText(pack.name);

			// The old listener is removed first, so setting a recycled row's stored value does not
			// fire the callback of the row it showed before.
			vh.unitSlider.setOnSliderValueChangedListener(null);
			vh.unitSlider.setMaxValue(pack.maxToBuy);
			vh.unitSlider.setValue(getUnitQuantity(position));
			vh.unitSlider.setOnSliderValueChangedListener(new CustomSlider.OnSliderValueChangedListener() {
				@Override
				public void onValueChanged(int progress) {
					// The other rows' spend is added up first, leaving out this row, with the same
					// at-least-1 rule as getTotalPrice.
					int total = availableDiamonds;

					int spent = 0;
					boolean someNonZero = false;
					for(int i=0; i<quantities.size(); i++) {
						int idx = quantities.keyAt(i);
						if(idx == position)
							continue;
						int q = quantities.get(idx);
						if(q > 0) {
							someNonZero = true;
						}
						spent += q * units[idx].price;
					}

					if(spent == 0 && someNonZero) {
						spent = 1;
					}

					// With 100 diamonds, 40 spent on other rows and a price of 15, maxBuy is 60 /
					// 15 = 4, so a slider moved to 6 is pushed back to 4.
					int maxBuy = (int) ((total - spent) / pack.price);

					// if maxBuy has exceeded
					if(progress > maxBuy) {
						progress = maxBuy;
						vh.unitSlider.setValue(progress);
					}

					// The count is stored only after clamping, so quantities never exceeds what
					// the budget allows.
					quantities.put(position, progress);

					int price = (int) (progress * pack.price);

					// A row with a nonzero count shows a price of at least 1.
					if(progress != 0 && price == 0) {
						price = 1;
					}

					vh.unitPrice.setText(NumberFormatter.formatObject(price));
					if(listener != null) {
						listener.onTotalChanged(UnitAdapter.this);
					}
				}
			});
			// The starting price text is the stored count times the price, without the at-least-1
			// rule used in the slider callback.
			vh.unitPrice.setText(NumberFormatter.formatObject(getUnitQuantity(position) * units[position].price));
			vh.quantityView.setText(NumberFormatter.formatObject(pack.maxToBuy));
			// The last row has no divider below it.
			if(position == getItemCount() -1) {
				vh.divider.setVisibility(View.GONE);
			} else {
				vh.divider.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public int getItemCount() {
			// As a side effect, this shows the empty view when there are no units and hides it
			// otherwise; the view is held weakly, so once it is gone the toggle is skipped.
			View empty = emptyViewRef.get();
			if(units == null || units.length == 0) {
				if(empty != null) empty.setVisibility(View.VISIBLE);
				return 0;
			}
			if(empty != null) empty.setVisibility(View.GONE);
			return units.length;
		}

		/**
		 * The old counts are keyed by positions in the previous array, so they are cleared before
		 * the new units are shown.
		 */
		public void setUnits(UnitPack[] units, int availableDiamonds) {
			this.units = units;
			quantities.clear();
			this.availableDiamonds = availableDiamonds;
			notifyDataSetChanged();
		}
	}

	/**
	 * Callbacks from the adapter back to the tab: a new total after any slider move, and a tap on
	 * a unit's icon.
	 */
	interface UnitSelectionListener {
		void onTotalChanged(UnitAdapter unitAdapter);

		void onUnitInfoRequested(UnitPack pack);
	}

	/**
	 * Holds one row's views, looked up once, and mirrors the title padding and the cross icon for
	 * right-to-left locales.
	 */
	static final class UnitViewHolder extends RecyclerView.ViewHolder {
		ImageView unitImage;
		TextView unitName;
		TextView unitPrice;
		CustomSliderCompact unitSlider;
		View divider;
		TextView quantityView;

		UnitViewHolder(View itemView) {
			super(itemView);
			unitImage = (ImageView) itemView.findViewById(R.id.unit_image);
			unitName = (TextView) itemView.findViewById(R.id.unit_name);
			unitPrice = (TextView) itemView.findViewById(R.id.unit_price);
			unitSlider = (CustomSliderCompact) itemView.findViewById(R.id.unit_slider);
			divider = itemView.findViewById(R.id.divider);
			quantityView = (TextView) itemView.findViewById(R.id.quantity_visual);
			quantityView.setVisibility(View.VISIBLE);
			FrameLayout titleGroup = (FrameLayout) itemView.findViewById(R.id.title_group);
			// In right-to-left layouts the cross icon goes on the right and the left padding is
			// kept; otherwise it goes on the left and the right padding is kept.
			if(LocaleUtil.rtl) {
				titleGroup.setPadding(titleGroup.getPaddingLeft(), 0, 0, 0);
				unitName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
			} else {
				titleGroup.setPadding(0, 0, titleGroup.getPaddingRight(), 0);
				unitName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cross, 0, 0, 0);
			}
		}
	}
}
