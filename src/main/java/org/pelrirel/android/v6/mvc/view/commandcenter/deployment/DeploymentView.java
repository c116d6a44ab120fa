/*
 * Fragment that shows a fortress's stats and garrison figures, lists its army units and lets the
 * player move units between garrison and field, pick a defensive formation and use or buy items.
 * onViewReady binds every widget and builds the adapters, so it must run before refreshContent,
 * which copies the model into those widgets. The unit adapter calls onMove to pick a unit, which
 * opens the slider; the move button then sends selectedArmyId, moveMode and the slider value to
 * the controller. refreshContent sets freeGarrisonCount, and onMove reads it to cap move-in
 * counts. An optional listener is told when actions start and stop and when unit "s1" is moved in.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.adapter.ItemSelectAdapter;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.commandcenter.deployment.DeploymentController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.itemdialog.ItemDetailDialog;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The fragment is itself the click, slider, item-action and unit-adapter listener, so every
 * callback lands in this class and shares its fields.
 */
public class DeploymentView extends BaseViewFragment<DeploymentEntity, DeploymentController>
        implements View.OnClickListener, ItemSelectAdapter.OnItemActionListener,
        CustomSlider.OnSliderValueChangedListener, DeploymentAdapter.DeploymentListener {
    /**
     * Id of the unit picked in onMove, read again when the move button is pressed and on slider
     * changes.
     */
    public String selectedArmyId;
    /**
     * Direction picked in onMove: 1 gives the move-in label and a garrison-limited slider, 2 gives
     * the move-out label; cancel resets it to 0.
     */
    public int moveMode;

    private ViewGroup header;
    private TextView fortressLevelText;
    private TextView towersText;
    private TextView moatText;
    private TextView curtainWallText;
    private TextView hitPointsText1;
    private TextView hitPointsText2;
    private TextView garrisonedText;
    private TextView limitText;
    private TextView freeGarrisonText;
    private Button allOnFieldButton;
    private Button allInGarrisonButton;
    EditText formationEditText;
    /**
     * Copied from the model in refreshContent; picker values and the edit text's tag are indexes
     * into this array, not formation ids.
     */
    DeploymentEntity.FormationsItem[] formations;
    private TextView formationLabel;
    private TextView totalArmyText;
    private List<DeploymentUnit> units;
    private DeploymentAdapter unitsAdapter;
    private ExpandableHeightListView unitsListView;
    private TextView emptyView;
    private CustomSlider slider;
    private Button moveButton;
    /**
     * Count passed to onMove; it caps the slider and is reset to 0 on cancel.
     */
    private int maxCount;
    private RelativeLayout totalArmyLayout;
    private LinearLayout containerLayout;
    private TextView inTradePostText;
    private LinearLayout garrisonPart;
    private TextView moatLabel;
    private TextView hitPointsLabel;
    private TextView curtainWallLabel;
    /**
     * Free garrison places (limit minus garrisoned) from the last refreshContent; while it is 0 or
     * below, a move-in slider gets a maximum of 0.
     */
    private int freeGarrisonCount = 0;
    private View headerDivider;
    private IOButton useButton;
    private ItemSelectAdapter itemsAdapter;
    private RecyclerView itemsRecycler;
    /**
     * Set when the item dialog's button 111 loads hot offers; updateTitle turns it into one
     * controller.load, and refreshContent clears it.
     */
    private boolean reloadPending;

    /**
     * Hooks for a guided flow: moving in unit "s1" calls onMoveInClicked and then, on slider
     * changes, onMoveOutClicked or onMoveDialogShown; other moves only toggle actions off, and
     * cancel toggles them back on.
     */
    public interface DeploymentListener {
        void onActionToggled(boolean enabled);

        void onMoveInClicked(View view);

        void onMoveOutClicked(View view);

        void onMoveDialogShown(View view);
    }

    /**
     * Optional; every call site checks it for null first.
     */
    public DeploymentListener listener;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layouts are set after super.onCreate; inflateHeader reads baseHeaderLayout, and the
        // footer must hold the cancel button that setMoveControlsVisibility looks up.
        super.onCreate(savedInstanceState);
        baseHeaderLayout = R.layout.deployment_item_holder;
        baseFooterLayout = R.layout.footer_command_center_deployment;
    }

    @Override
    public final void inflateHeader(LayoutInflater inflater, ViewGroup view) {
        // Inflates the header layout into the R.id.header frame; a layout id of 0 leaves the frame
        // empty.
        baseViewHeader = (FrameLayout) view.findViewById(R.id.header);
        if (baseHeaderLayout != 0) {
            inflater.inflate(baseHeaderLayout, baseViewHeader);
        }
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.command_center_deployment_title);
    }


    @Override
    public void onClick(View v) {
        // Without rights and with a message set, any click only shows that message through
        // onReset; with a null model this check is skipped.
        hideKeyboard();

        if (model != null) {
            if (!(model.hasRights)) {
                if (model.noRightsErrorMessage != null) {
                    onReset();
                    return;
                }
            }
        }

        switch (v.getId()) {
            case R.id.use_button:
                // Selected items are sent with the "defence" purpose; with none selected, the root
                // view and layout are re-enabled before the notice is shown.
                if (itemsAdapter.getSelectedItems().size() > 0) {
                    ArrayList selectedItems = itemsAdapter.getSelectedItems();
                    controller.useItems(selectedItems, "defence");
                } else {
                    enableRootView();
                    enableLayout();
                    showTextNoticeDialog(getStringSafely(R.string.no_items_selected));
                }
                break;
            case R.id.deployment_move_btn:
                // A slider value of 0 shows an error and keeps the controls open; otherwise the
                // move is sent, and the controls are hidden and the selection reset.
                int count = slider.getValue();
                if (count > 0) {
                    controller.moveArmy(selectedArmyId, moveMode, count);
                    hideMoveControls();
                } else {
                    int resId = R.string.command_center_deployment_error;
                    showErrorDialog(getStringSafely(resId));
                }
                break;
            case R.id.deployment_cancel_btn:
                // Cancel hides the slider, clears moveMode and maxCount and lets the listener
                // re-enable other actions.
                hideMoveControls();
                onMoveCanceled();
                if (listener != null) {
                    listener.onActionToggled(true);
                }
                break;
            case R.id.deployment_all_on_field_btn:
                controller.deployAllOnField();
                break;
            case R.id.deployment_all_in_garrison:
                controller.allInGarrison();
                break;
            case R.id.deployment_defensive_formation_et:
                // The tag holds the index set here or in refreshContent, and 0 when unset; the
                // picker's value is that index, mapped back to an id on confirm. For example, with
                // formations {id 7, "A"} and {id 9, "B"}, picking "B" stores tag 1 and sends id 9.
                Object formationTag = formationEditText.getTag();
                final int selectedFormation = formationTag != null ? (Integer) formationTag : 0;
                PickerDialogValue[] list = new PickerDialogValue[formations.length];
                for (int itemIndex = 0; itemIndex < formations.length; itemIndex++) {
                    String itemValue = formations[itemIndex].name;
                    list[itemIndex] = new PickerDialogValue(itemValue, itemIndex);
                }
                int labelResId = R.string.command_center_deployment_defensive_formation;
                DialogFactory.createPickerDialogByResource(labelResId,
                        R.string.command_center_deployment_set, list, selectedFormation,
                        new ButtonDialog.ButtonClickListener() {
                    @Override
                    public final void onButtonClick(ButtonDialog dialog, Bundle params, int buttonId) {
                        PickerDialogValue result = params.getParcelable("result");
                        int tag = result.value;
                        formationEditText.setTag(tag);
                        int id = formations[tag].id;
                        controller.selectFormation(id);
                    }
                }).show(getFragmentManager(), "dialog");
                break;
        }
    }

    @Override
    public final void onMove(DeploymentUnit unit, int count, int deployment) {
        if (!(model.hasRights)) {
            if (model.noRightsErrorMessage != null) {
                onReset();
                return;
            }
        }

        selectedArmyId = unit.getId();
        maxCount = count;
        moveMode = deployment;
        showMoveControls();
        String moveString = "";
        if (moveMode == 1) {
            moveString = getStringSafely(R.string.command_center_deployment_move_in);
        }
        if (moveMode == 2) {
            moveString = getStringSafely(R.string.command_center_deployment_move_out);
        }

        moveButton.setText(moveString);
        // A move-in is capped by free garrison space, then by the unit count. For example, with
        // 120 free places and 80 units the maximum is 80; for "c1" (ratio 35) it is 120 / 35 = 3,
        // still capped by the count. With no free places it stays 0.
        if (moveMode == 1) {
            int garrisonCount = 0;
            if (freeGarrisonCount > 0) {
                // Units with an id of "c" plus a digit take several garrison places each
                boolean isCannon = selectedArmyId.toLowerCase().startsWith("c") && Character.isDigit(selectedArmyId.charAt(1));
                if (isCannon) {
                    int ratio = -1;
                    switch (Character.getNumericValue(selectedArmyId.charAt(1))) {
                        case 1: ratio = 35; break;
                        case 2: ratio = 50; break;
                        case 3: ratio = 75; break;
                        case 4: ratio = 25; break;
                    }
                    // Integer division rounds down, so 100 free places with ratio 75 allow one
                    // unit.
                    garrisonCount = freeGarrisonCount / ratio;
                    if (garrisonCount > maxCount) {
                        garrisonCount = maxCount;
                    }
                } else {
                    garrisonCount = freeGarrisonCount;
                    if (garrisonCount > maxCount) {
                        garrisonCount = maxCount;
                    }
                }
            }
            slider.setMaxValue(garrisonCount);
            slider.setActualMaxValue(garrisonCount);
        } else {
            // A move-out may move the whole count passed to onMove.
            slider.setMaxValue(maxCount);
            slider.setActualMaxValue(maxCount);
        }

        if (listener != null) {
            // Moving in "s1" hands the view to the guided-flow hook instead of switching actions
            // off.
            if (unit.getId().equalsIgnoreCase("s1") && deployment == 1) {
                listener.onMoveInClicked(getView());
            } else {
                listener.onActionToggled(false);
            }
        }
    }

    @Override
    public final void refreshContent() {
        // Any open slider is closed first, so a stale selection does not outlive new data.
        hideMoveControls();

        // The items bar is hidden when there are no items, in view modes 4, 21 or 22, or during
        // the tutorial; the adapter is still given the items either way.
        if (model.imperialItems == null ||
                model.imperialItems.length == 0 ||
                PelriRelV6App.getViewMode() == 4 ||
                PelriRelV6App.getViewMode() == 22 ||
                PelriRelV6App.getViewMode() == 21 || isInTutorial) {
            hideItemsBar();
        } else {
            showItemsBar();
        }

        itemsAdapter.setItems(model.imperialItems);
        reloadPending = false;

        // A fortress level of 0 hides the whole panel and returns early, so neither the stats nor
        // the unit list are updated.
        if (model.fortressLevel == 0) {
            header.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
            totalArmyLayout.setVisibility(View.GONE);
            containerLayout.setVisibility(View.GONE);
            inTradePostText.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            return;
        } else {
            header.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
            totalArmyLayout.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.VISIBLE);
            inTradePostText.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // The empty view is hidden here and shown again further down only when the model has no
        // units.
        emptyView.setVisibility(View.GONE);

        if (hasFortressTowers()) {
            totalArmyLayout.setVisibility(View.VISIBLE);
        } else {
            totalArmyLayout.setVisibility(View.GONE);
        }


        // View mode 4 shows a single hit-points field and hides the formation, garrison part and
        // moat; other modes show the second hit-points field instead.
        if (isTradePostWorld()) {
            formationLabel.setVisibility(View.GONE);
            formationEditText.setVisibility(View.GONE);
            garrisonPart.setVisibility(View.GONE);
            moatLabel.setVisibility(View.GONE);
            moatText.setVisibility(View.GONE);
            hitPointsLabel.setVisibility(View.VISIBLE);
            hitPointsText1.setVisibility(View.VISIBLE);
        } else {
            formationLabel.setVisibility(View.VISIBLE);
            formationEditText.setVisibility(View.VISIBLE);
            garrisonPart.setVisibility(View.VISIBLE);
            moatLabel.setVisibility(View.VISIBLE);
            moatText.setVisibility(View.VISIBLE);
            hitPointsLabel.setVisibility(View.GONE);
            hitPointsText1.setVisibility(View.GONE);
        }

        // Once this point is reached, the trade-post text is always hidden.
        inTradePostText.setVisibility(View.GONE);

        // The curtain wall is hidden in view mode 4 and in any special view mode; its text is
        // filled below only when it is shown.
        if (isTradePostWorld() || PelriRelV6App.isSpecialViewMode(PelriRelV6App.getViewMode())) {
            curtainWallLabel.setVisibility(View.GONE);
            curtainWallText.setVisibility(View.GONE);
        } else {
            curtainWallLabel.setVisibility(View.VISIBLE);
            curtainWallText.setVisibility(View.VISIBLE);
        }

        int fortressLevel = model.fortressLevel;
        String fortressLevelTxt = NumberFormatter.formatObject(fortressLevel);
        fortressLevelText.setText(fortressLevelTxt);

        int towerCount = model.towerCount;
        String towersTxt = NumberFormatter.formatObject(towerCount);
        towersText.setText(towersTxt);

        // Hit points arrive as text; Long.parseLong throws NumberFormatException on null or
        // non-numeric text.
        long hitPoints = Long.parseLong(model.fortressHitPoints);
        if (!isTradePostWorld()) {
            hitPointsText2.setText(NumberFormatter.formatCompact(hitPoints));

            int moatLevel = model.moatLevel;
            String moatLevelTxt = NumberFormatter.formatObject(moatLevel);
            moatText.setText(moatLevelTxt);

            if (!PelriRelV6App.isSpecialViewMode(PelriRelV6App.getViewMode())) {
                int curtainWallLevel = model.curtainWallLevel;
                String curtainWallTxt = NumberFormatter.formatObject(curtainWallLevel);
                curtainWallText.setText(curtainWallTxt);
            }
        } else {
            hitPointsText1.setText(NumberFormatter.formatCompact(hitPoints));
        }

        int garrisonUnitCount = model.garrisonUnitCount;
        String garrisonedTxt = NumberFormatter.formatObject(garrisonUnitCount);
        garrisonedText.setText(garrisonedTxt);

        int limit = model.garriosonLimit;
        String limitTxt = NumberFormatter.formatObject(limit);
        limitText.setText(limitTxt);

        // For example, a limit of 500 with 320 garrisoned gives 180. The difference goes negative
        // if the garrison exceeds the limit, and it is displayed as it is.
        freeGarrisonCount = limit - garrisonUnitCount;
        String freeGarrisonTxt = NumberFormatter.formatObject(freeGarrisonCount);
        freeGarrisonText.setText(freeGarrisonTxt);

        if (!isTradePostWorld()) {
            formations = model.formations;
            boolean anyRights = model.hasRights;

            // The formation picker shows only with formations, rights and units; the entry whose
            // id matches model.formationId supplies the text and index tag, and with no match the
            // previous text and tag stay.
            if (formations != null && formations.length > 0 && anyRights
                    && model.units != null) {
                formationLabel.setVisibility(View.VISIBLE);
                formationEditText.setVisibility(View.VISIBLE);

                int formationId = model.formationId;
                for (int formationIndex = 0; formationIndex < formations.length; formationIndex++) {
                    if (formations[formationIndex].id == formationId) {
                        String formationName = formations[formationIndex].name;
                        formationEditText.setText(formationName);
                        formationEditText.setTag(formationIndex);
                    }
                }
            } else {
                formationLabel.setVisibility(View.GONE);
                formationEditText.setVisibility(View.GONE);
            }

            // The "count/limit" total, for example "40/100", is filled only in view modes 5 and 7.
            if (hasFortressTowers()) {
                int totalUnitCount = model.totalUnitCount;
                int totalUnitLimit = model.totalUnitLimit;
                String totalUnitText = LocaleUtil.format("%1$s/%2$s",
                        NumberFormatter.formatObject(totalUnitCount),
                        NumberFormatter.formatObject(totalUnitLimit));
                totalArmyText.setText(totalUnitText);
            }
        }


        if (model.units == null) {
            allInGarrisonButton.setVisibility(View.GONE);
        } else {
            allInGarrisonButton.setVisibility(View.VISIBLE);
            int currValue = model.garrisonUnitCount;
            int maxValue = model.garriosonLimit;
            int fieldUnits = model.fieldUnitCount;
            // Enabled only with free garrison space and units on the field; for example, 320 of
            // 500 with 10 field units enables it, while 500 of 500 does not.
            if (currValue < maxValue && fieldUnits > 0) {
                allInGarrisonButton.setEnabled(true);
            } else {
                allInGarrisonButton.setEnabled(false);
            }
        }


        if (model.units == null) {
            allOnFieldButton.setVisibility(View.GONE);
        } else {
            allOnFieldButton.setVisibility(View.VISIBLE);


            // Enabled only when at least one unit is garrisoned.
            if (model.garrisonUnitCount == 0) {
                allOnFieldButton.setEnabled(false);
            } else {
                allOnFieldButton.setEnabled(true);
            }
        }

        // This is the same list the DeploymentAdapter got in onViewReady, so it is refilled in
        // place and the adapter is notified afterwards.
        units.clear();
        DeploymentEntity.UnitsItem[] unitsItems = model.units;
        if (unitsItems != null) {
            Collections.addAll(units, unitsItems);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // The adapter offers deployment only when the model grants rights.
        unitsAdapter.deploymentEnabled = model.hasRights;
        unitsAdapter.notifyDataSetChanged();

        // Without rights, a non-empty message is shown as a notice after the list is refreshed.
        if (!model.hasRights) {
            if (model.noRightsErrorMessage != null &&
                    model.noRightsErrorMessage.length() != 0) {
                showTextNoticeDialog(model.noRightsErrorMessage);
            }
        }

    }

    /**
     * Also resets the adapter's selection, so this needs unitsAdapter to exist before it is
     * called.
     */
    public final void hideMoveControls() {
        setMoveControlsVisibility(View.GONE);
        unitsAdapter.resetSelection();
    }

    @Override
    public final void onReset() {
        // The no-rights message is shown, and the root view is re-enabled only when that dialog
        // closes.
        ButtonDialog buttonDialog = DialogFactory.createTextNoticeDialog(model.noRightsErrorMessage);
        buttonDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public final void onClosed() {
                DeploymentView.this.enableRootView();
            }
        });
        buttonDialog.show(getFragmentManager(), "DeploymentView");
    }

    private void showMoveControls() {
        setMoveControlsVisibility(View.VISIBLE);
    }

    /**
     * The slider with its move and cancel buttons, shown while a unit picked in onMove waits for
     * its count.
     */
    private void setMoveControlsVisibility(int visibility) {
        slider.setVisibility(visibility);
        moveButton.setVisibility(visibility);
        baseViewFooter.findViewById(R.id.deployment_cancel_btn).setVisibility(visibility);
    }

    /**
     * Drops the move picked in onMove, so the move button offers no direction.
     */
    private void onMoveCanceled() {
        moveMode = 0;
        maxCount = 0;
    }

    private void showItemsBar() {
        setItemsBarVisibility(View.VISIBLE);
    }

    private void hideItemsBar() {
        setItemsBarVisibility(View.GONE);
    }

    private void setItemsBarVisibility(int visibility) {
        itemsRecycler.setVisibility(visibility);
        useButton.setVisibility(visibility);
    }

    @Override
    protected final boolean hasTitleBar() {
        return true;
    }

    private static boolean hasFortressTowers() {
        // Only view modes 5 and 7 show the total-army row.
        return PelriRelV6App.getViewMode() == 5 || PelriRelV6App.getViewMode() == 7;
    }

    private static boolean isTradePostWorld() {
        return PelriRelV6App.getViewMode() == 4;
    }

    @Override
    public final void reloadData() {
        // A view opened with the "from_command_center" parameter closes instead of reloading
        // itself.
        if(params != null && params.containsKey("from_command_center")) {
            closeView();
        } else {
            super.reloadData();
        }
    }

    @Override
    public final void onValueChanged(int value) {
        // Only an "s1" move-in is reported: reaching the slider's maximum calls onMoveOutClicked,
        // and any other value calls onMoveDialogShown.
        if (listener != null) {
            if (selectedArmyId.equalsIgnoreCase("s1") && moveMode == 1) {
                if (value == slider.getMaxValue()) {
                    listener.onMoveOutClicked(getView());
                } else {
                    listener.onMoveDialogShown(getView());
                }
            }
        }
    }

    @Override
    public final void updateTitle() {
        super.updateTitle();
        // The flag is cleared before loading, so a hot-offers reload triggers exactly one load.
        if (reloadPending) {
            reloadPending = false;
            controller.load();
        }
    }

    @Override
    public final void onItemAction(final ImperialItem selected) {
        // Buying needs at least the item's diamond cost, so 50 diamonds buy an item costing 50.
        // The types of all bar items go to fastBuy as barIds, and the layout is re-enabled
        // whenever the dialog closes.
        ItemDetailDialog itemDetailDialog = ItemDetailDialog.newInstance(selected, 1);
        itemDetailDialog.showBuyButton = true;
        itemDetailDialog.listener = new ButtonDialog.ButtonClickListener() {
            @Override
            public final void onButtonClick(ButtonDialog dialog, Bundle params, int buttonId) {
                switch (buttonId) {
                    case R.id.buy_button:
                        dialog.dismiss();
                        if (model.availableDiamonds >= selected.diamondsCost) {
                            ArrayList<Integer> barIds = new ArrayList<>();
                            for (ImperialItem i : model.imperialItems) {
                                barIds.add(i.type);
                            }
                            controller.fastBuy(selected.type, 1, selected.itemQuantity, barIds,
                                    model);
                        } else {
                            showNotEnoughDiamondsDialog(model.availableDiamonds, selected.diamondsCost);
                        }
                        break;
                    // Button 111 loads hot offers and marks a reload, which updateTitle carries
                    // out later.
                    case 111:
                        reloadPending = true;
                        controller.loadHotOffers2();
                        break;
                }
            }
        };
        itemDetailDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public final void onClosed() {
                enableLayout();
            }
        });
        itemDetailDialog.show(getFragmentManager(), ItemDetailDialog.itemDialogTag);
    }

    @Override
    public final void onViewReady(View v) {
        // Binds every widget and wires this fragment as their listener; refreshContent assumes all
        // these fields are set.
        itemsRecycler = (RecyclerView) v.findViewById(R.id.items_recycler);
        itemsAdapter = new ItemSelectAdapter(getContext(), this, 0);
        itemsRecycler.setAdapter(itemsAdapter);

        useButton = (IOButton) v.findViewById(R.id.use_button);
        useButton.setOnClickListener(this);

        headerDivider = v.findViewById(R.id.deployment_header_divider);

        fortressLevelText = (TextView) v.findViewById(R.id.deployment_fortress);
        towersText = (TextView) v.findViewById(R.id.deployment_towers);
        moatText = (TextView) v.findViewById(R.id.deployment_moat);
        curtainWallText = (TextView) v.findViewById(R.id.deployment_curtain_wall);
        hitPointsText1 = (TextView) v.findViewById(R.id.deployment_hit_points_1);
        hitPointsText2 = (TextView) v.findViewById(R.id.deployment_hit_points_2);
        garrisonedText = (TextView) v.findViewById(R.id.deployment_garrisoned);
        limitText = (TextView) v.findViewById(R.id.deployment_limit);
        freeGarrisonText = (TextView) v.findViewById(R.id.deployment_free_garrison);

        allOnFieldButton = (Button) v.findViewById(R.id.deployment_all_on_field_btn);
        allOnFieldButton.setOnClickListener(this);

        formationLabel = (TextView) v.findViewById(R.id.deployment_defensive_formation_lbl);
        formationEditText = (EditText) v.findViewById(R.id.deployment_defensive_formation_et);
        formationEditText.setOnClickListener(this);


        emptyView = (TextView) v.findViewById(R.id.deployment_empty);

        // The list is created empty and owned here; the adapter reads it, and refreshContent
        // mutates it.
        units = new ArrayList<>();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        unitsAdapter = new DeploymentAdapter(getActivity(), units, this, inflater);
        unitsListView = (ExpandableHeightListView) v.findViewById(R.id.deployment_units_lv);
        unitsListView.setAdapter(unitsAdapter);
        // The list view shows emptyView on its own when the adapter has no rows.
        unitsListView.setEmptyView(emptyView);

        slider = (CustomSlider) v.findViewById(R.id.deployment_slider);
        slider.setOnSliderValueChangedListener(this);
        moveButton = (Button) v.findViewById(R.id.deployment_move_btn);
        moveButton.setOnClickListener(this);

        Button cancel = (Button) v.findViewById(R.id.deployment_cancel_btn);
        cancel.setOnClickListener(this);
        // Called only after unitsAdapter is built, because hideMoveControls resets its selection.
        hideMoveControls();

        header = (ViewGroup) v.findViewById(R.id.deployment_header);
        totalArmyLayout = (RelativeLayout) v.findViewById(R.id.deployment_total_army_layout);

        totalArmyText = (TextView) v.findViewById(R.id.deployment_total_army);
        containerLayout = (LinearLayout) v.findViewById(R.id.deployment_container_layout);
        inTradePostText = (TextView) v.findViewById(R.id.deployment_in_trade_post);
        garrisonPart = (LinearLayout) v.findViewById(R.id.deployment_header_garrison_part);
        moatLabel = (TextView) v.findViewById(R.id.deployment_moat_lbl);
        hitPointsLabel = (TextView) v.findViewById(R.id.deployment_hit_points_lbl_1);
        curtainWallLabel = (TextView) v.findViewById(R.id.deployment_curtain_wall_lbl);

        allInGarrisonButton = (Button) v.findViewById(R.id.deployment_all_in_garrison);
        allInGarrisonButton.setOnClickListener(this);

    }

    @Override
    public final void onUnitClick(DeploymentUnit unit) {
        hideKeyboard();
        Bundle params = new Bundle();
        params.putInt("layout_r_id", R.layout.base_info_dialog);
        String unitId = unit.getId();
        Bitmap unitBitmap = ImageUtil.getUnitBitmap(getActivity(), unitId, false);
        params.putParcelable("item_icon_red_id", unitBitmap);
        String unitTitle = unit.getTitle();
        params.putString("title_txt", unitTitle);
        String unitDescription = unit.getDescription();
        params.putString("item_desc", unitDescription);
        String unitAttackTxt = LocaleUtil.format("%s", unit.getAttack());
        params.putString("item_unit_dialog_attack", unitAttackTxt);
        String unitHpTxt = LocaleUtil.format("%s", unit.getHitPoints());
        params.putString("item_unit_dialog_hit_points", unitHpTxt);
        String unitSpeedTxt = LocaleUtil.format("%s", unit.getSpeed());
        params.putString("item_unit_dialog_speed", unitSpeedTxt);
        String unitCapacityTxt = LocaleUtil.format("%s", unit.getCarryingCapacity());
        params.putString("item_unit_dialog_carrying_capacity", unitCapacityTxt);
        String unitStrengthTxt = LocaleUtil.format("%s", unit.getPillageStrength());
        params.putString("item_unit_dialog_pillage_strength", unitStrengthTxt);
        String unitUpkeepTxt = LocaleUtil.format("%s", unit.getUpkeep());
        params.putString("item_unit_dialog_upkeep", unitUpkeepTxt);
        ButtonDialog dialog = DialogFactory.createDialogOfClass(CommandCenterUnitInfoDialog.class, params, null);
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public final boolean isScrollable() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_command_center_deployment;
    }
}
