/*
 * Hosts the realm-info screen: a header above the tab bar plus three tabs built in
 * doTutorialReward. onInflateContent inflates the header, onViewReady inserts it and wires the
 * rules button, and refreshContent fills it from the CalendarEntity model. For a realm with an
 * end, a CountDownTimer shows the time left each second and closes the screen when it runs out.
 * The timer is cancelled on each refresh and in onDestroyView.
 */
package org.pelrirel.android.v6.mvc.view.realminfo;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class RealmInfoFragment extends BaseTabFragment {

	private View headerView;
	private TextView nameText;
	private TextView eraEndsText;
	private TextView timeLeftText;
	private TextView willEndAtText;
	private ImageButton infoButton;

	private CountDownTimer timer;

	@Override
	public final void onInflateContent(LayoutInflater inflater, ViewGroup container) {
		super.onInflateContent(inflater, container);
		// Inflated without a parent and attached only in onViewReady, so onInflateContent must run
		// first or headerView is null there.
		headerView = inflater.inflate(R.layout.realm_info_header, null);
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// Index 0 places the header ahead of whatever the tab bar header already holds.
		tabBarHeader.addView(headerView, 0);

		nameText = (TextView) headerView.findViewById(R.id.realm_name);
		eraEndsText = (TextView) headerView.findViewById(R.id.era_ends);
		timeLeftText = (TextView) headerView.findViewById(R.id.time_left);
		willEndAtText = (TextView) headerView.findViewById(R.id.will_end_at);

		infoButton = (ImageButton) headerView.findViewById(R.id.info_btn);
		infoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFactory.createTitledMessageDialog(DialogScreen.DialogType.NOTICE,
						getString(R.string.rules), getString(R.string.calendar_info), null)
						.show(mCallbackSafeFragmentManager, "info");
			}
		});
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		if (model != null) {
			CalendarEntity calendarEntity = (CalendarEntity) model;
			nameText.setText(calendarEntity.name);

			// Cancelling first means repeated refreshes never leave an older timer ticking, or
			// calling closeView, alongside the new one.
			if (timer != null) {
				timer.cancel();
			}
			if (!calendarEntity.isEndless) {
				timeLeftText.setVisibility(View.VISIBLE);
				infoButton.setVisibility(View.VISIBLE);
				// Relies on the tab views following the order in doTutorialReward, where index 1
				// is EndOfEraTab; that tab is hidden for endless realms.
				tabBar.getChildAt(1).setVisibility(View.VISIBLE);
				String eraEnds = getString(R.string.era_ends, calendarEntity.eraNum);
				eraEndsText.setVisibility(View.VISIBLE);
				eraEndsText.setText(eraEnds);
				String willEndAt = String.format("%s:\n%s", getString(R.string.era_ends_on), calendarEntity.endDate);
				willEndAtText.setVisibility(View.VISIBLE);
				willEndAtText.setText(willEndAt);
				// remainingTime is in seconds: 90 becomes a 90000 ms countdown that ticks every
				// 1000 ms.
				timer = new CountDownTimer(calendarEntity.remainingTime * 1000L, 1000) {
					@Override
					public void onTick(long l) {
						// onTick receives the milliseconds left; integer division gives whole
						// seconds, so 89500 ms is shown as 89 s.
						String timeLeft = NumberFormatter.formatLocalizedDuration(l / 1000, getActivity());
						timeLeftText.setText(timeLeft);
					}

					@Override
					public void onFinish() {
						// When the era countdown reaches zero the whole screen closes.
						closeView();
					}
				};
				timer.start();
			} else {
				eraEndsText.setVisibility(View.GONE);
				willEndAtText.setVisibility(View.GONE);
				infoButton.setVisibility(View.GONE);
				timeLeftText.setVisibility(View.GONE);
				tabBar.getChildAt(1).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final TabAdapter doTutorialReward() {
		// Order matters: refreshContent toggles tab index 1 on the assumption that it is
		// EndOfEraTab.
		List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>();
		tabs.add(new FeaturesTab());
		tabs.add(new EndOfEraTab());
		tabs.add(new RealmsTab());

		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(PageView<? extends Serializable, ? extends Controller> pageView) {
				// Stays null for any other page type before it is handed to createTextTab.
				String title = null;
				if (pageView instanceof FeaturesTab) {
					title = RealmInfoFragment.this.getString(R.string.realm_info_tab_features);
				} else if (pageView instanceof EndOfEraTab) {
					title = RealmInfoFragment.this.getString(R.string.realm_info_tab_end_of_era);
				} else if (pageView instanceof RealmsTab) {
					title = RealmInfoFragment.this.getString(R.string.realm_info_tab_realms);
				}
				return createTextTab(title);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getString(R.string.realm_info_title);
	}

	@Override
	public final void onResult(int requestCode, Serializable result) {
		// A null result is swapped for the current model, so the base handler receives the
		// calendar rather than null.
		if (result == null) {
			result = this.model;
		}
		super.onResult(requestCode, result);
	}

	@Override
	public final void onDestroyView() {
		// Stops further ticks from writing to the text views or calling closeView after the view
		// is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroyView();
	}

	/** A tab host: its tabs carry the titles, as in the other tab hosts. */
	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
