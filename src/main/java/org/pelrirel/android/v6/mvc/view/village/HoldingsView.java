/*
 * Shows a village's holdings in a list fragment with two tabs: personal holdings grouped by kind,
 * each group drawn as a grid, and alliance castles and rally points drawn one per row.
 * onCreateView builds the layout and the tab header, then onViewReady wires the tab buttons and
 * creates the two helper objects that hold each tab's data. refreshContent reads the VillageEntity
 * model, picks the tab and whether the header shows, and refills both data sets before calling the
 * base refresh. The shared field selectedTab drives loadItems, getItemLayoutId, getItemViewType2
 * and bindItem: 2 means alliance, and any other value means personal.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.adapter.ProvinceAdapter;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidgetDetails;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidgetMarker;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class HoldingsView extends BaseListFragment implements
        View.OnClickListener {

    /**
     * Must be assigned before onAction is called, since onAction dereferences it without a null
     * check.
     */
    public HoldingsListener listener;
    /**
     * Holds the personal holding groups; created in onViewReady and cleared and refilled on every
     * refreshContent.
     */
    private VillageItemClickListener adapter2;
    /**
     * Holds castles followed by rally points as one flat VillageWidgetDetails array, plus the
     * village type.
     */
    private AllianceHoldingListener allianceAdapter;

    private IOButton myLocationsButton;
    private IOButton allianceLocationsButton;

    private Drawable divider;
    /**
     * 0 is personal with the header hidden, 1 is personal, and 2 is alliance; only 2 switches
     * layout, view type and binding.
     */
    private int selectedTab = 0;
    private Handler handler;
    private LayoutInflater inflater;
    private View rootView;
    /**
     * Set only by onViewReady; refreshContent keeps retrying until it is true.
     */
    private boolean uiReady;
    /**
     * Pixel size used for the root's minimum height and scaled for the empty-view padding.
     */
    private int minHeight;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = state.createView(inflater, viewContainer,
                R.layout.view_base_list_view_header_footer);
        registerForContextMenu(root);
        minHeight = getResources().getDimensionPixelOffset(R.dimen
                .main_screen_dialog_minimum_height);
        root.setMinimumHeight(minHeight);
        addHoldingsHeader(inflater, root);
        // Runs before inflater and rootView are saved, so the tab buttons and both helpers exist
        // before any refresh; the saved pair lets refreshContent rebuild the header later.
        onViewReady(root);
        this.inflater = inflater;
        rootView = root;
        return root;
    }

    private void addHoldingsHeader(LayoutInflater inflater, View root) {
        ViewGroup header = (ViewGroup) root.findViewById(R.id.listview_header);
        // Clearing first keeps a repeated call from stacking a second header. With a non-null
        // parent, inflate attaches the layout and returns that parent, so headerView is the
        // listview_header container itself.
        header.removeAllViews();
        headerView = (FrameLayout) inflater.inflate(
                R.layout.component_holdings_header, header);
        onHeaderCreated(headerView);
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        initTabButtons(view);
        divider = getResources().getDrawable(R.drawable
                .divider_simple);
        adapter2 = new VillageItemClickListener(this);
        allianceAdapter = new AllianceHoldingListener(this);
        uiReady = true;
        enabled = false;
        isInitUIInvoked = true;
    }

    private void initTabButtons(View root) {
        myLocationsButton = (IOButton) root.findViewById(R.id.my_locations_button);
        myLocationsButton.setSkipAnimation(true);
        myLocationsButton.setOnClickListener(this);
        allianceLocationsButton = (IOButton) root.findViewById(R.id.alliance_locations_button);
        allianceLocationsButton.setSkipAnimation(true);
        allianceLocationsButton.setOnClickListener(this);
    }

    @Override
    public final void refreshContent() {
        // Until setup finishes, the refresh is re-posted every 200 ms; the Handler is created
        // once, lazily, on the calling thread.
        if (!uiReady) {
            // The views are not set up yet, try again a little later.
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshContent();
                }
            }, 200);
            return;
        }
        // Tab choice: hidden alliance holdings with personal holdings gives tab 1 with header;
        // hidden with none gives tab 2, header hidden, showing the not-full-member text; otherwise
        // any castle or rally point gives tab 2 in special view mode, else 1; no alliance data
        // gives tab 0, header hidden.
        boolean hasHiddenAllianceHoldings = ((VillageEntity) model).holdings.hasHiddenAllianceHoldings;
        boolean show = true;
        // This local shadows the field; selectTab3 copies it into the field.
        int selectedTab;

        if (hasHiddenAllianceHoldings) {
            if (((VillageEntity) model).holdings.personal.hasPersonalHoldings()) {
                selectedTab = 1;
            } else {
                selectedTab = 2;
                show = false;
            }
        } else {
            VillageEntity.Holdings.Alliance alliance = ((VillageEntity) model).holdings.alliance;
            boolean hasAllianceHoldings = alliance != null
                    && (alliance.castles != null && alliance.castles.length > 0
                    || alliance.rallyPoints != null && alliance.rallyPoints.length > 0);
            if (hasAllianceHoldings) {
                if (PelriRelV6App.isSpecialViewMode(PelriRelV6App.getViewMode())) {
                    selectedTab = 2;
                } else {
                    selectedTab = 1;
                }
            } else {
                selectedTab = 0;
                show = false;
            }
        }

        if (show) {
            // Re-inflating also reruns onViewReady, which replaces both helper objects and rebinds
            // the tab buttons before they are filled below.
            if (headerView == null) {
                addHoldingsHeader(inflater, rootView);
                onViewReady(rootView);
            }
            showHeader();
            selectTab3(selectedTab);
        } else {
            selectTab3(selectedTab);
            hideHeader();
        }
        PelriRelV6App.clearVillageMaps();

        adapter2.groups.clear();
        {
            VillageEntity.Holdings.Personal holdings = ((VillageEntity) model).holdings.personal;

            // Provinces are added unconditionally; the other arrays are added only when non-null,
            // each under its own group id.
            adapter2.addGroup(2, holdings.provinces);
            VillageEntity.Holdings.Personal.ColoniesItem[] colonies = holdings.colonies;
            if (colonies != null) {
                adapter2.addGroup(3, colonies);
            }
            VillageEntity.Holdings.Personal.VassalsItem[] vassals = holdings.vassals;
            if (vassals != null) {
                adapter2.addGroup(6, vassals);
            }
            VillageEntity.Holdings.Personal.TradePostsItem[] tradePosts = holdings.tradePosts;
            if (tradePosts != null) {
                adapter2.addGroup(4, tradePosts);
            }
            VillageEntity.Holdings.Personal.MilitaryPostsItem[] military = holdings.militaryPosts;
            if (military != null) {
                adapter2.addGroup(5, military);
            }
        }
        {
            VillageEntity.Holdings.Alliance alliance = ((VillageEntity) model).holdings.alliance;

            // Castles and rally points are handed to the app-level store here, after
            // clearVillageMaps above.
            if (alliance != null) {
                allianceAdapter.holdingType = ((VillageEntity) model).villageType;
                VillageEntity.Holdings.Alliance.CastlesItem[] castles = alliance.castles;
                PelriRelV6App.addAllianceCastles(castles);
                VillageEntity.Holdings.Alliance.RallyPointsItem[] rallyPoints = alliance
                        .rallyPoints;
                PelriRelV6App.addRallyPoints(rallyPoints);
                // Example: 3 castles and 2 rally points give an array of 5, with castles at 0–2
                // and rally points at 3–4.
                int size = 0;
                if (castles != null) {
                    size += castles.length;
                }
                if (rallyPoints != null) {
                    size += rallyPoints.length;
                }
                allianceAdapter.holdings = new VillageWidgetDetails[size];
                int index = 0;
                if (castles != null) {
                    for (int i = 0; i < castles.length; i++) {
                        allianceAdapter.holdings[index++] = castles[i];
                    }
                }
                if (rallyPoints != null) {
                    for (int i = 0; i < rallyPoints.length; i++) {
                        allianceAdapter.holdings[index++] = rallyPoints[i];
                    }
                }
            } else {
                // An empty array rather than null, so loadItems always returns an array for tab 2.
                allianceAdapter.holdings = new VillageWidgetDetails[0];
            }

        }
        super.refreshContent();
        if (((VillageEntity) model).holdings.hasHiddenAllianceHoldings) {
            // Sides get 3% of minHeight and the top 20% with the header shown or 35% without; with
            // minHeight 400 that is 12 px sides and a top of 80 or 140 px.
            float vertOffset = headerView.getVisibility() == View.VISIBLE ? 0.2f : 0.35f;
            listView.getEmptyView().setPadding((int) (0.03f * minHeight), (int) (vertOffset * minHeight),
                    (int) (0.03f * minHeight), 0);
        }
    }

    @Override
    public final String getEmptyText() {
        // The null checks let this run before a model is loaded; in every other case the text is
        // empty.
        if (model != null && ((VillageEntity) model).holdings != null &&
                ((VillageEntity) model).holdings.hasHiddenAllianceHoldings) {
            return getString(R.string.alliance_not_full_member);
        }
        return "";
    }

    @Override
    public final void bindItem(View view, int position, Object item) {
        VillageWidgetMarker marker = (VillageWidgetMarker) item;
        // Any tab but 2 casts the item to VillageGroup and fills a grid through ProvinceAdapter;
        // tab 2 casts it to VillageWidgetDetails and fills one alliance row.
        switch (selectedTab) {
        default:
            VillageItemClickListener personalAdapter = adapter2;
            VillageItemClickListener.VillageGroup group = (VillageItemClickListener.VillageGroup) marker;
            ((TextView) view.findViewById(R.id.holding_title)).setText(
                    personalAdapter.controller.getString(group.title));
            GridView grid = (GridView) view.findViewById(R.id.holdings_view);
            grid.setSelector(R.drawable.listitem_non_selectable);
            grid.setAdapter(new ProvinceAdapter(personalAdapter.controller.getActivity(), group.items,
                    ((VillageEntity) personalAdapter.controller.model).villageId));
            // Taps on grid cells go to the personal helper.
            grid.setOnItemClickListener(personalAdapter);
            break;
        case 2:
            AllianceHoldingListener alliance = allianceAdapter;
            VillageWidgetDetails details = (VillageWidgetDetails) marker;
            String name = details.getTitle();
            ((TextView) view.findViewById(R.id.alliance_holding_name_txt_view)).setText(name);
            // The level value is shown as the army size and the count value as the distance.
            int army = details.getLevel();
            ((TextView) view.findViewById(R.id.alliance_holding_army_lbl)).setText(
                    alliance.fragment.getString(R.string.army));
            ((TextView) view.findViewById(R.id.alliance_holding_army_txt_view)).setText(
                    NumberFormatter.formatObject(Integer.valueOf(army)));
            int distance = details.getCount();
            ((TextView) view.findViewById(R.id.alliance_holding_distance_lbl)).setText(
                    alliance.fragment.getString(R.string.distance));
            ((TextView) view.findViewById(R.id.alliance_holding_distance_txt_view)).setText(
                    NumberFormatter.formatObject(Integer.valueOf(distance)));
            int holdingId = details.getId();
            Button visitButton = (Button) view.findViewById(R.id.alliance_holding_visit_button);
            visitButton.setText(alliance.fragment.getString(R.string.visit));
            // The boxed holding id rides on the button tag so the shared alliance listener can
            // tell rows apart.
            visitButton.setTag(Integer.valueOf(holdingId));
            visitButton.setOnClickListener(alliance);
            Button donateButton = (Button) view.findViewById(R.id.alliance_holding_donate_button);
            donateButton.setText(alliance.fragment.getString(R.string.donate_army_tab_title));
            donateButton.setTag(Integer.valueOf(holdingId));
            // Unlike visit, donate gets a new listener per row that carries the row's details.
            donateButton.setOnClickListener(new DonateArmyClickListener(alliance, details));
            break;
        }
    }

    @Override
    public final int getItemLayoutId(int position) {
        // Must stay in step with getItemViewType2: tab 2 pairs the alliance layout with type 1,
        // and every other tab pairs the personal layout with type 0.
        if (selectedTab != 2) {
            return R.layout.component_personal_holding_list_item;
        }
        return R.layout.component_alliance_holding_list_item;
    }

    public interface HoldingsListener {
        void onAction(int holdingType, int id, boolean isTemporary);
    }

    public final void onAction(int holdingType, int id, boolean isTemporary) {
        listener.onAction(holdingType, id, isTemporary);
    }

    @Override
    public final int getViewTypeCount2() {
        // Matches the two view types returned by getItemViewType2.
        return 2;
    }

    @Override
    public final int getItemViewType2(int position) {
        switch (selectedTab) {
        default:
            return 0;
        case 2:
            return 1;
        }
    }

    public final void onTabChanged(int newTabId) {
    }

    @Override
    public void onClick(View view) {
        super.playSound();
        final int id = view.getId();
        switch (id) {
        case R.id.my_locations_button:
            selectTab3(1);
            reload();
            break;
        case R.id.alliance_locations_button:
            selectTab3(2);
            reload();
            break;
        default:
            break;
        }
    }

    @Override
    public final void playSound() {
        super.playSound();
    }

    /**
     * The active button loses its background and takes the active text colour. The inactive one
     * gets a divider drawable mirrored for right-to-left locales. Values outside 0–2 only set the
     * field.
     */
    private void selectTab3(int tabId) {
        selectedTab = tabId;
        int activeTabTextColor = getResources().getColor(R.color.TextColorInDefaultBackground);
        int inactiveTabTextColor = getResources().getColor(R.color.TextColorInactiveTab);
        switch (tabId) {
        case 0:
        case 1:
            myLocationsButton.setBackgroundResource(0);
            myLocationsButton.setTextColor(activeTabTextColor);
            if (!LocaleUtil.rtl) {
                allianceLocationsButton.setBackgroundResource(R.drawable.tab_dark_dividers);
            } else {
                allianceLocationsButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
            }
            allianceLocationsButton.setTextColor(inactiveTabTextColor);
            // The personal tab draws no list divider; the alliance tab below uses the drawable
            // loaded in onViewReady.
            setDivider(null, 0);
            break;
        case 2:
            allianceLocationsButton.setBackgroundResource(0);
            allianceLocationsButton.setTextColor(activeTabTextColor);
            if (!LocaleUtil.rtl) {
                myLocationsButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
            } else {
                myLocationsButton.setBackgroundResource(R.drawable.tab_dark_dividers);
            }
            myLocationsButton.setTextColor(inactiveTabTextColor);
            setDivider(divider, null);
            break;
        default:
            break;
        }
    }

    @Override
    public final Object[] loadItems() {
        switch (selectedTab) {
        default:
            // Groups come back in the order addGroup stored them during the last refresh.
            return adapter2.groups.toArray(new VillageItemClickListener.VillageGroup[0]);
        case 2:
            // Returned as is. It is empty when the last update had no alliance data.
            return allianceAdapter.holdings;
        }
    }

    @Override
    public final boolean isHiddenWhenCovered() {
        return false;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    public final void clearData() {
    }

}
