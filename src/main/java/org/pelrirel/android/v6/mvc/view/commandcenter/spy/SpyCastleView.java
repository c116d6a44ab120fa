/*
 * Shows the send-spies screen for one target among nine castles on a 3×3 grid, and lists the
 * running spy missions with their countdowns. onViewReady inflates its own footer (slider and
 * buttons), binds the views, reads the target holding and x/y position from params, and registers
 * this view as the controller's update callback. refreshContent draws the model: header, castle
 * grid, footer levels, and either the selection state or the mission state, chosen by
 * selectedSpyCount. Clicks call controller methods, and their results come back through onResult,
 * which updates single missions or reloads. retryLoad repeats the original sendSpies request;
 * retryPending merges several timer-driven reloads into one, and animateNextUpdate makes only the
 * next render animate.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.HoldingImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.SendSpiesController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class SpyCastleView extends BaseViewFragment<EspionageCastleEntity, SendSpiesController> implements View.OnClickListener, CustomSlider.OnSliderValueChangedListener, CountdownManager.TickListener, HoldingController.Callback {
    /**
     * Total number of castles
     */
    private static final int CASTLE_COUNT = 9;
    /**
     * Length in milliseconds of every AutoTransition on this screen: the castle grid toggle and
     * the switch between selection and mission states.
     */
    private static final int DURATION = 170;
    /**
     * Target holding and map position, read from params in onViewReady. A missing key gives -1,
     * which retryLoad treats as no target. Without any params the three fields keep their default
     * 0.
     */
    private int holdingId;
    private int posX;
    private int posY;
    /**
     * Set by onTimerFinished before it reloads. Cleared again by refreshContent and onResult, so
     * later timer expiries can trigger another reload.
     */
    private boolean retryPending;

    /**
     * Countdown manager shared with missionsAdapter, with this view as its TickListener. It is
     * cleared in onCovered, and cleared and nulled in onDestroy.
     */
    private CountdownManager castleHelper;

    private ConstraintLayout castlesGroup;
    /**
     * Empty view to properly calculate container widths
     */
    private View widthKeeper;
    /**
     * Total number of own spies
     */
    private TextView ownSpiesCount;
    /**
     * The amount of spies the user has selected to send
     */
    private int selectedSpyCount;

    private ViewGroup scrollRoot;
    private View currentMission;
    private CustomSlider slider;

    private HoldingImageView holdingImage;
    private TextView selectedSpies;
    private View missionsListHeader;
    private RecyclerView missionsRecycler;
    private ViewGroup selectButtonGroup;
    private ViewGroup currentMissionFooter;
    private IOButton selectButton;
    private IOButton cancelButton;
    private IOButton resetButton;
    private IOButton sendButton;
    private SpyMissionAdapter missionsAdapter;
    private View emptyView;
    private SpyHeaderView header;
    private ImageView stateImage;
    private SpyFooterLevelsView footerLevels;
    /**
     * Flag to determine if the new state of the view should be animated
     */
    private boolean animateNextUpdate;
    @Override
    public final boolean hasTitleBar() {
        return true;
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.command_center_send_spies_title);
    }

    public final boolean hasFooter() {
        // We are inflating our own footer
        return true;
    }

    @Override
    public final void onViewReady(View view) {
        // Inflating the footer by hand and changing its layout so it fits our needs
        View exactFooter = LayoutInflater.from(getActivity()).inflate(R.layout.spy_castle_footer, baseViewFooter, false);
        // The divider is looked up in the base footer, not in the inflated one, so the base
        // footer's top divider loses its margins.
        ViewUtils.setMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);
        footerLevels = exactFooter.findViewById(R.id.spy_footer_levels);
        slider = exactFooter.findViewById(R.id.slider);
        slider.setInputInfoText(getStringSafely(R.string.command_center_send_spies_footer_spies_lbl));
        slider.setOnSliderValueChangedListener(this);

        selectButtonGroup = exactFooter.findViewById(R.id.select_button_group);
        currentMissionFooter = exactFooter.findViewById(R.id.current_mission_footer);
        selectButton = exactFooter.findViewById(R.id.select);
        selectButton.setOnClickListener(this);
        cancelButton = exactFooter.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        resetButton = exactFooter.findViewById(R.id.reset);
        resetButton.setOnClickListener(this);
        sendButton = exactFooter.findViewById(R.id.send);
        sendButton.setOnClickListener(this);

        ownSpiesCount = exactFooter.findViewById(R.id.own_spies_count);
        // The custom footer goes into the base footer container and is shown at once;
        // refreshContent hides it again when the model has no holding.
        baseViewFooter.addView(exactFooter);
        showFooter();

        // A missing key falls back to -1 (for example, a bundle with only "holdingId" leaves posX
        // and posY at -1), which disables retryLoad's request.
        if (params != null) {
            holdingId = params.getInt("holdingId", -1);
            posX = params.getInt("x", -1);
            posY = params.getInt("y", -1);
        }

        castlesGroup = view.findViewById(R.id.castles_group);
        castlesGroup.setOnClickListener(this);
        widthKeeper = view.findViewById(R.id.width_keeper);
        scrollRoot = view.findViewById(R.id.scroll_root);

        header = view.findViewById(R.id.spy_header);
        currentMission = view.findViewById(R.id.current_mission);
        holdingImage = view.findViewById(R.id.holding_image);
        selectedSpies = view.findViewById(R.id.selected_spies);
        missionsListHeader = view.findViewById(R.id.missions_list_header);
        missionsRecycler = view.findViewById(R.id.missions_recycler);
        // Nested scrolling is off so the list scrolls as part of scrollRoot rather than on its
        // own.
        missionsRecycler.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager recyclerLayoutManager = new WrapContentLinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        missionsRecycler.setLayoutManager(recyclerLayoutManager);
        // The countdown manager must exist before the adapter, because the adapter takes it in its
        // constructor.
        castleHelper = new CountdownManager(this);
        missionsAdapter = new SpyMissionAdapter(castleHelper, this, false);
        missionsRecycler.setAdapter(missionsAdapter);

        emptyView = view.findViewById(R.id.empty);
        stateImage = view.findViewById(R.id.state_image);

        // Lets the controller call back into this view (HoldingController.Callback) with results,
        // notices and alerts.
        controller.updateCallback = this;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.spy_castle;
    }

    @Override
    public final boolean isHiddenWhenCovered() {
        // The view stays visible when another screen covers it; onCovered still stops its
        // countdowns.
        return false;
    }

    @Override
    public final void refreshContent() {
        // If the model carries any of these message types, nothing is drawn and both
        // animateNextUpdate and retryPending keep their values.
        if (hasMessageOfType(model, new int[]{3, 5, 6, 7, 9})) {
            return;
        }

        retryPending = false;
        // The animate flag is used once: it is read here and cleared, so only the first render
        // after onNextReloaded or onPreviousReloaded animates.
        boolean animate = animateNextUpdate;
        animateNextUpdate = false;

        boolean ready = true;
        HoldingItem currentHolding = model.holding;
        // With no holding there is nothing to target. Zero spies shows the empty-screen text,
        // anything else a generic error. The footer is hidden and the rest of the update is skipped.
        if (currentHolding == null) {
            if (model.spyCount == 0) {
                showErrorDialog(getStringSafely(R.string.espionage_send_spies_empty_screen));
            } else {
                showErrorDialog(getStringSafely(R.string.ui_unexpected_error));
            }
            if (childLayout != null) {
                childLayout.setVisibility(View.GONE);
            }
            hideFooter();
            ready = false;
        }
        if (ready) {
            header.setAllianceAndPoints(model.allianceName, false, model.alliancePoints, this);
            SpyHeaderView header = this.header;
            int distance = currentHolding.distance;
            header.castleNameView.setText(currentHolding.name);
            String distanceText;
            // A positive distance is formatted and its label shown, for example 12 becomes the
            // formatted "12". Zero or a negative value leaves the text blank and makes the label
            // INVISIBLE, so the header keeps its layout space.
            if (distance > 0) {
                distanceText = NumberFormatter.formatObject(distance);
                header.distanceTextView.setVisibility(View.VISIBLE);
            } else {
                distanceText = "";
                header.distanceTextView.setVisibility(View.INVISIBLE);
            }
            header.distanceView.setText(distanceText);

            // Each castle view is found through getCastleViewId(1–9). The current target is drawn
            // at full alpha and the others at 0.4. The colour is stored without '#', so "FF0000"
            // becomes "#FF0000" before parsing.
            for (EspionageCastleEntity.Castle holding : model.castles) {
                int castleId = getCastleViewId(holding.id);
                View getHolding = castlesGroup.findViewById(castleId);
                getHolding.setAlpha(holding.id == currentHolding.id ? 1 : 0.4f);
                TextView label = getHolding.findViewById(R.id.grid_item_image);
                label.setText(getCastleLabel(holding.id));
                TextView allianceName = getHolding.findViewById(R.id.castle_name);
                allianceName.setText(holding.allianceName);
                allianceName.setBackgroundColor(Color.parseColor(String.format("#%s", holding.color)));
            }

            // Selection or mission state is chosen before the mission list is filtered for the
            // current holding. emptyView is visible only when spyCount is zero or less.
            updateSelection(currentHolding, animate);
            updateMissions(currentHolding);

            footerLevels.setLevels(model.espionageLevelOwn, 0, model.espionageLevelAlliance);
            int visibility = model.spyCount > 0 ? View.GONE : View.VISIBLE;
            emptyView.setVisibility(visibility);
        }
    }

    /**
     * The header and list are shown only for a non-empty list, but the adapter always gets the
     * list, possibly null or empty, filtered by this holding's label, type and last report id.
     */
    private void updateMissions(HoldingItem holding) {
        ArrayList<SpyMission> missions = model.missions;
        if (missions != null && missions.size() > 0) {
            missionsListHeader.setVisibility(View.VISIBLE);
            missionsRecycler.setVisibility(View.VISIBLE);
        } else {
            missionsListHeader.setVisibility(View.GONE);
            missionsRecycler.setVisibility(View.GONE);
        }
        missionsAdapter.setMissionsWithFilters(missions, getCastleLabel(holding.id), holding.holdingType, holding.lastReportId);
    }

    /**
     * A positive selectedSpyCount shows the mission state, with the header showing the holding and
     * count; otherwise the selection state is shown. Example: 50 spies with 20 selected gives the
     * mission state, and the slider gets max 50 and value 20.
     */
    private void updateSelection(HoldingItem holding, boolean animate) {
        if (selectedSpyCount > 0) {
            updateHoldingHeader(holding);
            showMissionState(animate);
        } else {
            showSelectionState(animate);
        }

        ownSpiesCount.setText(NumberFormatter.formatObject(model.spyCount));
        slider.setMaxValue(model.spyCount);
        slider.setValue(selectedSpyCount);
    }

    /**
     * The icon selector and the image position both come from the holding type, and the castle
     * label (such as the nw text for id 1) is drawn on the image.
     */
    private void updateHoldingHeader(HoldingItem holding) {
        int icon = IconResolver.getProvinceIconSelector(holding.holdingType);
        holdingImage.setPositionByHoldingType(holding.holdingType);
        holdingImage.setImageResource(icon);
        holdingImage.setText(getCastleLabel(holding.id));
        selectedSpies.setText(NumberFormatter.formatObject(selectedSpyCount));
    }

    @Override
    public void onClick(View v) {
        // Every click first plays the click sound.
        playSound();
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel only empties the slider; selectedSpyCount and the shown state are left as
                // they are.
                slider.setValue(0);
                hideKeyboard(slider.getNumberInput());
                return;
            case R.id.reset:
                // Remove all users selection
                int spiesToShow = selectedSpyCount;
                selectedSpyCount = 0;
                updateSelection(model.holding, true);
                slider.setValue(spiesToShow);
                return;
            case R.id.select:
                // Only a positive slider value is kept as the selection. A value of 0 shows a
                // message, and the screen stays in the selection state.
                selectedSpyCount = slider.getValue();
                if (selectedSpyCount > 0) {
                    updateSelection(model.holding, true);
                } else {
                    showMessage(getStringSafely(R.string.spy_castle_no_spies_selected));
                }
                hideKeyboard(slider.getNumberInput());
                return;
            case R.id.last_report:
                // The screen's params are copied into a new bundle, so the report request carries
                // this screen's holding and position.
                showLoadingIndicator();
                disableRootView();
                Bundle bundle = new Bundle();
                if (params != null) {
                    bundle.putAll(params);
                }
                controller.loadSpyRallyReport(model.holding.lastReportId, true, bundle);
                return;
            case R.id.castles_group:
                ConstraintSet set = new ConstraintSet();
                set.clone(castlesGroup);
                // applyExpandedLayout sets the width keeper to 0, so a zero width means only the
                // target castle is shown and this click brings back all nine. Any other width
                // collapses the grid to the target castle. The set is cloned from the current
                // layout and applied after beginDelayedTransition, so the change animates over
                // DURATION.
                if (widthKeeper.getWidth() == 0) {
                    applyCollapsedLayout(set);
                    stateImage.setImageResource(R.drawable.img_shrink);
                } else {
                    applyExpandedLayout(set);
                    stateImage.setImageResource(R.drawable.img_expand);
                }
                final AutoTransition transition = new AutoTransition();
                transition.setDuration(DURATION);
                TransitionManager.beginDelayedTransition(scrollRoot, transition);
                set.applyTo(castlesGroup);
                return;
            case R.id.send:
                // A single Holdings entry holding the current target id and the chosen count is
                // sent. The MessageEntity branch of onResult later clears the selection and
                // reloads.
                showLoadingIndicator();
                ArrayList<SendSpiesAsyncService.Holdings> ids = new ArrayList<>();
                ids.add(new SendSpiesAsyncService.Holdings(model.holding.id, selectedSpyCount));
                controller.sendSpiesToAlliance(model.allianceId, ids);
                return;
            case R.id.alliance_name:
                showLoadingIndicator();
                disableRootView();
                controller.openAlliance(model.allianceId);
                return;
            // Uses break, not return, so it reaches the enableRootView and unlockUi calls at the end,
            // the same as an unknown id.
            case R.id.show_on_map:
                // The clicked view's tag must hold the SpyMission whose position the map opens.
                SpyMission mission = (SpyMission) v.getTag();
                controller.openMap(mission.posX, mission.posY);
                break;
            case R.id.spy_infiltrate:
                showLoadingIndicator();
                disableRootView();
                SpyMission target = (SpyMission) v.getTag();
                // A mission with spyState 0 is infiltrated. Any other state opens that mission's
                // rally report, passing a copy of the screen params and false, where the
                // last-report button passes true.
                if (target.spyState == 0) {
                    controller.infiltrateSpies(target);
                } else {
                    Bundle params = new Bundle();
                    if (this.params != null) {
                        params.putAll(this.params);
                    }
                    controller.loadSpyRallyReport(target.missionId, false, params);
                }
                return;
            case R.id.retreat:
                showLoadingIndicator();
                disableRootView();
                controller.retreatSpies((SpyMission) v.getTag());
                return;
            default:
                break;
        }
        // Reached only by show_on_map and unknown ids; every other case returns earlier.
        enableRootView();
        enableRootView();
    }

    /**
     * The slider and select buttons appear only when the player has spies. The mission panel and
     * its footer are always hidden here.
     */
    private void showSelectionState(boolean animate) {
        if (animate) {
            final AutoTransition transition = new AutoTransition();
            transition.setDuration(DURATION);
            TransitionManager.beginDelayedTransition(viewRoot, transition);
        }

        currentMission.setVisibility(View.GONE);

        if (model.spyCount > 0) {
            slider.setVisibility(View.VISIBLE);
            selectButtonGroup.setVisibility(View.VISIBLE);
        } else {
            slider.setVisibility(View.GONE);
            selectButtonGroup.setVisibility(View.GONE);
        }
        currentMissionFooter.setVisibility(View.GONE);
    }

    /**
     * The reverse of showSelectionState: the mission panel and its footer (cancel, reset, send)
     * are shown, and the slider and select group hidden.
     */
    private void showMissionState(boolean animate) {
        if (animate) {
            final AutoTransition transition = new AutoTransition();
            transition.setDuration(DURATION);
            TransitionManager.beginDelayedTransition(viewRoot, transition);
        }

        currentMission.setVisibility(View.VISIBLE);
        slider.setVisibility(View.GONE);
        selectButtonGroup.setVisibility(View.GONE);
        currentMissionFooter.setVisibility(View.VISIBLE);
    }

    /**
     * The own-spies count turns red when the slider reaches its maximum, meaning every spy is
     * selected. For example, with max 50, a value of 50 is red and 49 uses the default colour.
     */
    @Override
    public final void onValueChanged(int value) {
        if (value == slider.getMaxValue()) {
            ownSpiesCount.setTextColor(getResources().getColor(R.color.TextColorRed));
        } else {
            ownSpiesCount.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
        }
    }

    /**
     * Configures the layout to display all castles
     */
    private static void applyCollapsedLayout(ConstraintSet set) {
        // Loops over all nine ids instead of model.castles, so every castle view becomes visible
        // again. Width 0 is ConstraintSet's match-constraint width, so the castles share the
        // available space.
        set.constrainWidth(R.id.width_keeper, -1);
        for (int i = 1; i <= CASTLE_COUNT; i++) {
            int id = getCastleViewId(i);
            set.setVisibility(id, View.VISIBLE);
            set.constrainWidth(id, 0);
        }
    }

    /**
     * Applies the animation to remain only the selected castle
     */
    private void applyExpandedLayout(ConstraintSet set) {
        // The keeper width of 0 is what the castles_group click checks on the next tap. The target
        // castle is pinned to its current pixel width, measured before the transition starts, and
        // the others become GONE. This needs a non-null model.holding.
        set.constrainWidth(R.id.width_keeper, 0);
        for (EspionageCastleEntity.Castle holding : model.castles) {
            int id = getCastleViewId(holding.id);
            if (holding.id == model.holding.id) {
                View view = castlesGroup.findViewById(id);
                int width = view.getWidth();
                set.setVisibility(id, View.VISIBLE);
                set.constrainWidth(id, width);
            } else {
                set.setVisibility(id, View.GONE);
            }
        }
    }

    /**
     * Finds the id of the view that should expand when clicking a given castle
     *
     * @param id is the castle id
     * @return the id of the view to expand when clicking this castle.
     * Will return 0 (zero) if id does not represent and castle
     */
    private static int getCastleViewId(int id) {
        // Ids 1 to 9 map to the grid views in row order from nw to se. Any other id gives 0.
        switch (id) {
            case 1:
                return R.id.nw_castle;
            case 2:
                return R.id.n_castle;
            case 3:
                return R.id.ne_castle;
            case 4:
                return R.id.w_castle;
            case 5:
                return R.id.c_castle;
            case 6:
                return R.id.e_castle;
            case 7:
                return R.id.sw_castle;
            case 8:
                return R.id.s_castle;
            case 9:
                return R.id.se_castle;
        }
        return 0;
    }

    /**
     * Finds the text that will be displayed on the castle icon based on the holding id.
     *
     * @param id is the castle id
     * @return the text that will be displayed on the castle.
     * Will return an empty string if id does not represent a castle
     */
    private String getCastleLabel(int id) {
        // Uses the same 1–9 order as getCastleViewId, so a castle's label and view always match.
        switch (id) {
            case 1:
                return getStringSafely(R.string.spy_castle_nw);
            case 2:
                return getStringSafely(R.string.spy_castle_n);
            case 3:
                return getStringSafely(R.string.spy_castle_ne);
            case 4:
                return getStringSafely(R.string.spy_castle_w);
            case 5:
                return getStringSafely(R.string.spy_castle_c);
            case 6:
                return getStringSafely(R.string.spy_castle_e);
            case 7:
                return getStringSafely(R.string.spy_castle_sw);
            case 8:
                return getStringSafely(R.string.spy_castle_s);
            case 9:
                return getStringSafely(R.string.spy_castle_se);
        }
        return "";
    }

    /**
     * Results are ignored if the entity or model is null. Entity messages are shown first. Any of
     * the listed message types leads to a reload instead of type-specific handling, and entity
     * types not listed below change nothing.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object entity, Bundle extractParams) {
        retryPending = false;
        if (entity != null && model != null) {
            BaseEntity baseEntity = (BaseEntity) entity;
            showEntityMessages(baseEntity);
            if (!hasMessageOfType(baseEntity, new int[]{3, 5, 6, 7, 9})) {
                if (entity instanceof MessageEntity) {
                    hideLoadingIndicator();
                    MessageEntity message = (MessageEntity) entity;
                    // The send succeeded: the selection is cleared, the screen animates back to
                    // the selection state, and the alliance data for the current holding is
                    // requested again.
                    selectedSpyCount = 0;
                    updateSelection(model.holding, true);
                    // Reload the alliance list
                    controller.loadEspionageAlliance(model.allianceId, model.holding.id);
                } else if (entity instanceof RankingAlliancesDialogEntity) {
                    RankingAlliancesDialogEntity rankingEntity = (RankingAlliancesDialogEntity) entity;
                    // The dialog controller reports to the hosting activity, which must implement
                    // Controller.ControllerListener or the cast fails.
                    BaseController dialogController = ControllerFactory.<AllianceMembersController>createDialogController(AllianceRankingDialog.class);
                    dialogController.listener = (Controller.ControllerListener) getActivity();
                    AllianceRankingDialog dialog = DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class, rankingEntity, dialogController, extractParams, null);
                    dialog.show(mCallbackSafeFragmentManager, "playerDialog");
                    enableRootView();
                    enableRootView();
                } else if (entity instanceof RetreatSpiesEntity) {
                    RetreatSpiesEntity data = (RetreatSpiesEntity) entity;
                    // The request bundle carries the mission under its class's simple name. It is
                    // updated with the return travel time and state 2, then replaced in the
                    // adapter.
                    SpyMission mission = (SpyMission) extractParams.getSerializable(SpyMission.class.getSimpleName());
                    mission.setTravelTime(data.returningIn);
                    mission.spyState = 2;
                    missionsAdapter.updateMission(mission);
                    enableRootView();
                    enableRootView();
                } else if (entity instanceof InfiltrateSpiesEntity) {
                    // A successful infiltration marks the mission as state 1 and loads its rally
                    // report. A failed one reloads the whole screen.
                    if (((InfiltrateSpiesEntity) entity).isSuccessfull) {
                        SpyMission mission = (SpyMission) extractParams.getSerializable(SpyMission.class.getSimpleName());
                        mission.spyState = 1;
                        missionsAdapter.updateMission(mission);
                        Bundle params = new Bundle();
                        if (this.params != null) {
                            params.putAll(this.params);
                        }
                        controller.loadSpyRallyReport(mission.missionId, false, params);
                    } else {
                        retryLoad();
                    }
                }
            } else {
                retryLoad();
            }
        }
    }

    /**
     * After the base class handles the bundle, the screen data is always requested again.
     */
    @Override
    public final void onResult(Bundle bundle) {
        super.onResult(bundle);
        retryLoad();
    }

    @Override
    public final void showNoticeDialogAndReset(String errorMessage) {
        showErrorDialog(errorMessage);
    }

    @Override
    public final void showLogoutAlert(String errorMessage) {
        // In this view the server's alert is a plain error dialog: it does not log out.
        showErrorDialog(errorMessage);
    }

    /**
     * pendingKey is ignored; any finished countdown leads to a full reload.
     */
    @Override
    public final void onTimerFinished(int pendingKey) {
        // Several retry requests before the next result cause only one reload. refreshContent and
        // onResult clear the flag.
        if (!retryPending) {
            retryPending = true;
            retryLoad();
        }
    }

    /**
     * Mission filters are applied again on each title update, but only while a model with a
     * holding exists.
     */
    @Override
    public final void updateTitle() {
        super.updateTitle();
        if (model != null && model.holding != null) {
            updateMissions(model.holding);
        }
    }

    @Override
    public final void onCovered() {
        super.onCovered();
        if (castleHelper != null) {
            // Countdowns are cleared when another screen covers this one, so no timer ticks
            // while it is hidden.
            castleHelper.clear();
        }
    }

    /**
     * Set before super is called, so the next refreshContent starts from the selection state and
     * animates once.
     */
    @Override
    public final void onNextReloaded() {
        animateNextUpdate = true;
        selectedSpyCount = 0;
        super.onNextReloaded();
    }

    @Override
    public final void onPreviousReloaded() {
        animateNextUpdate = true;
        selectedSpyCount = 0;
        super.onPreviousReloaded();
    }

    /**
     * If any of the three target values is -1 there is nothing to request, so only the root view
     * is re-enabled. Otherwise the original sendSpies request is repeated with the screen params.
     */
    private void retryLoad() {
        if (holdingId == -1 || posX == -1 || posY == -1) {
            enableRootView();
            enableRootView();
        } else {
            disableRootView();
            enableRootView();
            controller.sendSpies(holdingId, posX, posY, params);
        }
    }

    /**
     * The adapter's listener is detached and the countdowns stopped before the base teardown.
     * Nulling castleHelper makes a later onCovered skip it.
     */
    @Override
    public final void onDestroy() {
        if (missionsAdapter != null) {
            missionsAdapter.missionListener = null;
        }

        if (castleHelper != null) {
            castleHelper.clear();
            castleHelper = null;
        }
        super.onDestroy();
    }
}
