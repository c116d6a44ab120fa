/*
 * Shows the influence-map castles in a grid, with a footer that details the tapped castle and a
 * countdown taken from lordOfTheRealmTimeLeft. refreshContent puts the model into a grid adapter
 * and starts the countdown. onItemClick finds the castle whose id is the tapped position plus one,
 * fills the footer and stores that castle in selectedCastle. onClick then uses selectedCastle to
 * open the map or send spies. Tapping a linked alliance name starts an alliance lookup, and
 * onResult turns a returned RankingAlliancesDialogEntity into an alliance dialog. onViewReady must
 * run first, since it binds every view and creates the timer.
 */
package org.pelrirel.android.v6.mvc.view.map.possessions;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.rallypoint.EspionageController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceCastlesView extends BaseViewFragment<InfluenceCastlesEntity, EspionageController>
        implements View.OnClickListener, AdapterView.OnItemClickListener, CountdownManager.TickListener, HoldingController.Callback {

    private GridView castlesGrid;
    private RelativeLayout footers;
    private ImageView viewInMapButton;
    private TextView nameLabel;
    private TextView influenceLabel;
    private TextView totalInfluenceLabel;
    private TextView timeLabel;
    private TextView lordsLabel;
    private TextView daysLeftLabel;
    /**
     * Whole days left, shown in daysLeftLabel; the countdown label only runs the part under one
     * day. It is set only when more than a day remains.
     */
    private int days;
    private ImageView spyButton;
    private CountdownManager timer;
    /**
     * Set by onItemClick. onClick reads its id and coordinates, so the map and spy actions expect
     * a castle to have been tapped first.
     */
    private InfluenceCastlesEntity.CastlesItem selectedCastle;
    private InfluenceCastlesEntity.CastlesItem[] castles;
    private CastleItemAdapter adapter;

    @Override
    public String getTitle() {
        return getStringSafely(R.string.castles_alliance_castles);
    }

    @Override
    public void onViewReady(View rootView) {
        controller.updateCallback = this;
        castlesGrid = rootView.findViewById(R.id.castles_grid_view);
        castlesGrid.setOnItemClickListener(this);
        footers = rootView.findViewById(R.id.footers);
        viewInMapButton = rootView.findViewById(R.id.viewInMap);
        viewInMapButton.setOnClickListener(this);
        nameLabel = rootView.findViewById(R.id.name);
        influenceLabel = rootView.findViewById(R.id.castle_influence_percent);
        totalInfluenceLabel = rootView.findViewById(R.id.castle_total_influence_percent);
        timeLabel = rootView.findViewById(R.id.time);
        lordsLabel = rootView.findViewById(R.id.tvLords);
        daysLeftLabel = rootView.findViewById(R.id.days_left);
        spyButton = rootView.findViewById(R.id.spy);
        // One CountdownManager per view; startTimer, onClick and reloadData all act on this
        // instance.
        timer = new CountdownManager(this);
    }

    @Override
    public void refreshContent() {
        castles = model.castles;
        // When the model has no castles, the grid keeps whatever adapter it already had.
        if (castles != null) {
            adapter = new CastleItemAdapter(getActivity(), castles);
            castlesGrid.setAdapter(adapter);
        }

        // When this flag is off, the lords, time and days labels keep the visibility they already
        // had.
        if (model.isLordsOfTheRealmActivated) {
            lordsLabel.setVisibility(View.VISIBLE);
            timeLabel.setVisibility(View.VISIBLE);
            int timeLeft = model.lordOfTheRealmTimeLeft;
            // Above one day the time splits into whole days and a remainder. 90000 s gives days =
            // 1 and 3600 s on the timer. Exactly 86400 s is not above one day, so it takes the
            // else branch and the timer runs the full 86400 s.
            if (timeLeft > 24 * 3600) {
                days = timeLeft / (24 * 3600);
                int secondsLeft = (int) (((long) (timeLeft) % (24 * 3600)));
                // days is at least 1 here, so the singular string is used only for exactly one
                // whole day.
                String dayLabel = days > 1 ? getStringSafely(R.string.alliance_casle_days) : getStringSafely(R.string.alliance_casle_day);
                daysLeftLabel.setText(String.format("%d %s", days, dayLabel));
                daysLeftLabel.setVisibility(View.VISIBLE);
                startTimer(secondsLeft);
            } else {
                startTimer(timeLeft);
                daysLeftLabel.setVisibility(View.GONE);
            }
        }
        // When opened from the end-of-realm view the map button stays disabled; the early return
        // keeps the line below from enabling it again.
        if (params != null) {
            if (params.containsKey("from_end_realm_view")) {
                viewInMapButton.setEnabled(false);
                return;
            }
        }
        viewInMapButton.setEnabled(true);
    }

    /**
     * Runs the single countdown under id 1. The old entry with that id is removed first, so a
     * repeat refresh replaces the countdown instead of adding a second one that also writes to
     * timeLabel. Both callers pass at most 86400 s, so the millisecond value stays under
     * 86,400,000.
     */
    private void startTimer(int secondsLeft) {
        int timerId = 1;
        timer.removeTimer(timerId);
        CountdownManager.CountdownEntry countdownEntry = new CountdownManager.CountdownEntry(secondsLeft * 1000, timerId, timeLabel);
        timer.addTimer(countdownEntry);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_map_alliance_castles;
    }

    @Override
    public void onClick(View v) {
        // The click sound plays, input is turned off and the footer is shown again before any action runs.
        playSound();
        disableRootView();
        showFooter();
        footers.setVisibility(View.VISIBLE);
        // Both real actions clear the countdown and leave the root view disabled while their
        // request runs. Any other id turns input back on at once, since nothing was started.
        switch (v.getId()) {
            case R.id.viewInMap:
                timer.clear();
                controller.openMap(selectedCastle.x, selectedCastle.y);
                break;
            case R.id.spy:
                timer.clear();
                EspionageController espionageController = controller;
                // selectedCastle.id is held as a string, and parseInt throws NumberFormatException
                // unless it is a decimal number. The callback carries the castle id and
                // coordinates along with the request.
                int castleId = Integer.parseInt(selectedCastle.id);
                int x = selectedCastle.x;
                int y = selectedCastle.y;
                EspionageController.SpyCastleCallback listener = new EspionageController.SpyCastleCallback(espionageController, espionageController.listener, castleId, x, y);
                SendSpiesAsyncService asyncService = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, listener);
                asyncService.loadSendSpiesCastle(castleId, x, y);
                break;
            default: {
                enableRootView();
                enableLayout();
            }
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Stops every running countdown after the base reload, so no timer keeps writing to
        // timeLabel for data that is being replaced.
        timer.clear();
    }

    /**
     * Nothing happens when the countdown ends.
     */
    @Override
    public void onTimerFinished(int page) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Marks the tapped cell for the adapter, which then redraws every other cell at 40%
        // opacity.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // Grid positions map to castle ids: position 0 shows the castle with id "1". The loop
        // looks the castle up by id instead of indexing the array by position.
        for (final InfluenceCastlesEntity.CastlesItem item : castles) {
            if (Integer.parseInt(item.id) == position + 1) {
                showFooter();
                footers.setVisibility(View.VISIBLE);
                nameLabel.setText(item.allianceName);
                influenceLabel.setText(LocaleUtil.format("%.2f%%", item.influence));
                totalInfluenceLabel.setText(LocaleUtil.format("%.2f%%", item.totalAllianceInfluence));
                selectedCastle = item;

                final int allianceId = item.allianceId;
                // Only an allianceId above zero makes the name a link, and spying also needs it.
                boolean isLinked = allianceId > 0;
                if (isLinked) {
                    ViewUtils.makeClickableColored(view.getContext(), nameLabel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            disableRootView();
                            playSound();
                            EspionageController espionageController = controller;
                            // The root view disabled here is enabled again in onResult, after the
                            // alliance dialog is shown.
                            AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new EspionageController.OpenAllianceCallback(espionageController, espionageController.listener, allianceId)).openAlliance(allianceId);
                        }
                    }, false);
                } else {
                    ViewUtils.removeLinkStyle(nameLabel);
                    nameLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.TextColorWhite));
                }

                boolean canSpy = item.canSpy;
                // A drawable is fetched again on each selection and greyed out only when spying is
                // not allowed. With a null listener the button ignores taps.
                Drawable spyBtn = ContextCompat.getDrawable(spyButton.getContext(), R.drawable.img_home_espionage);
                if (isLinked && canSpy) {
                    spyButton.setOnClickListener(this);
                } else {
                    spyButton.setOnClickListener(null);
                    ImageUtil.desaturate(spyBtn);
                }
                spyButton.setImageDrawable(spyBtn);
            }
        }
    }

    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object entity, Bundle params) {
        // Results that arrive with no entity, or after the model is gone, are dropped.
        if (entity == null || model == null) {
            return;
        }
        BaseEntity baseEntity = (BaseEntity) entity;
        showEntityMessages(baseEntity);

        final Class<AllianceRankingDialog> dialogClass;
        // A message of any of these types stops the dialog; the messages themselves were already
        // shown by the line above.
        if (!BaseViewFragment.hasMessageOfType(baseEntity, new int[]{3, 5, 6, 7, 9})) {

            if (entity instanceof RankingAlliancesDialogEntity) {
                dialogClass = AllianceRankingDialog.class;
                RankingAlliancesDialogEntity e = (RankingAlliancesDialogEntity) entity;
                AllianceMembersController c = (AllianceMembersController) ControllerFactory.createDialogController(dialogClass);
                // The host activity must implement Controller.ControllerListener, or this cast throws
                // ClassCastException.
                c.listener = (Controller.ControllerListener) getActivity();
                DialogFactory.createConfiguredEntityDialog(dialogClass, e, c, params, null)
                        .show(mCallbackSafeFragmentManager, "playerDialog");
                enableRootView();
                enableLayout();
            }
        }
    }
}
