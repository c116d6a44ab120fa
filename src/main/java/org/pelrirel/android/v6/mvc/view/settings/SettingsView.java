/*
 * Shows the settings page as a list whose entries depend on the model, the release store, tutorial
 * mode and session state. Each entry carries a code that onListItemClicked turns into an async
 * load or a ViewRequest. The header holds a server clock: clockTicker posts itself once a second
 * on handler, counting up from model.serverTime. The footer shows incognito countdowns through two
 * CountdownManagers. When a timer ends, onTimerFinished reloads the settings. Hiding, covering and
 * closing the view stop the clock and clear both countdowns, and onViewHidden sets refreshNeeded
 * so that the next updateTitle reloads the settings.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.settings2.BabysittersInviteLoader;
import org.pelrirel.android.v6.mvc.controller.settings2.BabysittersLogLoader;
import org.pelrirel.android.v6.mvc.controller.settings2.BlockListLoader;
import org.pelrirel.android.v6.mvc.controller.settings2.ConfirmEmailLoader;
import org.pelrirel.android.v6.mvc.controller.settings2.CouncilLoader;
import org.pelrirel.android.v6.mvc.controller.settings2.LoginLanguageLoader;
import org.pelrirel.android.v6.mvc.controller.settings2.OtherSettingsLoader;
import org.pelrirel.android.v6.mvc.controller.settings2.PrivacyLoader;
import org.pelrirel.android.v6.mvc.controller.settings2.SettingsController;
import org.pelrirel.android.v6.mvc.controller.settings2.SocialLoader;
import org.pelrirel.android.v6.mvc.controller.settings2.TermsOfUseLoader;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.VolumeSettingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.CouncilOfPrincipalsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.OtherSettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.TermsOfUseAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersInviteAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersLogAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.blockList.BlockListAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.timer.CountdownManager.CountdownEntry;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class SettingsView extends
		BaseListView<SettingsEntity, SettingsController> implements
		CountdownManager.TickListener {

	/**
	 * Built when the field is initialised with this view as its enclosing instance, and attached
	 * to the incognito button in onViewsCreated.
	 */
	private BaseViewFragment<SettingsEntity, SettingsController>.ViewClickListener clickListener = new SettingsClickListener(
			this);
	private LinearLayout firstLayout;
	private LinearLayout secondLayout;
	private TextView timeToEndOne;
	private TextView timeToEndTwo;
	private Button incognitoButton;
	/**
	 * countdownOne runs timer id 1, which updates one of the two time-to-end text views.
	 * countdownTwo runs timer id 2, which has no view and only fires when 180 seconds of incognito
	 * remain.
	 */
	private CountdownManager countdownOne;
	private CountdownManager countdownTwo;
	private Handler handler;
	private TextView serverTimeText;
	/**
	 * Seconds since midnight shown in the header; refreshContent sets it from model.serverTime and
	 * clockTicker advances it.
	 */
	private int serverTimeSeconds;
	/**
	 * Set in onViewHidden; updateTitle reloads the settings when it is set and then clears it.
	 */
	private boolean refreshNeeded;

	@Override
	public void onItemClicked(View v, int index, Object item) {
		// Casting is valid because loadItems builds its array only from ListItem objects.
		ListItem listItem = (ListItem) item;
		onListItemClicked(v, index, listItem);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseHeaderLayout = R.layout.view_settings_header;
	}

	@Override
	public String getTitle() {
		return getStringSafely(R.string.settings);
	}

	@Override
	public void onViewReady(View headerLayout) {
		super.onViewReady(headerLayout);
		serverTimeText = (TextView) headerLayout.findViewById(R.id.server_time);
		refreshNeeded = false;
		// Both managers receive this view as their TickListener, so a timer that ends in either
		// one calls onTimerFinished.
		countdownOne = new CountdownManager(this);
		countdownOne.scheduleTick();

		countdownTwo = new CountdownManager(this);
		countdownTwo.scheduleTick();

		// The handler is created here, so the lifecycle methods below check it for null in case
		// they run before onViewReady.
		handler = new Handler();
		hideFooter();
	}

	@Override
	public void onViewsCreated(View view) {
		super.onViewsCreated(view);
		firstLayout = (LinearLayout) view.findViewById(R.id.settings_layout_1);
		secondLayout = (LinearLayout) view
				.findViewById(R.id.settings_layout_2);
		timeToEndOne = (TextView) view.findViewById(R.id.time_to_end_tv_1);
		timeToEndTwo = (TextView) view.findViewById(R.id.time_to_end_tv_2);
		incognitoButton = (Button) view.findViewById(R.id.settings_incognito_btn);
		incognitoButton.setOnClickListener(clickListener);
	}

	@Override
	public void onTimerFinished(int tabIndex) {
		// The clock is stopped before the reload because refreshContent posts it again. The reload
		// runs only while the fragment is attached and visible; a hidden view is reloaded through
		// refreshNeeded instead.
		handler.removeCallbacks(clockTicker);
		if (isAdded() && isVisible()) {
			controller.loadSettings(params);
		}
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
		showFooter();
		// Each tick reposts itself, so any ticker still pending must be removed before posting a
		// new one. Without this, repeated refreshes would chain several tickers and advance the
		// clock more than once per second.
		handler.removeCallbacks(clockTicker);
		// In the tutorial only the clock runs, and the footer stays hidden.
		if (isInTutorial) {
			hideFooter();
			serverTimeSeconds = model.serverTime;
			handler.post(clockTicker);
		} else if (!model.eraIsOver) {
			serverTimeSeconds = model.serverTime;
			handler.post(clockTicker);
			if (model.canActivateIncognito) {
				if (!model.isInVacationMode) {
					updateIncognitoState();
					if (model.incognitoIsOn) {
						// With incognito on, 180 seconds is the split. For example, incognitoTime
						// 120 shows the first layout together with the incognito button.
						// incognitoTime 600 shows only the second layout, and updateIncognitoState
						// arms timer 2 to fire when 180 seconds remain.
						if (model.incognitoTime >= 0
								&& model.incognitoTime <= 180) {
							incognitoButton.setVisibility(View.VISIBLE);
							firstLayout.setVisibility(View.VISIBLE);
							secondLayout.setVisibility(View.GONE);
						} else {
							incognitoButton.setVisibility(View.GONE);
							firstLayout.setVisibility(View.GONE);
							secondLayout.setVisibility(View.VISIBLE);
						}
					} else {
						firstLayout.setVisibility(View.GONE);
						secondLayout.setVisibility(View.GONE);
					}
				} else
					hideFooter();
			} else if (model.incognitoIsOn) {
				updateIncognitoState();
				firstLayout.setVisibility(View.GONE);
				secondLayout.setVisibility(View.VISIBLE);
				incognitoButton.setVisibility(View.GONE);
			} else
				hideFooter();
		} else {
			hideFooter();
			onEraOver();
		}
	}

	/**
	 * With the era over no server clock runs (refreshContent posts none), so its text is hidden.
	 */
	private void onEraOver() {
		serverTimeText.setVisibility(View.GONE);
	}

	/**
	 * The reload for this return has been asked for in updateTitle; the flag is set again when the
	 * view is next hidden.
	 */
	private void afterResume() {
		refreshNeeded = false;
	}

	@Override
	public void onListItemClicked(View v, int index, ListItem item) {
		super.onListItemClicked(v, index, item);
		// The codes match those set in loadItems; a code without a case here does nothing.
		switch (item.rewardIndex) {
		case 2:
			if (params == null)
				params = new Bundle();
			// The flag stays in the shared params bundle, so the loaders created later by this
			// view also receive it.
			params.putBoolean("from_settings", true);
			AsyncServiceFactory
					.createAsyncService(LoginLanguageAsyncService.class,
							new LoginLanguageLoader(controller,
									controller.listener, params)).load();
			break;
		case 3:
			AsyncServiceFactory
					.createAsyncService(
							CouncilOfPrincipalsAsyncService.class,
							new CouncilLoader(controller, controller.listener,
									params)).loadCouncil();
			break;
		case 4:
			controller.listener
					.onResult(new ViewRequest<>(ChangePasswordView.class, null, params));
			break;
		case 5:
			AsyncServiceFactory
					.createAsyncService(
							ConfirmEmailAsyncService.class,
							new ConfirmEmailLoader(controller,
									controller.listener, params))
					.confirmEmail();
			break;
		case 7:
			AsyncServiceFactory
					.createAsyncService(
							BabysittersInviteAsyncService.class,
							new BabysittersInviteLoader(controller,
									controller.listener, params))
					.loadBabysittersInvite();
			break;
		case 8:
			AsyncServiceFactory
					.createAsyncService(BabysittersLogAsyncService.class,
							new BabysittersLogLoader(controller,
									controller.listener, params))
					.loadBabysittersLog();
			break;
		case 9:
			AsyncServiceFactory.createAsyncService(
					BlockListAsyncService.class, new BlockListLoader(
							controller, controller.listener, params))
					.loadBlockList();
			break;
		case 10:
			AsyncServiceFactory
					.createAsyncService(OtherSettingsAsyncService.class,
							new OtherSettingsLoader(controller,
									controller.listener)).loadOtherSettings();
			// For the other-settings and volume entries, the header clock is stopped as soon as
			// the request is sent.
			handler.removeCallbacks(clockTicker);
			break;
		case 11:
			controller.listener.onResult(new ViewRequest<>(VolumeView.class,
					new VolumeSettingsEntity()));
			handler.removeCallbacks(clockTicker);
			break;
		case 12:
			AsyncServiceFactory.createAsyncService(
					TermsOfUseAsyncService.class, new TermsOfUseLoader(
							controller, controller.listener, params))
					.loadTermsOfUse("", true);
			break;
		case 13:
			if (params == null)
				params = new Bundle();
			// The link argument is added only when the model has a link; loadItems lists this
			// entry only in that case too.
			if (model.inviteFriendLink != null)
				params.putString(InviteFriendsView.INVITE_FRIENDS_LINK_ARG,
						model.inviteFriendLink);
			controller.listener.onResult(new ViewRequest<>(
					InviteFriendsView.class, null, params));
			break;
		case 14:
			AsyncServiceFactory
					.createAsyncService(OtherSettingsAsyncService.class,
							new SocialLoader(controller,
									controller.listener))
					.loadOtherSettings();
			break;
		case 15:
			AsyncServiceFactory.createAsyncService(
					SettingsAsyncService.class, new PrivacyLoader(controller,
							controller.listener)).loadPrivacy();
			break;
		}
	}

	private void updateIncognitoState() {
		int incognitoTime = model.incognitoTime;
		// The model gives incognitoTime in seconds; the countdown entries take milliseconds.
		int timeMillis = incognitoTime * 1000;

		if (model.incognitoIsOn) {
			// Example: incognitoTime 600 gives 600000 ms. Timer 1 counts down in timeToEndTwo, and
			// timer 2 is set to 600000 - 180000 = 420000 ms. When timer 2 ends, onTimerFinished
			// reloads the settings, and because 180 or fewer seconds are then left, the first
			// layout is shown.
			if (incognitoTime > 180) {
				startCountdown(timeMillis, timeToEndTwo);
				// Any earlier timer 2 is removed first, so at most one threshold timer is pending.
				countdownTwo.removeTimer(2);
				// second timer fires when only 180 seconds remain
				final int offsetTimeMillis = timeMillis - (180 * 1000);
				CountdownEntry entry = new CountdownEntry(offsetTimeMillis, 2,
						null);
				countdownTwo.addTimer(entry);
			} else {
				startCountdown(timeMillis, timeToEndOne);
			}
		} else {
			// When incognito is off, the text view is detached from countdownOne so that no tick
			// overwrites it. It then shows the available duration as static text.
			countdownOne.detachView(timeToEndOne);
			String time = TimeUtil.formatDurationWithHours(incognitoTime * 1000L, true);
			timeToEndOne.setText(time);
		}
	}

	private void startCountdown(int time, TextView timeToEnd) {
		// Removing timer 1 first keeps a single countdown running, even when the target view
		// switches between the two text views.
		countdownOne.removeTimer(1);
		CountdownEntry entry = new CountdownEntry(time, 1, timeToEnd);
		countdownOne.addTimer(entry);
	}

	// Advances the displayed server clock by one second, wrapping at midnight.
	private Runnable clockTicker = new Runnable() {
		@Override
		public void run() {
			SettingsView.this.serverTimeSeconds++;
			// A count of 86399 becomes 86400 and wraps to 0, so the clock then shows 00:00:00.
			if (SettingsView.this.serverTimeSeconds == 86400)
				SettingsView.this.serverTimeSeconds = 0;
			int hours = serverTimeSeconds / 3600;
			// The modulo keeps the hour field below 24 even when model.serverTime starts at or
			// above 86400, a case where the wrap above never matches.
			int hoursOfDay = hours % 24;
			int remainderSeconds = serverTimeSeconds - (hours * 3600);
			int minutes = remainderSeconds / 60;
			remainderSeconds -= (minutes * 60);
			serverTimeText.setText(LocaleUtil.format("%02d:%02d:%02d", hoursOfDay,
					minutes, remainderSeconds));
			// The ticker repeats every 1000 ms until a removeCallbacks call stops it.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void closeView() {
		super.closeView();
		handler.removeCallbacks(clockTicker);
		countdownOne.clear();
		countdownTwo.clear();
	}

	@Override
	public void reloadData() {
		// A reload is done only when the view was opened with from_others; in every other case,
		// reloadData closes the view.
		if (params != null
				&& params.containsKey("from_others")) {
			super.reloadData();
		} else {
			closeView();
		}
	}

	@Override
	public void onCovered() {
		super.onCovered();
		// These fields are set in onViewReady, so they may still be null if the view is covered
		// before that.
		if (handler != null) {
			handler.removeCallbacks(clockTicker);
		}
		if (countdownOne != null) {
			countdownOne.clear();
		}
		if (countdownTwo != null) {
			countdownTwo.clear();
		}
	}

	@Override
	public void onViewHidden() {
		// Setting the flag before the cleanup lets the next updateTitle, on return, reload the
		// settings.
		refreshNeeded = true;
		if (handler != null) {
			handler.removeCallbacks(clockTicker);
		}
		if (countdownOne != null) {
			countdownOne.clear();
		}
		if (countdownTwo != null) {
			countdownTwo.clear();
		}
		super.onViewHidden();
	}

	@Override
	public void updateTitle() {
		super.updateTitle();
		Activity activity = getActivity();
		Bundle args = activity.getIntent().getExtras();
		// A reload happens either after the view was hidden or when params carries refresh_view,
		// which getViewArguments adds after a language change.
		if (refreshNeeded
				|| (params != null && params
						.containsKey("refresh_view"))) {
			if (args != null)
				args.remove("refresh_view");
			controller.loadSettings(params);
		}
		// refreshNeeded is cleared after each title update, whether or not a reload happened.
		afterResume();
	}

	@Override
	protected Bundle getViewArguments() {
		if (params == null)
			params = new Bundle();
		// A language change is turned into refresh_view, so the next updateTitle reloads the
		// settings.
		if (params.containsKey("languge_changed")
				&& params.getBoolean("languge_changed")) {
			params.putBoolean("refresh_view", true);
		}
		return super.getViewArguments();
	}

	@Override
	public Object[] loadItems() {
		// The order in which items are added is the order of the list. Example: in vacation mode,
		// with a store that is not BLUE_MONKEYS or BLUE_MONKEYS_ONESTORE, forceLanguage off, no
		// tutorial and no active session, the list is language (2) and then privacy (15).
		List<ListItem> itemList = new ArrayList<>();
		if (!model.isInVacationMode) {
			if (model.inviteFriendLink != null)
				itemList.add(new ListItem(R.string.title_invite_friend,
						R.drawable.img_home_invite_friend, 13));
		}

		if (!model.isInVacationMode)
			itemList.add(new ListItem(R.string.volume_control,
					R.drawable.img_home_sound, 11));

		if (!ReleaseConfigurations.currentStore.forceLanguage)
			itemList.add(new ListItem(R.string.settings_language,
					R.drawable.img_home_language, 2));

		if (!isInTutorial) {
			if (!ReleaseConfigurations.currentStore
					.equals(ReleaseConfigurations.Store.BLUE_MONKEYS)
					&& !ReleaseConfigurations.currentStore
							.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)
					&& !PelriRelV6App.isSessionActive())
				itemList.add(new ListItem(R.string.privacy,
						R.drawable.img_home_privacy, 15));
		}

		// The account entries appear only while the era is running, outside vacation mode and
		// outside the tutorial.
		if (!model.eraIsOver) {
			if (!model.isInVacationMode && !isInTutorial) {
				if (model.hasChangeEmail || model.hasConfirmEmail)
					itemList.add(new ListItem(R.string.verify_email,
							R.drawable.img_home_email, 5));

				if (model.hasChangePassword)
					itemList.add(new ListItem(
							R.string.settings_change_password,
							R.drawable.img_home_change_password, 4));

				if (model.hasBabysit) {
					itemList.add(new ListItem(R.string.settings_babysitters,
							R.drawable.img_home_babysitters, 7));
					int number;
					if (PelriRelV6App.isInitialized()) {
						number = 0;
					} else {
						number = model.babysitterVisitCount;
					}
					itemList.add(new ListItem(
							R.string.settings_babysitters_log,
							R.drawable.img_home_babysitters_log, number, 8));
				}

				itemList.add(new ListItem(R.string.settings_blocked_list,
						R.drawable.img_home_block_list, 9));

				itemList.add(new ListItem(
						R.string.settings_council_of_principals,
						R.drawable.img_home_council_of_principals, 3));
			}
		}

		if (!model.isInVacationMode) {

			itemList.add(new ListItem(R.string.settings_terms_of_use,
					R.drawable.img_home_notebook, 12));
			if (ReleaseConfigurations.currentStore
					.equals(ReleaseConfigurations.Store.BLUE_MONKEYS)
					|| ReleaseConfigurations.currentStore
							.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
				itemList.add(new ListItem(R.string.kakao_social,
						R.drawable.img_home_social, 14));
			}
			itemList.add(new ListItem(R.string.settings_other,
					R.drawable.img_home_others, 10));
		} else {
			// In vacation mode, only BLUE_MONKEYS gets the social entry; BLUE_MONKEYS_ONESTORE
			// does not.
			if (ReleaseConfigurations.currentStore
					.equals(ReleaseConfigurations.Store.BLUE_MONKEYS)) {
				itemList.add(new ListItem(R.string.kakao_social,
						R.drawable.img_home_social, 14));
			}
		}
		ListItem[] items = new ListItem[itemList.size()];
		// The array is sized to the list, so toArray fills it and returns that same array.
		return itemList.toArray(items);
	}

	void showEndOfEraDialog() {
		// Without a model, no dialog is shown. When the dialog closes, EndOfEraCallback re-enables
		// the root view.
		if (model != null) {
			String description = getStringSafely(R.string.settings_end_of_era);
			ButtonDialog dialog = DialogFactory.createPlainDialog(description,
					model.endOfEraMessage);
			EndOfEraCallback callback = new EndOfEraCallback(this);
			dialog.addCloseCallback(callback);
			dialog.show(getFragmentManager(), "END_OF_ERA");
		}
	}

	@Override
	public int getFooterLayoutId() {
		return R.layout.view_settings_footer;
	}

	@Override
	public boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}
}
