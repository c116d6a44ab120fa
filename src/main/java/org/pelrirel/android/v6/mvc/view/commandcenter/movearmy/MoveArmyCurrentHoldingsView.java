/*
 * A fragment that lists the player's holdings in groups by type, lets the user select holdings one
 * at a time or a whole group at once, shows the summed free garrison of the selection, and sends
 * the chosen units to the field or to a garrison. onViewReady reads the units from the parameters,
 * loadItems turns the model's holding arrays into HoldingGroup rows, and bindItem renders each row
 * with a title, a grid of holding buttons built by HoldingItemViewFactory, and a select-all
 * button. Every click passes through HoldingClickListener, which dispatches by view id either to
 * moveSelectedHoldings or to onHoldingClicked. Selection is held twice, in the ImageButton's
 * selected state and in its Holding tag, and both are kept in step through the shared
 * garrisonButtons and allButtons lists.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.movearmy;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter3.MoveArmyMoveCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter3.MoveArmyController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.Unit;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Registers itself as the controller's update callback in onViewReady. Most handlers find holdings
 * only through the tags of the buttons collected during binding, not through the model.
 */
public class MoveArmyCurrentHoldingsView extends
        BaseListFragment<MoveArmyCurrentHoldingsEntity, MoveArmyController, Object> implements
        HoldingController.Callback {

    public MoveArmyCurrentHoldingsView() {
    }

    /**
     * Replaced by a new adapter on every bindItem call, so it only ever refers to the grid of the
     * group bound last.
     */
    private RendererAdapter<Holding> adapter;

    /**
     * Image buttons created by the renderer, each tagged with its Holding. Selection, counting and
     * summing all iterate this list.
     */
    List<ImageButton> garrisonButtons;

    /**
     * Select-all buttons, one added per bindItem call, each tagged with its HoldingGroup, whose
     * action field decides what the next click does.
     */
    List<Button> allButtons;

    TextView freeGarrisonText;

    Units[] units;

    /**
     * Last clicked selector. It is either a group Button tagged with a HoldingGroup or an
     * ImageButton tagged with a Holding. Both implement Selectable, so their holding types can be
     * compared whichever it is.
     */
    View selectedGroupButton;

    /** {@inheritDoc} */
    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // hasOnlySpyUnits iterates this array, so it must be non-null by the time loadItems runs.
        // The same array is later sent with every move request.
        Parcelable[] unitItems = params.getParcelableArray("unitItems");
        units = Units.toUnitsArray(unitItems);
        controller.updateCallback = this;
        listView.setDividerHeight(0);
        // Created here and only cleared, never replaced, in refreshContent, so the click handlers
        // always work on the same list instances.
        garrisonButtons = new ArrayList<ImageButton>();
        allButtons = new ArrayList<Button>();
    }

    /** {@inheritDoc} */
    @Override
    public final int getFooterLayoutId() {
        return R.layout.textview_twocolumn_footer;
    }

    /** {@inheritDoc} */
    @Override
    public final void onViewsCreated(View view) {
        freeGarrisonText = (TextView) view.findViewById(R.id.text_view);
        String format = getStringSafely(R.string.move_army_free_garrison);
        // Shows a total of zero until the first holding click, after which onHoldingClicked
        // reformats this text with the real sum.
        format = String.format(format, Integer.valueOf(0));
        freeGarrisonText.setText(format);

        List<View> actionButtonsList = new ArrayList<View>();
        Button fieldButton = new IOButton(getActivity());
        fieldButton.setText(R.string.move_army_to_field);
        // The view id is what HoldingClickListener switches on. BUTTON_FIELD is 2 and becomes the
        // move type passed to moveSelectedHoldings.
        fieldButton.setId(Constants.BUTTON_FIELD);
        fieldButton.setOnClickListener(clickListener);
        Button garrisonButton = new IOButton(getActivity());
        garrisonButton.setText(R.string.move_army_to_garrison);
        // The listener matches BUTTON_GARRISON (1) and passes it as the move type. Any view whose
        // id matches neither constant falls to onHoldingClicked.
        garrisonButton.setId(Constants.BUTTON_GARRISON);
        garrisonButton.setOnClickListener(clickListener);

        // On right-to-left tablets the two buttons are added in reverse order.
        if (LocaleUtil.rtl && DeviceUtil.isTablet()) {
            actionButtonsList.add(garrisonButton);
            actionButtonsList.add(fieldButton);
        } else {
            actionButtonsList.add(fieldButton);
            actionButtonsList.add(garrisonButton);
        }
        TwoColumnsLayout actionButtons = (TwoColumnsLayout) view.findViewById(R.id.two_column);
        actionButtons.setViews(actionButtonsList);
    }

    /** {@inheritDoc} */
    @Override
    public final void refreshContent() {
        super.refreshContent();
        // bindItem adds a select button on every bind and the renderer adds holding buttons, so
        // both lists are emptied when the views are reset to avoid counting stale buttons.
        allButtons.clear();
        garrisonButtons.clear();
    }

    /** {@inheritDoc} */
    @Override
    public final Object[] loadItems() {
        // Rows appear in this fixed order: provinces, colonies, military posts, trade posts, rally
        // points, castles. addGroup drops null or empty arrays, so every row has at least one
        // holding, which bindItem relies on when it reads holdings[0].
        List<HoldingGroup> list = new ArrayList<HoldingGroup>();
        MoveArmyCurrentHoldingsEntity.ProvincesItem[] provinces = model.provinces;
        MoveArmyCurrentHoldingsEntity.ColoniesItem[] colonies = model.colonies;
        MoveArmyCurrentHoldingsEntity.MilitaryPostsItem[] militaryPosts = model.militaryPosts;
        MoveArmyCurrentHoldingsEntity.RallyPointsItem[] rallyPoints = model.rallyPoints;
        MoveArmyCurrentHoldingsEntity.CastlesItem[] castles = model.castles;
        MoveArmyCurrentHoldingsEntity.TradingPostItem[] tradePosts = model.tradingPosts;
        addGroup(list, provinces, Constants.PROVINCE);
        addGroup(list, colonies, Constants.COLONY);
        addGroup(list, militaryPosts, Constants.MILITARY_POST);
        // Trade posts are offered only when every selected unit is a light spy. An empty units
        // array also passes this check.
        if (hasOnlySpyUnits()) {
            addGroup(list, tradePosts, Constants.TRADE_POST);
        }
        addGroup(list, rallyPoints, Constants.RALLY_POINT);
        addGroup(list, castles, Constants.CASTLE);
        return list.toArray(new HoldingGroup[list.size()]);
    }

    /** {@inheritDoc} */
    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.move_army_holdings_item;
    }

    /** {@inheritDoc} */
    @Override
    public final void bindItem(View view, int position, Object item) {
        HoldingGroup holdingGroup = (HoldingGroup) item;
        Holding[] holdings = holdingGroup.holdings;
        TextView titleView = (TextView) view.findViewById(R.id.title);

        if (LocaleUtil.rtl) {
            titleView.setGravity(Gravity.RIGHT);
        } else {
            titleView.setGravity(Gravity.LEFT);
        }
        // The title is chosen from the runtime class of the first holding. Trade posts have no
        // class check here and are matched by the group's type code instead. Anything else gets
        // the empty string resource.
        Holding holding = holdings[0];
        int textId = holding instanceof MoveArmyCurrentHoldingsEntity.ProvincesItem ? R.string.move_army_provinces
                : holding instanceof MoveArmyCurrentHoldingsEntity.ColoniesItem ? R.string.move_army_colonies
                        : holding instanceof MoveArmyCurrentHoldingsEntity.MilitaryPostsItem ? R.string.move_army_military_post
                                : holding instanceof MoveArmyCurrentHoldingsEntity.RallyPointsItem ? R.string.move_army_rally_points
                                        : holding instanceof MoveArmyCurrentHoldingsEntity.CastlesItem ? R.string.move_army_casttles
                                                : holdingGroup.holdingType == Constants.TRADE_POST ? R.string.trade_posts
                                                        : R.string.ui_empty_string;

        titleView.setText(textId);

        ExpandableHeightGridView gridView = (ExpandableHeightGridView) view
                .findViewById(R.id.grid_view);
        // Each bound row gets its own adapter over its holdings. The renderer adds the row's
        // buttons to garrisonButtons as it creates them.
        adapter = new RendererAdapter<MoveArmyCurrentHoldingsView.Holding>(
                getActivity(), new HoldingItemViewFactory(), holdings);
        gridView.setAdapter(adapter);
        Button selectButton = (Button) view.findViewById(R.id.all);
        // The group tag is what onHoldingClicked reads to find the holding type and the group's
        // current action.
        selectButton.setTag(holdingGroup);
        selectButton.setOnClickListener(clickListener);

        // Only right-to-left tablets move the select button to the right. Elsewhere the layout's
        // own gravity is kept.
        if (LocaleUtil.rtl && DeviceUtil.isTablet()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectButton.getLayoutParams();
            params.gravity = Gravity.RIGHT;
            selectButton.setLayoutParams(params);
        }
        // Appended on every bind, including rebinds, which is why refreshContent empties the list.
        allButtons.add(selectButton);
    }

    /** {@inheritDoc} */
    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object model,
            Bundle bundle) {
        hideLoadingIndicator();
        // Other result types are ignored apart from hiding the loading indicator.
        if (model instanceof MoveArmyCurrentMoveEntity) {
            MoveArmyCurrentMoveEntity moveArmyEntity = (MoveArmyCurrentMoveEntity) model;
            showEntityMessages(moveArmyEntity);
        }
    }

    public final boolean canGoBack() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public final String getTitle() {
        return getStringSafely(R.string.move_army);
    }

    /**
     * Holding type codes are compared with Holding.getHoldingType and passed to the icon resolver.
     * The two button ids are compared only with view ids, so BUTTON_FIELD sharing the value 2 with
     * PROVINCE does not clash.
     */
    private class Constants {
        private static final int PROVINCE = 2;
        private static final int COLONY = 3;
        private static final int TRADE_POST = 4;
        private static final int MILITARY_POST = 5;
        private static final int RALLY_POINT = 21;
        private static final int CASTLE = 22;
        private static final int BUTTON_FIELD = 2;
        private static final int BUTTON_GARRISON = 1;
    }

    /**
     * Shared by single holdings and whole groups, so the tag of selectedGroupButton can be read as
     * a Selectable whichever kind was clicked.
     */
    interface Selectable {
        void setSelected(boolean isSelected);

        boolean isSelected();

        int getHoldingType();
    }

    public interface Holding extends Selectable {
        int getId();

        int getNumber();

        int getFreeGarrisonCount();

    }

    /**
     * A row in the list. Its select state is fixed: isSelected always returns false and
     * setSelected ignores its argument. Only action changes.
     */
    public final class HoldingGroup implements Selectable {

        int holdingType;

        Holding[] holdings;

        /**
         * 0 means the next select-all click selects the whole group; 1 means it clears the
         * selection. It is recomputed after every click and reset to 0 by clearSelection.
         */
        int action = 0;

        public HoldingGroup(int holdingType, Holding[] holdings) {
            this.holdingType = holdingType;
            this.holdings = holdings;
        }

        /** {@inheritDoc} */
        @Override
        public boolean isSelected() {
            return false;
        }

        /** {@inheritDoc} */
        @Override
        public int getHoldingType() {
            return holdingType;
        }

        /** {@inheritDoc} */
        @Override
        public void setSelected(boolean isSelected) {
            // do nothing
        }
    }

    /**
     * Null and zero-length arrays add no group, so a holding type with nothing in it gets no row
     * at all.
     */
    private void addGroup(List<HoldingGroup> list, Holding[] items, int type) {
        if (items != null && items.length > 0) {
            HoldingGroup group = new HoldingGroup(type, items);
            list.add(group);
        }

    }

    /**
     * Compares each unit's type with the light spy code, ignoring case, and stops at the first
     * mismatch. Every unit type must be non-null, or the comparison throws.
     */
    private boolean hasOnlySpyUnits() {
        for (Units unit : units) {
            String type = unit.type;
            if (!type.equalsIgnoreCase(Unit.LIGHT_SPY.code)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Built when the fragment is constructed and shared by the two action buttons, every
     * select-all button and every holding button.
     */
    BaseViewFragment<MoveArmyCurrentHoldingsEntity, MoveArmyController>.ViewClickListener clickListener = new HoldingClickListener(this);

    /**
     * Configures a cell only when there is no view to reuse. A recycled view is returned
     * unchanged, so its button keeps its first tag and is added to garrisonButtons only once.
     */
    final class HoldingItemViewFactory implements ItemRenderer {

        /**
         * {@inheritDoc}
         */
        @Override
        public View render(LayoutInflater inflater, int position, Object item, View convertView,
                ViewGroup parent) {
            Holding holding = (Holding) item;

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.component_espionage_holding_item, null);
                ImageButton button = (ImageButton) convertView
                        .findViewById(R.id.espionage_holding_item);
                // The background is a selector picked by holding type, so toggling setSelected on
                // the button changes its look.
                button.setBackgroundResource(IconResolver
                        .getProvinceIconSelector(holding.getHoldingType()));
                button.setOnClickListener(clickListener);
                // This tag links the button to its Holding for every later selection, counting and
                // move step.
                button.setTag(holding);
                TextView textView = (TextView) convertView
                        .findViewById(R.id.espionage_holding_number_txt_v);
                String numberText = String.valueOf(holding.getNumber());
                textView.setText(numberText);
                garrisonButtons.add(button);
            }
            return convertView;
        }

    }

    /**
     * Returns the selected buttons with duplicate holding ids removed, keeping the first button
     * seen for each id. For example, if two selected buttons both carry a holding with id 7, only
     * the first is returned. The check is a linear scan of the result, so the cost grows with the
     * square of the selection.
     */
    final List<ImageButton> collectSelectedButtons() {
        List<ImageButton> selectedButtons = new ArrayList<ImageButton>();
        for (int i = 0; i < garrisonButtons.size(); i++) {
            ImageButton button = garrisonButtons.get(i);
            Holding item = (Holding) button.getTag();
            int id = item.getId();
            if (item.isSelected()) {
                boolean addButton = true;
                for (int j = 0; j < selectedButtons.size(); j++) {
                    ImageButton selectedButton = selectedButtons.get(j);
                    Holding selectedItem = (Holding) selectedButton.getTag();
                    int selectedId = selectedItem.getId();
                    if (id == selectedId) {
                        addButton = false;
                        break;
                    }
                }
                if (addButton) {
                    selectedButtons.add(button);
                }
            }
        }
        return selectedButtons;
    }

    /**
     * Holds an explicit reference to the fragment and forwards each click to it.
     */
    final class HoldingClickListener extends ViewClickListener {

        final MoveArmyCurrentHoldingsView holdingsView;

        HoldingClickListener(MoveArmyCurrentHoldingsView holdingsView) {
            this.holdingsView = holdingsView;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onViewClick(View v) {
            // Only the two action button ids are matched. Select-all buttons and holding buttons
            // both take the default path and are told apart inside onHoldingClicked.
            switch (v.getId()) {
                case Constants.BUTTON_FIELD:
                    holdingsView.moveSelectedHoldings(Constants.BUTTON_FIELD);
                    break;
                case Constants.BUTTON_GARRISON:
                    holdingsView.moveSelectedHoldings(Constants.BUTTON_GARRISON);
                    break;
                default:
                    holdingsView.onHoldingClicked(v);
                    break;
            }
        }
    }

    /**
     * Resets both the view state and the Holding state of every holding button, and sets every
     * group back to select-all mode. The group button labels are not touched here;
     * onHoldingClicked relabels them afterwards.
     */
    void clearSelection() {
        for (int i = 0; i < garrisonButtons.size(); i++) {
            ImageButton button = garrisonButtons.get(i);
            Holding item = (Holding) button.getTag();
            button.setSelected(false);
            item.setSelected(false);
        }
        for (int i = 0; i < allButtons.size(); i++) {
            HoldingGroup group = (HoldingGroup) allButtons.get(i).getTag();
            group.action = 0;
        }
    }

    /**
     * moveType is the id of the clicked action button: 2 for field, 1 for garrison. With no
     * selection it shows an error dialog and sends nothing.
     */
    void moveSelectedHoldings(int moveType) {
        int selectedCount = 0;
        for (int i = 0; i < garrisonButtons.size(); i++) {
            ImageButton button = garrisonButtons.get(i);
            Holding item = (Holding) button.getTag();
            if (item.isSelected()) {
                selectedCount++;
            }
        }

        if (selectedCount > 0) {
            // The count above already proves the selection is non-empty. This deduplicated list
            // decides which ids are actually sent.
            List<ImageButton> selectedButtons = collectSelectedButtons();
            List<Holdings> holdingsList = new ArrayList<Holdings>();

            for (int i = 0; i < selectedButtons.size(); i++) {
                ImageButton button = selectedButtons.get(i);
                Holding item = (Holding) button.getTag();
                if (item.isSelected()) {
                    int id = item.getId();
                    holdingsList.add(new Holdings(id));
                }
            }

            Holdings[] holdingsArray = holdingsList.toArray(new Holdings[holdingsList.size()]);
            // The model's alliance flag is passed into the callback together with the controller
            // and its listener.
            boolean isInAllianceHolding = model.isInAllianceHolding;
            MoveArmyController controller = this.controller;
            Units[] units = this.units;
            // Sends the move type, the units from the parameters and the selected ids to the
            // service.
            AsyncServiceFactory.createAsyncService(MoveArmyCurrentAsyncService.class,
                    new MoveArmyMoveCallback(controller, controller.listener, isInAllianceHolding))
                    .moveArmy(moveType, units, holdingsArray);
        } else {
            String errorString = getStringSafely(R.string.move_army_no_selected_holdings);
            showErrorDialog(errorString);
        }
    }

    /**
     * Runs in three steps: apply the click, relabel every select-all button from the new
     * selection, then redisplay the free garrison sum. An ImageButton is not a Button subclass, so
     * the first two checks never both match.
     */
    void onHoldingClicked(View v) {
        ImageButton button = null;
        Holding holding = null;
        if (v instanceof Button) {
            HoldingGroup group = (HoldingGroup) v.getTag();
            int type = group.holdingType;
            int id = type;
            selectedGroupButton = v;
            // Case 0 clears everything and selects every holding of the clicked group's type, so
            // selecting a group always drops selections in other groups. Case 1 only clears. The
            // loop below then flips the group's action.
            switch (group.action) {
                case 0:

                    clearSelection();
                    for (int i = 0; i < garrisonButtons.size(); i++) {
                        button = garrisonButtons.get(i);
                        holding = (Holding) button.getTag();
                        if (holding.getHoldingType() == id) {
                            button.setSelected(true);
                            holding.setSelected(true);
                        }
                    }
                    break;
                case 1:
                    clearSelection();
                    break;
            }

        } else if (v instanceof ImageButton) {
            ImageButton imageButton = (ImageButton) v;
            Holding item = (Holding) imageButton.getTag();

            /* Toggle the selection of the clicked holding */
            if (item.isSelected()) {
                item.setSelected(false);
                imageButton.setSelected(false);
            } else {
                imageButton.setSelected(true);
                item.setSelected(true);
            }

            /* Did the selection go across group/tab */
            if (selectedGroupButton != null) {
                Selectable selectedButton = (Selectable) selectedGroupButton.getTag();
                Selectable currentButton = (Selectable) imageButton.getTag();
                if (selectedButton.getHoldingType() != currentButton.getHoldingType()) {
                    for (int i = 0; i < garrisonButtons.size(); i++) {
                        button = garrisonButtons.get(i);
                        button.setSelected(false);
                        holding = (Holding) button.getTag();
                        holding.setSelected(false);
                    }

                    /* re-apply visual effects and model */
                    currentButton.setSelected(true);
                    imageButton.setSelected(true);
                }
            }

            // Remembered so that the next click can be checked against this holding's type.
            selectedGroupButton = imageButton;

        }

        /* Do we have complete group selection */
        for (int i = 0; i < allButtons.size(); i++) {
            Button selectAllButton = allButtons.get(i);
            HoldingGroup group = (HoldingGroup) selectAllButton.getTag();
            int type = group.holdingType;
            int targetGroup = type;
            int totalGroupBtns = 0;
            int groupBtnsCount = 0;
            for (int j = 0; j < garrisonButtons.size(); j++) {
                ImageButton garrisonButton = garrisonButtons.get(j);
                Holding item = (Holding) garrisonButton.getTag();
                if (targetGroup == item.getHoldingType()) {
                    totalGroupBtns++;
                    if (item.isSelected()) {
                        groupBtnsCount++;
                    }
                }
            }
            if (totalGroupBtns == groupBtnsCount) { // complete group selection
                selectAllButton.setText(R.string.campaign_reset);
                group.action = 1;
            } else {
                selectAllButton.setText(R.string.campaign_all);
                group.action = 0;
            }
        }

        /* Sum the free garrison of the selected holdings */
        List<ImageButton> garrisonButtons = collectSelectedButtons();
        int freeGarrisonCount = 0;
        for (int i = 0; i < garrisonButtons.size(); i++) {
            button = garrisonButtons.get(i);
            holding = (Holding) button.getTag();
            if (holding.isSelected()) {
                freeGarrisonCount += holding.getFreeGarrisonCount();
            }
        }
        String freeGarrisonFormatedText = String.format(
                getStringSafely(R.string.move_army_free_garrison), freeGarrisonCount);
        freeGarrisonText.setText(freeGarrisonFormatedText);
        enableRootView();
    }

    /**
     * Serializable wrapper for one holding id in the move request. Only the id is stored.
     */
    public class Holdings implements Serializable {

        private static final long serialVersionUID = -4370097205824698532L;
        private int id;

        public Holdings(int id) {
            super();
            this.id = id;
        }

    }

}
