/*
 * Shows the black market's unit packs in five sub-tabs (infantry, cavalry, archers, siege, spy),
 * lets the player pick counts with per-row sliders, and sends the chosen units to the controller
 * as one purchase. onViewReady builds the sub-tab buttons and the RecyclerView adapter, and
 * refreshContent reloads the current sub-tab from the model and opens or updates a use-items
 * dialog for the last purchase. UnitsAdapter keeps the selected counts keyed by row position and
 * computes the total price. Each slider change goes back through UnitsListener to the footer total
 * and the parent's diamond highlight.
 */
package org.pelrirel.android.v6.mvcfork.blackmarket;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.CustomSliderCompact;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService.UnitParam;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.inventory.UseItemsDialog;
import org.pelrirel.android.v6.mvcfork.controller.shop.ShopPurchaseController;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Fragment for one black market tab; the model supplies the unit lists and diamond balance, and
 * the controller performs purchases and item use.
 */
public class BlackMarketUnitsView extends TabFragment<BMUnitsEntity, ShopPurchaseController> implements View.OnClickListener {

    private RecyclerView shopRecycler;
    private LinearLayout subtabHolder;
    private Button infantryTab;
    private Button cavalryTab;
    private Button archersTab;
    private Button siegeTab;
    private Button spyTab;
    private Button buyButton;
    private TextView totalPrice;
    private UnitsAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Index 0 to 4 of the shown sub-tab, in the order infantry, cavalry, archers, siege, spy;
     * onClick turns it into the category string sent with a purchase.
     */
    private int selectedTab;

    public BlackMarketUnitsView() {
        // baseFooterLayout is inherited; it is set in the constructor so the units footer with the
        // buy button and total price exists before onViewReady looks them up.
        baseFooterLayout = R.layout.black_market_units_footer;
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);

