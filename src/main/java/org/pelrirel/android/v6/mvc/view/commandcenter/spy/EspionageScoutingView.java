/*
 * Scouting tab that shows the last full scouting time, a countdown to the next field report, and
 * controls for moving spies between the field and scouting duty. refreshContent redraws everything
 * from the model. The two arrows pick a direction through setMissionMode, which caps the slider.
 * The move button then sends the slider value with that direction through the controller's
 * scouting service. A CountdownManager ticks the report timer; when it finishes, the tab reloads
 * at once if visible, or sets refreshPending so updateTitle reloads it later. onViewReady binds
 * every view field, so it must run before any click or refresh.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.ScoutingController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvcfork.controller.scouting.MapScoutingController;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

@ControllerForked(MapScoutingController.class)
public class EspionageScoutingView extends TabFragment<EspionageScoutingEntity, ScoutingController> implements
		View.OnClickListener, CountdownManager.TickListener {

	private LinearLayout infoLayout;
	private RelativeLayout lastScoutingLayout;
	private TextView lastFullScoutingText;
	private RelativeLayout newReportLayout;
	private TextView newReportText;
	private RelativeLayout deploymentLayout;
	private ImageView unitsOnFieldArrow;
	private TextView unitsOnFieldText;
	private ImageView unitsArrow;
	private TextView unitsText;
	private TextView existingMissionText;
	private Button globalMapSearchButton;
	/**
	 * Direction of the next move, "in_mission" or "out_mission". setMissionMode sets it,
	 * resetMoveControls clears it to null, and it is passed unchanged to deploySpies.
	 */
	private String missionType;
	private Button moveButton;
	private CustomSlider slider;
	/**
	 * Created in onViewReady with this view as its tick listener. It holds the report timer under
	 * id 1, which refreshContent replaces on each refresh.
	 */
	private CountdownManager reportCountdown;
	/**
	 * True when the report timer finished while the tab was hidden. updateTitle does the deferred
	 * reload and clears it.
	 */
	private boolean refreshPending;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The footer layout is chosen here, after the base onCreate has run.
		baseFooterLayout = R.layout.footer_espionage_scouting;
	}

	@Override
	public void onClick(final View v) {
		// The sound plays for every click, including ids that fall to the default branch.
		playSound();
		switch (v.getId()) {
		case R.id.scouting_units_on_field_arrow:
			// Sending spies out needs a positive gold balance. Otherwise only a message is shown,
			// and the slider and mission type stay as they were.
			if (model.isGoldPositive) {
				// The slider restarts from zero each time a direction is picked, before its
				// maximum is changed.
				slider.setValue(0);
				setMissionMode("in_mission");
			} else {
				showMessage(getStringSafely(R.string.command_center_scouting_negative_gold));
			}
			break;
		case R.id.scouting_units_arrow:
			slider.setValue(0);
			setMissionMode("out_mission");
			break;
		case R.id.scouting_global_map_search_btn:
			controller.loadMapScouting();
			break;
		case R.id.scouting_move_btn:
			// The value is read here, before the cancel branch below sets the slider back to zero.
			final int units = slider.getValue();
			controller.createScoutingService().deploySpies(units, missionType);
			// falls through: the move controls are reset after deploying
		case R.id.scouting_cancel_btn:
			resetMoveControls();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);

		ImageView unitBig = (ImageView) view.findViewById(R.id.scouting_unit_iv);
		Bitmap bitmap = ImageUtil.getUnitBitmap(getActivity(), "ks", false);
		unitBig.setImageDrawable(new RecyclableBitmapDrawable(getResources(), bitmap));

		infoLayout = (LinearLayout) view.findViewById(R.id.scouting_info_layout);

		lastScoutingLayout = (RelativeLayout) view.findViewById(R.id.scouting_last_scouting_layout);
		lastFullScoutingText = (TextView) view.findViewById(R.id.scouting_last_full_scouting);

		newReportLayout = (RelativeLayout) view.findViewById(R.id.scouting_new_report_layout);
		newReportText = (TextView) view.findViewById(R.id.scouting_new_report);
		// Ticking is scheduled here, and refreshContent adds the report entry that it ticks.
		reportCountdown = new CountdownManager(this);
		reportCountdown.scheduleTick();

		existingMissionText = (TextView) view.findViewById(R.id.scouting_existing_mission_msg);

		deploymentLayout = (RelativeLayout) view.findViewById(R.id.scouting_deployment_layout);

		unitsOnFieldText = (TextView) view.findViewById(R.id.scouting_units_on_field);

		unitsText = (TextView) view.findViewById(R.id.scouting_units);

		unitsOnFieldArrow = (ImageView) view.findViewById(R.id.scouting_units_on_field_arrow);
		// refreshContent makes each arrow unclickable when its spy count is zero, so taps reach
		// onClick only for a side that has spies.
		unitsOnFieldArrow.setOnClickListener(this);

		unitsArrow = (ImageView) view.findViewById(R.id.scouting_units_arrow);
		unitsArrow.setOnClickListener(this);

		globalMapSearchButton = (Button) view.findViewById(R.id.scouting_global_map_search_btn);
		globalMapSearchButton.setOnClickListener(this);

		slider = (CustomSlider) view.findViewById(R.id.scouting_slider);

		moveButton = (Button) view.findViewById(R.id.scouting_move_btn);
		moveButton.setOnClickListener(this);

		final Button cancelButton = (Button) view.findViewById(R.id.scouting_cancel_btn);
		cancelButton.setOnClickListener(this);

		// This call must come after the slider lookup above, because it writes to slider. The tab
		// starts with no direction chosen.
		resetMoveControls();
	}

	// Countdown callback: reloads the tab now, or on the next title update if it is hidden
	@Override
	public final void onTimerFinished(int timerId) {
		// The timer can finish after the view is gone or before any model has arrived. In that
		// case nothing is reloaded and refreshPending is not set.
		if (getView() == null || model == null) {
			return;
		}

		if (isVisible) {
			controller.loadScoutingTab2();
		} else {
			refreshPending = true;
		}
	}

	private void setMissionMode(String mode) {
		// A mode that matches neither branch changes nothing. For example, with 12 spies on the
		// field, "in_mission" lets the slider reach 12 and labels the button as send.
		if (mode.equals("in_mission")) {
			missionType = "in_mission";
			int max = model.spiesOnField;
			slider.setMaxValue(max);
			moveButton.setText(getString(R.string.command_center_scouting_send));
		}
		// Recall is capped by the number of spies currently scouting instead.
		if (mode.equals("out_mission")) {
			missionType = "out_mission";
			int max = model.spiesScouting;
			slider.setMaxValue(max);
			moveButton.setText(getString(R.string.command_center_scouting_recall));
		}
	}

	/**
	 * Back to no direction chosen: no mission type and nothing to move until an arrow is tapped.
	 */
	private void resetMoveControls() {
		missionType = null;
		slider.setValue(0);
	}

	@Override
	public final void updateTitle() {
		super.updateTitle();
		// The reload runs at most once per finished timer, because the flag is cleared right
		// after.
		if (refreshPending) {
			controller.loadScoutingTab2();
			refreshPending = false;
		}
	}

	@Override
	public final void refreshContent() {
		final String lastFullScouting = model.lastFullScouting;
		if (lastFullScouting != null) {
			lastFullScoutingText.setText(lastFullScouting);
			lastScoutingLayout.setVisibility(View.VISIBLE);
		} else {
			lastScoutingLayout.setVisibility(View.GONE);
		}

		boolean reportExists = model.isFieldIntelligenceUndergoing;
		int remainingTime = model.newReportAvailableIn;

		// A countdown appears only while field intelligence is running and time is left. Remaining
		// seconds become milliseconds, so 90 becomes 90000, and the long multiplier avoids int
		// overflow.
		if (reportExists && remainingTime > 0) {
			// The previous id-1 entry is dropped first, so repeated refreshes keep one countdown
			// instead of stacking several.
			reportCountdown.removeTimer(1);
			CountdownManager.CountdownEntry timer = new CountdownManager.CountdownEntry(remainingTime * 1000L, 1,
					newReportText);
			reportCountdown.addTimer(timer);
			newReportLayout.setVisibility(View.VISIBLE);
		} else {
			newReportLayout.setVisibility(View.GONE);
		}

		// This check must follow both branches above, because it reads the visibilities they just
		// set. The info block hides only when both children are gone.
		if ((lastScoutingLayout.getVisibility() == View.VISIBLE) || (newReportLayout.getVisibility() == View.VISIBLE)) {
			infoLayout.setVisibility(View.VISIBLE);
		} else {
			infoLayout.setVisibility(View.GONE);
		}

		final String from = model.fromProvince;
		// A null origin province means no mission is running, so the deployment controls are
		// shown. Otherwise they are hidden and the message names that province.
		if (from == null) {
			deploymentLayout.setVisibility(View.VISIBLE);
			existingMissionText.setVisibility(View.GONE);
			final int spiesOnField = model.spiesOnField;
			unitsOnFieldText.setText(NumberFormatter.formatObject(spiesOnField));
			// With no spies on the field, the send arrow shows its inactive image and stops taking
			// clicks.
			if (spiesOnField > 0) {
				unitsOnFieldArrow.setImageResource(R.drawable.img_scout_in);
				unitsOnFieldArrow.setClickable(true);
			} else {
				unitsOnFieldArrow.setImageResource(R.drawable.img_scout_in_inactive);
				unitsOnFieldArrow.setClickable(false);
			}
			final int spiesScouting = model.spiesScouting;
			unitsText.setText(NumberFormatter.formatObject(spiesScouting));
			// The same rule applies to the recall arrow, driven by the scouting count.
			if (spiesScouting > 0) {
				unitsArrow.setImageResource(R.drawable.img_scout_out);
				unitsArrow.setClickable(true);
			} else {
				unitsArrow.setImageResource(R.drawable.img_scout_out_inactive);
				unitsArrow.setClickable(false);
			}
		} else {
			deploymentLayout.setVisibility(View.GONE);
			final String text = String.format(getString(R.string.command_center_scouting_existing_mission), from);
			existingMissionText.setText(text);
			existingMissionText.setVisibility(View.VISIBLE);
		}
		// The global map search is disabled only during the first field intelligence.
		if (!model.isFirstFieldIntelligence) {
			globalMapSearchButton.setEnabled(true);
		} else {
			globalMapSearchButton.setEnabled(false);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_espionage_scouting;
	}

	@Override
	public final boolean isRefreshing2() {
		// Always returns true, whatever the tab's state.
		return true;
	}
}
