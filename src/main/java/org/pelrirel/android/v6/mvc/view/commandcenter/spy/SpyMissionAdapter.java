/*
 * Binds a list of spy missions to RecyclerView rows and keeps each row's countdown registered with
 * a shared CountdownManager. Callers hand in the list through setMissions or
 * setMissionsWithFilters. The latter also fixes the holding name, type and last-report value for
 * every row. onBindViewHolder picks the visible timer, title and buttons from the mission's
 * spyState and its remaining travel time, and adds a countdown entry for timed states. Recycling
 * detaches the row's timer view from the manager. All five buttons share one click listener and
 * carry their mission as the view tag.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.HoldingImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class SpyMissionAdapter extends RecyclerView.Adapter<SpyMissionAdapter.MissionViewHolder> {
    private ArrayList<SpyMission> missions;
    private View.OnClickListener clickListener;
    /**
     * Shared with the owner: bind removes and adds countdown entries keyed by mission id, and
     * recycling detaches timer views from it.
     */
    CountdownManager missionListener;
    /**
     * Row-wide overrides set by setMissionsWithFilters; the constructor's null and -1 leave each
     * row's own values in place.
     */
    private String holdingNameOverride;
    private int holdingTypeOverride;
    private int lastReportOverride;
    /**
     * Only read for missions drawn as past missions, in the final else branch of bind.
     */
    private boolean showSendButton;

    public SpyMissionAdapter(CountdownManager missionListener, View.OnClickListener clickListener,
                             boolean showSendButton) {
        this.missionListener = missionListener;
        this.clickListener = clickListener;
        holdingNameOverride = null;
        holdingTypeOverride = -1;
        lastReportOverride = -1;
        this.showSendButton = showSendButton;
    }

    @Override
    public final MissionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the XML layout params apply.
        View v = inflater.inflate(R.layout.spy_mission_item, viewGroup, false);
        return new MissionViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(MissionViewHolder viewHolder, int i) {
        SpyMission mission = missions.get(i);

        // Every bind makes the row visible, whatever visibility a recycled view had before.
        viewHolder.itemView.setVisibility(View.VISIBLE);

        // Overrides count only when positive: with holdingTypeOverride at -1 or 0, the mission's
        // own type drives both the position and the icon.
        int holdingType = holdingTypeOverride > 0 ? holdingTypeOverride : mission.holdingType;
        viewHolder.holdingImage.setPositionByHoldingType(holdingType);
        int holdingDrawable = IconResolver.getProvinceIconSelector(holdingType);
        viewHolder.holdingImage.setImageResource(holdingDrawable);

        String holdingName = holdingNameOverride != null ? holdingNameOverride : mission.holdingName;
        viewHolder.holdingImage.setText(holdingName);

        int spyCount = mission.spyCount;
        viewHolder.spiesCount.setText(NumberFormatter.formatObject(spyCount));

        // Remaining travel in milliseconds on the elapsedRealtime clock, so travelTimeEnd must be
        // on that clock too. With travelTimeEnd at 90000 and the clock at 60000, this gives 30000;
        // an end already passed gives a negative value.
        long time = mission.travelTimeEnd - SystemClock.elapsedRealtime();
        int state = mission.spyState;
        int missionId = mission.missionId;

        // Same rule as the type: a lastReportOverride of -1 falls back to
        // mission.holdingLastReport, and a result above zero later shows the last-report button.
        int lastReport = lastReportOverride > 0 ? lastReportOverride : mission.holdingLastReport;

        // A trip whose end has passed (time below zero while travelTime is positive) is reported
        // to the manager right in bind, before a state branch is chosen, so each rebind of such a
        // row calls notifyFinished again.
        if (time < 0 && mission.travelTime > 0) {
            missionListener.notifyFinished();
        }

        // State 0 with time left is a trip under way. Any earlier countdown for this mission id is
        // removed before a fresh entry tied to this row's timer view is added, and only retreat
        // stays available.
        if (state == 0 && time > 0) {
            missionListener.removeTimer(missionId);
            String sTime = TimeUtil.formatDurationWithHours(time, true);
            viewHolder.timer.setText(sTime);
            viewHolder.timer.setTag(missionId);
            missionListener.addTimer(new CountdownManager.CountdownEntry(time, missionId, viewHolder.timer));
            viewHolder.timer.setVisibility(View.VISIBLE);
            viewHolder.retreatButton.setVisibility(View.VISIBLE);
            viewHolder.infiltrateButton.setVisibility(View.GONE);
            viewHolder.lastReportButton.setVisibility(View.GONE);
            viewHolder.spiesTitle.setText(R.string.traveling_spies);
            viewHolder.spiesTitle.setVisibility(View.VISIBLE);
            viewHolder.sendButton.setVisibility(View.GONE);
            viewHolder.showOnMapButton.setVisibility(View.GONE);
        } else if (state == 0) {
            viewHolder.timer.setVisibility(View.GONE);
            viewHolder.retreatButton.setVisibility(View.VISIBLE);
            viewHolder.infiltrateButton.setVisibility(View.VISIBLE);
            viewHolder.infiltrateButton.setText(R.string.command_center_espionage_infiltrate_btn);

            if (lastReport > 0) {
                viewHolder.lastReportButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lastReportButton.setVisibility(View.GONE);
            }


            viewHolder.spiesTitle.setText(R.string.available_spies);
            viewHolder.spiesTitle.setVisibility(View.VISIBLE);
            viewHolder.sendButton.setVisibility(View.GONE);
            viewHolder.showOnMapButton.setVisibility(View.GONE);
        } else if (state == 1) {
            viewHolder.timer.setVisibility(View.GONE);
            viewHolder.retreatButton.setVisibility(View.VISIBLE);
            viewHolder.infiltrateButton.setVisibility(View.VISIBLE);
            viewHolder.infiltrateButton.setText(R.string.command_center_espionage_spy_btn);

            if (lastReport > 0) {
                viewHolder.lastReportButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lastReportButton.setVisibility(View.GONE);
            }

            viewHolder.spiesTitle.setText(R.string.infiltrated_spies);
            viewHolder.spiesTitle.setVisibility(View.VISIBLE);
            viewHolder.sendButton.setVisibility(View.GONE);
            viewHolder.showOnMapButton.setVisibility(View.GONE);
        } else if (state == 2) {
            missionListener.removeTimer(missionId);
            String sTime = TimeUtil.formatDurationWithHours(time, true);
            viewHolder.timer.setText(sTime);
            viewHolder.timer.setTag(missionId);
            missionListener.addTimer(new CountdownManager.CountdownEntry(time, missionId, viewHolder.timer));
            viewHolder.timer.setVisibility(View.VISIBLE);
            viewHolder.retreatButton.setVisibility(View.GONE);
            viewHolder.infiltrateButton.setVisibility(View.GONE);
            viewHolder.lastReportButton.setVisibility(View.GONE);
            viewHolder.spiesTitle.setText(R.string.traveling_spies);
            viewHolder.spiesTitle.setVisibility(View.VISIBLE);
            viewHolder.sendButton.setVisibility(View.GONE);
            viewHolder.showOnMapButton.setVisibility(View.GONE);
        } else {
            viewHolder.timer.setVisibility(View.GONE);
            viewHolder.retreatButton.setVisibility(View.GONE);
            viewHolder.infiltrateButton.setVisibility(View.GONE);

            if (lastReport > 0) {
                viewHolder.lastReportButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lastReportButton.setVisibility(View.GONE);
            }

            viewHolder.spiesTitle.setVisibility(View.GONE);
            if (showSendButton) {
                viewHolder.sendButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.sendButton.setVisibility(View.GONE);
            }

            if (mission.posX == 0 && mission.posY == 0) {
                viewHolder.showOnMapButton.setVisibility(View.GONE);
            } else {
                viewHolder.showOnMapButton.setVisibility(View.VISIBLE);
            }

            // Overwrites the spy count set above, so past missions show text instead of a number.
            viewHolder.spiesCount.setText(R.string.past_mission);
        }

        // Tags and listeners are set after every branch, so a recycled button points at this row's
        // mission even while it is hidden.
        viewHolder.retreatButton.setTag(mission);
        viewHolder.infiltrateButton.setTag(mission);
        viewHolder.lastReportButton.setTag(mission);
        viewHolder.sendButton.setTag(mission);
        viewHolder.showOnMapButton.setTag(mission);

        viewHolder.retreatButton.setOnClickListener(clickListener);
        viewHolder.infiltrateButton.setOnClickListener(clickListener);
        viewHolder.lastReportButton.setOnClickListener(clickListener);
        viewHolder.sendButton.setOnClickListener(clickListener);
        viewHolder.showOnMapButton.setOnClickListener(clickListener);
    }

    /**
     * Detaches this holder's timer view from the manager when both exist; bind registers it again
     * if the next mission bound to the row is timed.
     */
    private void releaseTimer(MissionViewHolder holder) {
        if (missionListener != null) {
            if (holder != null && holder.timer != null) {
                missionListener.detachView(holder.timer);
            }
        }
    }

    @Override
    public final void onViewRecycled(MissionViewHolder holder) {
        super.onViewRecycled(holder);
        releaseTimer(holder);
    }

    /**
     * Releases the timer also when RecyclerView can't recycle the view, then leaves the return
     * value to the base class.
     */
    @Override
    public final boolean onFailedToRecycleView(MissionViewHolder holder) {
        releaseTimer(holder);
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Zero until a list has been set.
     */
    @Override
    public final int getItemCount() {
        if (missions == null) {
            return 0;
        }
        return missions.size();
    }

    /**
     * Keeps the caller's list object itself, not a copy, and applies the three overrides to every
     * row; a null name and non-positive numbers switch them off.
     */
    public final void setMissionsWithFilters(ArrayList<SpyMission> missions, String holdingName, int holdingType,
                                             int genLastReport) {
        this.missions = missions;
        holdingNameOverride = holdingName;
        this.holdingTypeOverride = holdingType;
        lastReportOverride = genLastReport;
        notifyDataSetChanged();
    }

    /**
     * Replaces only the list; overrides from an earlier setMissionsWithFilters stay in force.
     */
    public final void setMissions(ArrayList<SpyMission> missions) {
        this.missions = missions;
        notifyDataSetChanged();
    }

    /**
     * tr must equal an element already in the list. indexOf finds it, the old element is swapped
     * for tr at the same index (index 2 of [a, b, c] when tr equals c), and only that row is
     * rebound.
     */
    public final void updateMission(SpyMission tr) {
        final int i = missions.indexOf(tr);
        missions.remove(tr);
        missions.add(i, tr);
        notifyItemChanged(i);
    }

    @SuppressWarnings("deprecation")
    static final class MissionViewHolder extends RecyclerView.ViewHolder {
        private HoldingImageView holdingImage;
        private TextView spiesCount;
        private TextView timer;
        private IOButton infiltrateButton;
        private IOButton retreatButton;
        private IOButton lastReportButton;
        private ColonTextView spiesTitle;
        private IOButton sendButton;
        private IOButton showOnMapButton;

        public MissionViewHolder(View itemView) {
            super(itemView);
            holdingImage = (HoldingImageView) itemView.findViewById(R.id.holding_image);
            spiesCount = (TextView) itemView.findViewById(R.id.selected_spies);
            timer = (TextView) itemView.findViewById(R.id.timer);
            infiltrateButton = (IOButton) itemView.findViewById(R.id.spy_infiltrate);
            retreatButton = (IOButton) itemView.findViewById(R.id.retreat);
            lastReportButton = (IOButton) itemView.findViewById(R.id.last_report);
            spiesTitle = (ColonTextView) itemView.findViewById(R.id.spies_title);
            sendButton = (IOButton) itemView.findViewById(R.id.send);
            showOnMapButton = (IOButton) itemView.findViewById(R.id.show_on_map);
        }
    }
}