        if (viewAndFooterBackgroundContainer != null) {
            // Drops only the container's top padding and keeps the left, right and bottom padding
            // as they were.
            viewAndFooterBackgroundContainer.setPadding(viewAndFooterBackgroundContainer.getPaddingLeft(), 0,
                    viewAndFooterBackgroundContainer.getPaddingRight(), viewAndFooterBackgroundContainer.getPaddingBottom());

        }
        ViewUtils.setMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);
        subtabHolder = (LinearLayout) view.findViewById(R.id.subtab_holder);
        // The weight sum of 5 matches the five sub-tab buttons created below.
        subtabHolder.setWeightSum(5);

        shopRecycler = (RecyclerView) view.findViewById(R.id.shop_recycler);
        shopRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter reports back through this listener: count changes refresh the footer total
        // and the parent's diamond highlight, and image taps open the unit info dialog.
        adapter = new UnitsAdapter(inflater, new UnitsListener() {
            @Override
            public void onCountChanged(UnitsAdapter adapter) {
                // totalPrice is looked up only at the end of onViewReady, so the null check covers
                // a count change before that lookup.
                if (totalPrice != null) {
                    final int total = adapter.getTotalPrice();
                    totalPrice.setText(NumberFormatter.formatObject(total));
                    updateBuyEnabled(total);
                }
            }

            @Override
            public void onUnitClicked(final UnitPack pack) {
                // The root view is disabled while the dialog is open; the close callback below
                // re-enables it.
                disableRootView();
                Bundle bundle = new Bundle();
                bundle.putInt("layout_r_id", R.layout.base_info_dialog);
                bundle.putParcelable("item_icon_red_id", ImageUtil.getUnitBitmap(getContext(), pack.type, false));
                bundle.putString("title_txt", pack.name);
                bundle.putString("item_desc", pack.description);
                // Each unit stat is formatted through LocaleUtil as a string before it goes into
                // the bundle.
                bundle.putString("item_unit_dialog_attack", LocaleUtil.format("%s", pack.attack));
                bundle.putString("item_unit_dialog_hit_points", LocaleUtil.format("%s", pack.hitPoints));
                bundle.putString("item_unit_dialog_speed", LocaleUtil.format("%s", pack.speed));
                bundle.putString("item_unit_dialog_carrying_capacity", LocaleUtil.format("%s", pack.carryingCapacity));
                bundle.putString("item_unit_dialog_pillage_strength", LocaleUtil.format("%s", pack.pillageStrength));
                bundle.putString("item_unit_dialog_upkeep", LocaleUtil.format("%s", pack.upkeep));


                final BlackMarketUnitsView self = BlackMarketUnitsView.this;
                UnitInfoDialog unitInfoDialog = DialogFactory.createDialogOfClass(UnitInfoDialog.class, bundle, null);
                // enableRootView runs when the unit info dialog closes, as the counterpart to
                // disableRootView above.
                unitInfoDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                    @Override
                    public void onClosed() {
                        self.enableRootView();
                    }
                });
                unitInfoDialog.show(self.getFragmentManager(), "unit_info_dialog");
            }
        });
        shopRecycler.setAdapter(adapter);

        // Buttons are created only when the holder is empty, so running onViewReady again on the
        // same view does not add a second set of five tabs.
        if (subtabHolder.getChildCount() == 0) {
            // The strings "0" to "4" passed here are the values onClick later parses with
            // Integer.valueOf to choose the sub-tab.
            infantryTab = BlackMarketTabHost.createTabButton(getActivity(), subtabHolder, "0",
                    getString(R.string.black_market_subtab_infantry), this, R.dimen.dp1);
            infantryTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            infantryTab.setMaxLines(2);
            infantryTab.setMinLines(2);
            infantryTab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            infantryTab.setMarqueeRepeatLimit(-1);
            cavalryTab = BlackMarketTabHost.createTabButton(getActivity(), subtabHolder, "1",
                    getString(R.string.black_market_subtab_cavalry), this, R.dimen.dp1);
            cavalryTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            cavalryTab.setMaxLines(2);
            cavalryTab.setMinLines(2);
            cavalryTab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            cavalryTab.setMarqueeRepeatLimit(-1);
            archersTab = BlackMarketTabHost.createTabButton(getActivity(), subtabHolder, "2",
                    getString(R.string.black_market_subtab_archers), this, R.dimen.dp1);
            archersTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            archersTab.setMaxLines(2);
            archersTab.setMinLines(2);
            archersTab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            archersTab.setMarqueeRepeatLimit(-1);
            siegeTab = BlackMarketTabHost.createTabButton(getActivity(), subtabHolder, "3",
                    getString(R.string.black_market_subtab_siege), this, R.dimen.dp1);
            siegeTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            siegeTab.setMaxLines(2);
            siegeTab.setMinLines(2);
            siegeTab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            siegeTab.setMarqueeRepeatLimit(-1);
            spyTab = BlackMarketTabHost.createTabButton(getActivity(), subtabHolder, "4",
                    getString(R.string.black_market_subtab_spy), this, R.dimen.dp1);
            spyTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            spyTab.setMaxLines(2);
            spyTab.setMinLines(2);
            spyTab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            spyTab.setMarqueeRepeatLimit(-1);
        }
        // The buy button routes to this fragment's onClick, which tells it apart from the sub-tab
        // buttons by view id.
        buyButton = (Button) view.findViewById(R.id.buy_button);
        buyButton.setOnClickListener(this);
        totalPrice = (TextView) view.findViewById(R.id.total_price);
    }

    /**
     * Sets the parent's diamond highlight when the total reaches or exceeds the balance. For
     * example, with 50 available diamonds a total of 50 turns it on and a total of 49 turns it
     * off.
     */
    private void updateBuyEnabled(int total) {
        ((BlackMarketTabHost) getParentFragment()).setDiamondsHighlight(total >= model.availableDiamonds);
    }

    /**
     * Runs when the model has new data: it updates the parent header, reloads the current sub-tab,
     * hides loading, and handles the last purchase.
     */
    @Override
    public final void refreshContent() {
        BlackMarketTabHost parent = (BlackMarketTabHost) getParentFragment();
        parent.showTab(model.availableDiamonds);
        parent.setMaxPurchasesVisibility(View.VISIBLE);
        parent.setPurchaseLimit(model.todayPurchasesCount, model.dailyLimitPurchasesCount);


        // Reselecting calls setUnits with the model's fresh list, which also clears every slider
        // count, so a refresh always starts with an empty selection.
        selectSubtab(selectedTab);

        setLoadingVisible(false);

        if (model != null && model.lastPurchase != null && model.lastPurchase.size() > 0) {
            int limit = model.lastPurchase.size();
            // Boosting is offered only when the last purchase held more than one item.
            boolean canBoost = limit > 1;
            ImperialItem[] items = model.lastPurchase.toArray(new ImperialItem[limit]);
            Fragment fragment = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            // An existing dialog found under the tag is updated rather than stacked with a second
            // one. On an error it is handed to dismissAllowingStateLoss() instead of being given items.
            if (fragment != null) {
                UseItemsDialog dialog = (UseItemsDialog) fragment;
                if (!model.hasError()) {
                    dialog.canBoost = canBoost;
                    dialog.setItems(items);
                } else {
                    dialog.dismissAllowingStateLoss();
                }
            } else {
                UseItemsDialog dialog = UseItemsDialog.newInstance(items, new UseItemsDialog.ItemActionListener() {
                    @Override
                    public void onItemBuy(ImperialItem item) {

                    }

                    @Override
                    public void onCloseRequested() {

                    }

                    @Override
                    public void onItemBoost(ImperialItem item) {
                        // Boosting an item goes to the controller together with the current model.
                        controller.useSingleItem(model, item);
                    }
                }, R.string.use_item);
                dialog.canBoost = canBoost;
                dialog.show(getChildFragmentManager(), "UseImperialItemsDialog");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Order of checks on buy: a missing selection or a zero total ends at the "no selected
        // units" toast, too few diamonds opens a dialog, and otherwise only rows with a positive
        // count are sent.
        if (view.getId() == R.id.buy_button) {
            if (adapter != null) {
                UnitParam[] selection = adapter.getSelection();
                if (selection != null) {
                    int total = adapter.getTotalPrice();
                    if (total != 0) {
                        // The balance is checked before loading is shown, so the dialog path never
                        // leaves the loading indicator on.
                        if (model.availableDiamonds < total) {
                            showNotEnoughDiamondsDialog(model.availableDiamonds, total);
                            return;
                        }
                        setLoadingVisible(true);
                        ArrayList<UnitParam> units = new ArrayList<>();
                        // getSelection returns every recorded row, including rows whose slider was
                        // moved back to 0, so zero counts are filtered out here.
                        for (UnitParam param : selection) {
                            if (param.getCount() > 0) {
                                units.add(param);
                            }
                        }
                        if (units.size() > 0) {
                            String category = "";
                            // Any selectedTab outside 0 to 4 leaves the category as the empty
                            // string.
                            switch (selectedTab) {
                                case 0:
                                    category = "infantry";
                                    break;
                                case 1:
                                    category = "cavalry";
                                    break;
                                case 2:
                                    category = "archers";
                                    break;
                                case 3:
                                    category = "siege";
                                    break;
                                case 4:
                                    category = "spy";
                                    break;
                            }
                            controller.buyUnitsPack(category, units);
                            return;
                        } else {
                            // When no row has a positive count, loading is hidden and the code
                            // falls through to the toast below.
                            setLoadingVisible(false);
                        }
                    }
                }
                CustomToast.show(getActivity(), getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative);
            }
        } else {
            // A view other than the buy button is a sub-tab button, and its tag holds the sub-tab
            // index as a string.
            selectSubtab(Integer.valueOf((String) view.getTag()));
        }
    }

    /**
     * Switches the list to the given sub-tab and then recomputes the footer total. Because
     * setUnits cleared the counts, the total reads 0 after a switch.
     */
    private void selectSubtab(int tab) {
        switch (tab) {
            case 0:
                selectInfantry();
                break;
            case 1:
                selectCavalry();
                break;
            case 2:
                selectArchers();
                break;
            case 3:
                selectSiege();
                break;
            case 4:
                selectSpy();
                break;
        }
        // An index outside 0 to 4 changes nothing, and the footer total is still refreshed from
        // the current adapter state.
        final int total = adapter.getTotalPrice();
        totalPrice.setText(NumberFormatter.formatObject(total));
        updateBuyEnabled(total);
    }

    private void selectInfantry() {
        selectedTab = 0;
        updateSubtabStates();
        adapter.setUnits(model.infantry, model.availableDiamonds);
    }

    /**
     * The current tab is disabled so it cannot be clicked again and is marked selected for its
     * look; all other tabs are enabled and unselected.
     */
    private void updateSubtabStates() {
        infantryTab.setEnabled(selectedTab != 0);
        cavalryTab.setEnabled(selectedTab != 1);
        archersTab.setEnabled(selectedTab != 2);
        siegeTab.setEnabled(selectedTab != 3);
        spyTab.setEnabled(selectedTab != 4);

        infantryTab.setSelected(selectedTab == 0);
        cavalryTab.setSelected(selectedTab == 1);
        archersTab.setSelected(selectedTab == 2);
        siegeTab.setSelected(selectedTab == 3);
        spyTab.setSelected(selectedTab == 4);
    }

    private void selectCavalry() {
        selectedTab = 1;
        updateSubtabStates();
        adapter.setUnits(model.cavalry, model.availableDiamonds);
    }

    private void selectArchers() {
        selectedTab = 2;
        updateSubtabStates();
        adapter.setUnits(model.archers, model.availableDiamonds);
    }

    private void selectSiege() {
        selectedTab = 3;
        updateSubtabStates();
        adapter.setUnits(model.siege, model.availableDiamonds);
    }

    private void selectSpy() {
        selectedTab = 4;
        updateSubtabStates();
        adapter.setUnits(model.spy, model.availableDiamonds);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.black_m_item_tab_layout;
    }

    @Override
    public final void restore(Bundle savedInstanceState, PageView<? extends Serializable, ? extends Controller> pageView) {
        super.restore(savedInstanceState, pageView);
        // A restored fragment starts on the infantry sub-tab. Clearing lastPurchase keeps the next
        // refreshContent from reopening the use-items dialog for a purchase already shown.
        selectedTab = 0;
        if (model != null) {
            model.lastPurchase = null;
        }
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    /**
     * Callbacks from the adapter to the fragment: a slider count changed, or a unit image was
     * tapped.
     */
    interface UnitsListener {
        public void onCountChanged(UnitsAdapter adapter);

        public void onUnitClicked(UnitPack pack);
    }

    /**
     * Binds unit packs to rows with a slider each. Counts live only in selectedCounts, not in the
     * view holders, so recycled rows get their value back from there.
     */
    static final class UnitsAdapter extends RecyclerView.Adapter<UnitViewHolder> {

        private LayoutInflater inflater;
        /**
         * Null until setUnits is called; getItemCount then reports 0.
         */
        UnitPack[] units = null;
        int availableDiamonds = 0;
        /**
         * Row position to chosen count. Only rows whose slider has fired onValueChanged have an
         * entry, and SparseIntArray.get returns 0 for the rest.
         */
        SparseIntArray selectedCounts;
        UnitsListener listener;

        public UnitsAdapter(LayoutInflater inflater, UnitsListener listener) {
            this.inflater = inflater;
            availableDiamonds = 0;
            selectedCounts = new SparseIntArray();
            this.listener = listener;
        }

        @Override
        public final UnitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.bm_units_item, viewGroup, false);
            return new UnitViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(final UnitViewHolder unitViewHolder, final int i) {
            final UnitPack pack = units[i];
            Bitmap unitBitmap = ImageUtil.getUnitBitmap(unitViewHolder.unitImage.getContext(), pack.type, false);
            unitViewHolder.unitImage.setImageDrawable(new RecyclableBitmapDrawable(unitViewHolder.unitImage.getContext().getResources(), unitBitmap));
            unitViewHolder.unitImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUnitClicked(pack);
                    }
                }
            });

            unitViewHolder.unitName.setText(pack.name);
            // The old listener is removed first, so any callback the slider raises while its max
            // and value are set here does not reach the listener of the row this holder showed
            // before.
            unitViewHolder.slider.setOnSliderValueChangedListener(null);
            unitViewHolder.slider.setMaxValue(pack.maxToBuy);
            unitViewHolder.slider.setValue(getCount(i));
            unitViewHolder.slider.setOnSliderValueChangedListener(new CustomSlider.OnSliderValueChangedListener() {
                @Override
                public void onValueChanged(int value) {
                    // Caps the new value by the diamonds left after the other rows. For example,
                    // with 100 available, 3 units at price 20 elsewhere (60) and this pack at 15,
                    // maxCount is (100 - 60) / 15 = 2, so a value of 5 is pulled back to 2.
                    int available = availableDiamonds;
                    int selectionTotal = 0;
                    boolean hasUnits = false;
                    for (int x = 0; x < selectedCounts.size(); x++) {
                        int key = selectedCounts.keyAt(x);
                        if (key != i) {
                            int selectedCount = selectedCounts.get(key);
                            if (selectedCount > 0) {
                                hasUnits = true;
                            }
                            selectionTotal += selectedCount * units[key].price;
                        }
                    }
                    // Other rows that have units but sum to 0 are counted as costing 1 diamond,
                    // the same minimum that getTotalPrice applies.
                    if (selectionTotal == 0 && hasUnits) {
                        selectionTotal = 1;
                    }
                    int maxCount = (int) ((available - selectionTotal) / pack.price);
                    if (value > maxCount) {
                        unitViewHolder.slider.setValue(maxCount);
                        value = maxCount;
                    }
                    selectedCounts.put(i, value);
                    final int packTotal = (int) (value * pack.price);
                    // A nonzero count whose product comes to 0 is shown as 1, matching the
                    // one-diamond minimum used for the total.
                    final int price = (value != 0 && packTotal == 0) ? 1 : packTotal;
                    unitViewHolder.unitPrice.setText(NumberFormatter.formatObject(price));
                    if (listener != null) {
                        listener.onCountChanged(UnitsAdapter.this);
                    }
                }
            });
            // Sets the price text from the stored count before any slider change. After setUnits
            // cleared the counts this is 0.
            unitViewHolder.unitPrice.setText(NumberFormatter.formatObject(getCount(i) * units[i].price));

            // The divider is hidden only under the last row.
            if (i == getItemCount() - 1) {
                unitViewHolder.divider.setVisibility(View.GONE);
            } else {
                unitViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        private int getCount(int i) {
            return selectedCounts.get(i);
        }

        /**
         * Sums count times price over every recorded row. The result is 0 when nothing is recorded
         * or every count is 0.
         */
        public final int getTotalPrice() {
            int total = 0;
            boolean hasUnits = false;
            for (int i = 0; i < selectedCounts.size(); i++) {
                int key = selectedCounts.keyAt(i);
                int selectedCount = selectedCounts.get(key);
                if (selectedCount > 0) {
                    hasUnits = true;
                }
                total += selectedCount * units[key].price;
            }
            // a non-empty selection that rounds down to nothing still costs one diamond
            if (total == 0 && hasUnits) {
                total = 1;
            }
            return total;
        }

        @Override
        public final int getItemCount() {
            return units != null ? units.length : 0;
        }

        /**
         * Replacing the list clears all counts, because they are keyed by position and would
         * otherwise point at the wrong packs.
         */
        public final void setUnits(UnitPack[] units, int availableDiamonds) {
            this.units = units;
            selectedCounts.clear();
            this.availableDiamonds = availableDiamonds;
            notifyDataSetChanged();
        }

        /**
         * Returns null when no slider has ever reported a value, and the caller treats that as no
         * selection. Otherwise there is one entry per recorded row, with its pack type and count,
         * in key order.
         */
        public final UnitParam[] getSelection() {
            UnitParam[] params = null;
            if (selectedCounts.size() > 0) {
                params = new UnitParam[selectedCounts.size()];
                for (int i = 0; i < selectedCounts.size(); i++) {
                    int key = selectedCounts.keyAt(i);
                    int count = selectedCounts.get(key);
                    UnitPack pack = units[key];
                    UnitParam param = new UnitParam();
                    param.setCount(count);
                    param.setType(pack.type);
                    params[i] = param;
                }
            }
            return params;
        }
    }

    /**
     * Holds the views of one bm_units_item row; the adapter rebinds their contents and listeners
     * on every bind.
     */
    static final class UnitViewHolder extends RecyclerView.ViewHolder {

        ImageView unitImage;
        TextView unitName;
        TextView unitPrice;
        CustomSliderCompact slider;
        View divider;

        UnitViewHolder(View view) {
            super(view);

            unitImage = (ImageView) view.findViewById(R.id.unit_image);
            unitName = (TextView) view.findViewById(R.id.unit_name);
            unitPrice = (TextView) view.findViewById(R.id.unit_price);
            slider = (CustomSliderCompact) view.findViewById(R.id.unit_slider);
            divider = view.findViewById(R.id.divider);
        }
    }
}
