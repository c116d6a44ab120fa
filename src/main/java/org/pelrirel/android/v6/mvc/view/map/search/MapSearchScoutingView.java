/*
 * Shows the scouting tab: the time of the last full scouting, and a countdown until the next
 * report. It also has five buttons that start scouting searches through ScoutingClickHandler.
 * onViewReady creates the CountdownManager and looks up the views, and refreshContent then fills
 * them from the model's reportsInfo. When the countdown ends, the listener is asked to refresh. A
 * search click sets reportRequested. Once the countdown is not running, updateTitle passes that
 * request to the listener and clears the flag.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.kingdomsonline.android.cafebazaar.R;

public class MapSearchScoutingView
extends TabFragment<MapSearchTabScoutingEntity, MapSearchController2>
implements CountdownManager.TickListener {
	/**
	 * Set by the owning tab view before this page is added. onTimerFinished tolerates null.
	 */
	ScoutingListener listener;
	private TextView lastFullScoutingTextView;
	private TextView lastFullScoutingView;
	private TextView newReportTextView;
	private TextView newReportAvailableInView;
	private CountdownManager countdown;
	/**
	 * Set to true by ScoutingClickHandler on each button click, and reset in updateTitle after
	 * onReportRequested has been sent.
	 */
	boolean reportRequested;

	/**
	 * Called back by the owning tab view. onRefreshRequested fires when the countdown ends, and
	 * onReportRequested fires after a search started from this tab.
	 */
	public interface ScoutingListener {
		void onRefreshRequested();

		void onReportRequested();
	}

	/**
	 * A single handler is shared by all five buttons, and it picks the search by the clicked
	 * view's id.
	 */
	private BaseViewFragment<MapSearchTabScoutingEntity, MapSearchController2>.ViewClickListener clickHandler;
	private Button specialResourcesButton;
	private Button rallyPointsButton;
	private Button coloniesButton;
	private Button militaryPostsButton;
	private Button tradePostsButton;

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_map_search_scouting;
	}

	/**
	 * The finished countdown asks the listener to reload the tab's data.
	 */
	@Override
	public final void onTimerFinished(int position) {
		if (listener != null)
			listener.onRefreshRequested();
	}

	@Override
	public final void onViewReady(View view) {
		// The countdown is created here. updateViews and onCovered use it, so they depend on
		// onViewReady having run first.
		this.countdown = new CountdownManager(this);
		this.countdown.scheduleTick();

		this.lastFullScoutingTextView = ((TextView) view.findViewById(R.id.tvLastFullScoutingText));
		this.lastFullScoutingView = ((TextView) view.findViewById(R.id.tvLastFullScouting));
		this.newReportTextView = ((TextView) view.findViewById(R.id.tvNewReportText));
		this.newReportAvailableInView = ((TextView) view.findViewById(R.id.tvNewReportAvailableIn));

		this.clickHandler = new ScoutingClickHandler(this);

		this.specialResourcesButton = ((Button) view.findViewById(R.id.bSpecialResources));
		this.specialResourcesButton.setOnClickListener(this.clickHandler);
		this.rallyPointsButton = ((Button) view.findViewById(R.id.bSearchRallyPoints));
		this.rallyPointsButton.setOnClickListener(this.clickHandler);
		this.coloniesButton = ((Button) view.findViewById(R.id.bSearchColonies));
		this.coloniesButton.setOnClickListener(this.clickHandler);
		this.militaryPostsButton = ((Button) view.findViewById(R.id.bSearchMilitaryPosts));
		this.militaryPostsButton.setOnClickListener(this.clickHandler);
		this.tradePostsButton = ((Button) view.findViewById(R.id.bSearchTradePosts));
		this.tradePostsButton.setOnClickListener(this.clickHandler);
	}

	/**
	 * Also uses countdown, so refreshContent must not run before onViewReady.
	 */
	@Override
	public final void refreshContent() {
		// A null reportsInfo hides both the last-scouting pair and the new-report pair.
		MapSearchTabScoutingEntity.ReportsInfo reportsInfo = this.model.reportsInfo;
		if (reportsInfo != null) {
			String lastReport = reportsInfo.lastReportTimestamp;
			// A null timestamp hides the last-scouting label and value together; any other string
			// is shown as it is.
			if (lastReport == null) {
				setLastScoutingVisibility(View.GONE);
			} else {
				this.lastFullScoutingView.setText(lastReport);
				setLastScoutingVisibility(View.VISIBLE);
			}
			int timeToNextReport = reportsInfo.timeToNextReport;
			// Zero or a negative number of seconds means no report is pending, so the countdown
			// pair is hidden.
			if (timeToNextReport <= 0) {
				setNewReportVisibility(View.GONE);
			} else {
				// The timer with id 1 is removed before it is added again, so a repeated refresh
				// leaves one entry instead of two.
				this.countdown.removeTimer(1);
				// timeToNextReport is in seconds and the entry takes milliseconds, so 90 becomes
				// 90000.
				CountdownManager.CountdownEntry entry = new CountdownManager.CountdownEntry(timeToNextReport * 1000, 1, this.newReportAvailableInView);

				this.countdown.addTimer(entry);
				setNewReportVisibility(View.VISIBLE);
			}
		} else {
			setLastScoutingVisibility(View.GONE);
			setNewReportVisibility(View.GONE);
		}
	}

	/**
	 * The label and its value always change visibility together.
	 */
	private void setNewReportVisibility(int visibility) {
		this.newReportAvailableInView.setVisibility(visibility);
		this.newReportTextView.setVisibility(visibility);
	}

	/**
	 * The label and its value always change visibility together.
	 */
	private void setLastScoutingVisibility(int visibility) {
		this.lastFullScoutingView.setVisibility(visibility);
		this.lastFullScoutingTextView.setVisibility(visibility);
	}

	@Override
	public final void onCovered() {
		super.onCovered();
		// The countdown is cleared when another screen covers this one, so no timer keeps ticking on hidden
		// views.
		this.countdown.clear();
	}

	@Override
	public final void updateTitle() {
		enableRootView();
		super.updateTitle();
		// A search was started from this tab: ask for a fresh report once the countdown is idle
		if ((this.countdown != null) && (!this.countdown.running) && (this.reportRequested)) {
			this.listener.onReportRequested();
			this.reportRequested = false;
		}
	}
}
