/*
 * Resource page of the black market. Four subtab buttons (wood, iron, stone, gold) switch a
 * RecyclerView between the model's pack arrays, and tapping a pack's buy button either starts a
 * purchase through the controller or shows a not-enough-diamonds dialog. Subtab clicks and
 * refreshes go through selectTab4, which records selectedTab, updates button selection and hands
 * the chosen array to ResourceAdapter. Each refresh updates the host's diamond and daily-limit
 * header and re-applies the current subtab to the new model. When the model carries a last
 * purchase, the refresh also opens a detail dialog for its first item.
 */
package org.pelrirel.android.v6.mvcfork.blackmarket;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.itemdialog.ItemDetailDialog;
import org.pelrirel.android.v6.mvcfork.controller.shop.ShopPurchaseController;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity.ResourcePack;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class BlackMarketResourceTab extends
        TabFragment<BMResourceEntity, ShopPurchaseController> implements
        View.OnClickListener {

    /**
     * Current subtab index, 0 to 3. It is set from params and by clicks, and reset to 0 on
     * restore.
     */
    private int selectedTab;
    private LinearLayout subtabHolder;
    private RecyclerView shopRecycler;
    private LayoutInflater inflater;
    private ResourceAdapter adapter;
    private View woodTab;
    private View ironTab;
    private View stoneTab;
    private View goldTab;

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // subtab_open is read once and then removed, so a later onViewReady with the same params
        // keeps the current subtab instead of reopening the requested one.
        if (params != null && params.containsKey("subtab_open")) {
            selectedTab = params.getInt("subtab_open", 0);
            params.remove("subtab_open");
        }

        if (viewAndFooterBackgroundContainer != null) {
            viewAndFooterBackgroundContainer.setPadding(
                    viewAndFooterBackgroundContainer.getPaddingLeft(),
                    0,
                    viewAndFooterBackgroundContainer.getPaddingRight(),
                    viewAndFooterBackgroundContainer.getPaddingBottom()
            );
        }

        subtabHolder = (LinearLayout) view.findViewById(R.id.subtab_holder);
        // Four units of weight for the four buttons, each of which createTabButton gives weight 1.
        subtabHolder.setWeightSum(4);
        shopRecycler = (RecyclerView) view.findViewById(R.id.shop_recycler);

        shopRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = new ResourceAdapter(inflater, new OnPackSelectedListener() {
            @Override
            public void onPackSelected(ResourcePack pack) {
                // A cost equal to the balance is allowed; for example, 50 diamonds buys a pack
                // costing 50 but not one costing 51.
                if (model.availableDiamonds >= pack.diamondsCost) {
                    showLoadingIndicator();
                    controller.buyResourcePack(pack.type, pack.itemQuantity);
                } else {
                    showNotEnoughDiamondsDialog(model.availableDiamonds, pack.diamondsCost);
                }
            }
        });

        shopRecycler.setAdapter(adapter);

        // Buttons are added only to an empty holder, so repeated onViewReady calls do not
        // duplicate them. Their tags are the resource type codes that selectTab4 and the adapter's
        // icon switch also use.
        if (subtabHolder.getChildCount() == 0) {
            woodTab = BlackMarketTabHost.createTabButton(getActivity(), subtabHolder, "1001",
                    getString(R.string.black_market_subtab_wood), this);
            ironTab = BlackMarketTabHost.createTabButton(getActivity(), subtabHolder, "1002",
                    getString(R.string.black_market_subtab_iron), this);
            stoneTab = BlackMarketTabHost.createTabButton(getActivity(), subtabHolder, "1003",
                    getString(R.string.black_market_subtab_stone), this);
            goldTab = BlackMarketTabHost.createTabButton(getActivity(), subtabHolder, "1004",
                    getString(R.string.black_market_subtab_gold), this);
        }
    }

    @Override
    public final void refreshContent() {
        // The parent must be a BlackMarketTabHost. Unlike the hot tab, this page shows the daily
        // limit counter and fills it from the model.
        BlackMarketTabHost showTab = (BlackMarketTabHost) getParentFragment();
        showTab.showTab(model.availableDiamonds);
        showTab.setMaxPurchasesVisibility(View.VISIBLE);
        showTab.setPurchaseLimit(model.todayPurchasesCount, model.dailyLimitPurchasesCount);

        // Re-selecting the stored subtab reloads the adapter from the freshly delivered model
        // arrays.
        selectTab4(selectedTab);

        setLoadingVisible(false);

        // Only the first item of lastPurchase is shown. A null or empty list, or a null first
        // item, ends the refresh here with loading hidden.
        ArrayList<ImperialItem> lastPurchase = model.lastPurchase;
        if (lastPurchase == null || lastPurchase.size() <= 0) {
            return;
        }

        final ImperialItem item = lastPurchase.get(0);
        if (item == null) {
            return;
        }
        // Loading stays visible while the dialog is open and is cleared by the close callback.
        setLoadingVisible(true);
        ItemDetailDialog itemDialog = ItemDetailDialog.newInstance(item, 0);
        itemDialog.listener = new ButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ButtonDialog dialog,
                                      Bundle getClickParams, int buttonId) {
                switch (buttonId) {
                    // Button id 111 uses the purchased item through the controller and then closes
                    // the dialog; other ids are ignored.
                    case 111:
                        controller.useSingleItem(model, item);
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };

        itemDialog.addCloseCallback(new ButtonDialog.DismissCallback() {

            @Override
            public void onClosed() {
                setLoadingVisible(false);
            }
        });

        itemDialog.show(mCallbackSafeFragmentManager, "items_dialog");
    }

    @Override
    public void onClick(View view) {
        // Tags are strings such as "1003". Parsing yields the type code, which selectTab4 maps
        // like an index, so "1003" selects stone and sets selectedTab to 2.
        selectTab4(Integer.valueOf((String) view.getTag()));
    }

    // Accepts either a subtab index or the resource type stored as a button tag.
    private void selectTab4(int i) {
        // Values outside 0-3 and 1001-1004 match no case and leave the selection and the list
        // unchanged.
        switch (i) {
            case 0:
            case 1001:
                selectWoodTab();
                break;
            case 1:
            case 1002:
                selectIronTab();
                break;
            case 2:
            case 1003:
                selectStoneTab();
                break;
            case 3:
            case 1004:
                selectGoldTab();
                break;
        }
    }

    private void updateTabSelection() {
        // Marks only the button whose index equals selectedTab as selected.
        woodTab.setSelected(selectedTab == 0);
        ironTab.setSelected(selectedTab == 1);
        stoneTab.setSelected(selectedTab == 2);
        goldTab.setSelected(selectedTab == 3);
    }

    private void selectWoodTab() {
        selectedTab = 0;
        updateTabSelection();
        // The array may be null, in which case the adapter shows no rows.
        adapter.setPacks(model.woodPacks);
    }

    private void selectIronTab() {
        selectedTab = 1;
        updateTabSelection();
        adapter.setPacks(model.ironPacks);
    }

    private void selectStoneTab() {
        selectedTab = 2;
        updateTabSelection();
        adapter.setPacks(model.stonePacks);
    }

    private void selectGoldTab() {
        selectedTab = 3;
        updateTabSelection();
        adapter.setPacks(model.goldPacks);
    }

    @Override
    public final void restore(Bundle savedState,
                              PageView<? extends Serializable, ? extends Controller> pageView) {
        super.restore(savedState, pageView);
        // Clearing lastPurchase keeps the next refreshContent from reopening the item dialog for a
        // purchase already shown.
        selectedTab = 0;
        if (model != null) {
            model.lastPurchase = null;
        }
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.black_m_item_tab_layout;
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    /**
     * Callback from the adapter to the fragment; the fragment's implementation decides between
     * buying and showing the diamonds dialog.
     */
    interface OnPackSelectedListener {
        void onPackSelected(ResourcePack pack);
    }

    /**
     * Caches the row views of bm_recource_tab_item so that binding does not search the row layout
     * again.
     */
    static final class ResourceViewHolder extends RecyclerView.ViewHolder {
        public ImageView itemImage;
        public TextView quantityText;
        public IOButton buyButton;
        public TextView priceText;

        public View divider;

        public ResourceViewHolder(View itemView) {
            super(itemView);

            itemImage = (ImageView) itemView.findViewById(R.id.item_img);
            quantityText = (TextView) itemView.findViewById(R.id.quantity_visual);
            buyButton = (IOButton) itemView.findViewById(R.id.buy);
            priceText = (TextView) itemView.findViewById(R.id.price);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Shows one row per ResourcePack of the current array; setPacks replaces the whole array.
     */
    static final class ResourceAdapter extends RecyclerView.Adapter<ResourceViewHolder> {
        private ResourcePack[] packs = null;
        private LayoutInflater inflater;
        OnPackSelectedListener listener;

        public ResourceAdapter(LayoutInflater inflater,
                               OnPackSelectedListener listener) {
            this.inflater = inflater;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A null array counts as zero rows.
            return packs != null ? packs.length : 0;
        }

        public void setPacks(ResourcePack[] newPacks) {
            packs = newPacks;
            // A full data-set notification is used because the whole array is swapped at once.
            notifyDataSetChanged();
        }

        @Override
        public ResourceViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
            View itemView = inflater.inflate(R.layout.bm_recource_tab_item,
                    parent, false);
            return new ResourceViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ResourceViewHolder holder, int position) {
            final ResourcePack pack = packs[position];

            // A pack type outside 1001-1004 keeps the resource id at 0 instead of one of the four
            // flag drawables.
            int iconRes = 0;

            switch(pack.type) {
                case 1004:
                    iconRes = R.drawable.resource_flag_gold;
                    break;
                case 1001:
                    iconRes = R.drawable.resource_flag_wood;
                    break;
                case 1002:
                    iconRes = R.drawable.resource_flag_iron;
                    break;
                case 1003:
                    iconRes = R.drawable.resource_flag_stone;
                    break;
            }

            holder.itemImage.setImageResource(iconRes);
            holder.quantityText.setText(NumberFormatter
                    .formatObject(pack.quantityVisual));
            holder.priceText.setText(NumberFormatter
                    .formatObject(pack.diamondsCost));
            // The click handler captures this row's pack and is re-set on every bind, so a
            // recycled row buys the pack it currently shows.
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPackSelected(pack);
                    }
                }
            });

            // Only the last row hides its divider; with three packs, rows 0 and 1 show it and row
            // 2 hides it.
            if (position == getItemCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
