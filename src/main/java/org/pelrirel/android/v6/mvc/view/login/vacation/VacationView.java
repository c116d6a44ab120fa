/*
 * Shows the vacation screen on top of a shared bottom-bar base, with a diamond balance, vacation
 * texts and a leave button that asks the controller to stop vacation mode. The two add-item hooks
 * extend the base's bar, and the action ids they give each item are the ones onMenuAction maps to
 * controller calls. refreshContent either opens the village on success or fills the diamonds and
 * the leave button or end date. The timed-diamonds countdown and message badge are updated in both
 * cases, and onLocaleChanged reapplies the texts.
 */
package org.pelrirel.android.v6.mvc.view.login.vacation;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;
import java.util.Map;

import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.login.ScreenController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.login.BottomBarView;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Implements TickListener so the CountdownManager built in refreshContent can report finished
 * countdowns to onTimerFinished.
 */
public class VacationView extends BottomBarView<VillageEntity, ScreenController> implements CountdownManager.TickListener {

	private IOButton stopVacationButton;
	private TextView diamondsText;
	private TextView vacationModeText;
	private TextView vacationModeNotificationText;
	private TextView diamondsAmountText;
	private TextView vacationEndDateText;

    @Override
	public final String getTitle() {
		return getStringSafely(R.string.vacation_mode);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_vacation;
	}

	@Override
	public final void onViewReady(View root) {
		super.onViewReady(root);

		diamondsAmountText = (TextView) root.findViewById(R.id.vacation_diamonds_amount);
		vacationEndDateText = (TextView) root.findViewById(R.id.vacation_end_date);
		stopVacationButton = (IOButton) root.findViewById(R.id.stop_vacation_button);
		diamondsText = (TextView) root.findViewById(R.id.vacation_diamonds_text);
		vacationModeText = (TextView) root.findViewById(R.id.vacation_mode_text);
		vacationModeNotificationText = (TextView) root.findViewById(R.id.vacation_mode_notification);

		stopVacationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Disables the screen and shows loading before the stop request, so repeated taps
				// do not send it again.
				disableRootView();
				setLoadingVisible(true);
				controller.stopVacationMode();
			}
		});
	}

	@Override
	public final void addMessagesMenuItem(View root) {
		// After the base's messages item, premium (14), change realm (10) and Other (15) are
		// appended in that order.
		super.addMessagesMenuItem(root);

		RelativeLayout premiumBtn = createBottomBarItem(R.drawable.img_menu_premium, R.string.menu_item_premium, 14);
		bottomBarContainer.addView(premiumBtn);

		RelativeLayout changeRealmBtn = createBottomBarItem(R.drawable.img_switch_realm, R.string.menu_item_change_realm, 10);
		bottomBarContainer.addView(changeRealmBtn);

		RelativeLayout othereBtn = createBottomBarItem(R.drawable.img_menu_other, R.string.menu_item_other, 15);
		bottomBarContainer.addView(othereBtn);
	}

	@Override
	public final void addGlobalMenuItem(View root) {
		super.addGlobalMenuItem(root);

		// One shared LayoutParams with width 0 and weight 1 makes the added tablet items split the
		// bar width evenly.
		LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

		RelativeLayout messagesBtn = createBottomBarItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 16);
		messagesBtn.setLayoutParams(weightParams);
		bottomBarContainer.addView(messagesBtn);

		RelativeLayout premiumBtn = createBottomBarItem(R.drawable.img_menu_premium, R.string.menu_item_premium, 14);
		premiumBtn.setLayoutParams(weightParams);
		bottomBarContainer.addView(premiumBtn);

		RelativeLayout helpBtn = createBottomBarItem(R.drawable.img_menu_help, R.string.menu_item_help, 12);
		helpBtn.setLayoutParams(weightParams);
		bottomBarContainer.addView(helpBtn);

		RelativeLayout realmInfo = createBottomBarItem(R.drawable.calendar_bottom_bar, R.string.menu_item_realm_info, 13);
		realmInfo.setLayoutParams(weightParams);
		bottomBarContainer.addView(realmInfo);

		RelativeLayout changeRealmBtn = createBottomBarItem(R.drawable.img_switch_realm, R.string.menu_item_change_realm, 10);
		changeRealmBtn.setLayoutParams(weightParams);
		bottomBarContainer.addView(changeRealmBtn);

		RelativeLayout logoutBtn = createBottomBarItem(R.drawable.img_logout, R.string.menu_item_logout, 11);
		logoutBtn.setLayoutParams(weightParams);
		bottomBarContainer.addView(logoutBtn);
	}

	@Override
	public final void onMenuAction(int id) {
		// Ids must match the last argument given to createBottomBarItem in the add hooks; any id
		// without a case goes to handleDefaultMenuItem.
		switch (id) {
			case 16:
				controller.openMessages();
				break;
			case 10:
				prepareRealmChange();
				controller.loadChooseRealm(params, supportedViews);
				break;
			case 15:
				controller.openOther();
				break;
			case 11:
				logout(false);
				break;
			case 12:
				controller.loadHelp();
				break;
			case 14:
				Bundle bundle = new Bundle();
				bundle.putBoolean("has_promotion_bonus", model.hasSecondPurchaseBonus);
				controller.loadPremiumHome(bundle);
				break;
			case 13:
				controller.openCalendar();
				break;
			case 9:
				controller.loadSettings();
				break;
			default :
                handleDefaultMenuItem();
                break;
		}
	}

	@Override
	public final void refreshContent() {
		// The singleton's user id is set before the base refresh runs.
		UserSingleton.getInstance().userId = this.model.userId;
		super.refreshContent();
		if(model.success){
			controller.openVillage();
		} else {

			if (model.resources != null) {
				int diamonds = model.resources.availableDiamonds;
				diamondsAmountText.setText(NumberFormatter.formatObject(diamonds));
				// Tablets also update the shared diamonds display; phones show the amount only in
				// diamondsAmountText.
				if(DisplayUtils.isTablet(getActivity())) {
					updateDiamonds(diamonds);
				}
			}
			// A stoppable vacation hides the notification and shows the button; otherwise the end
			// date is shown only when the model has one. Neither branch hides views shown by an
			// earlier refresh.
			if(model.canStopVacationMode){
				vacationModeNotificationText.setVisibility(View.GONE);
				stopVacationButton.setVisibility(View.VISIBLE);
			} else if (model.vacationModeEndDate != null) {
				vacationModeNotificationText.setVisibility(View.VISIBLE);
				vacationEndDateText.setText(model.vacationModeEndDate);
				vacationEndDateText.setVisibility(View.VISIBLE);
			}
		}
		// temp. diamonds counter
		VillageEntity.TimedDiamonds td = model.timedDiamonds;
		
		// This countdown and the badge below run even when success has just opened the village.
		if (td != null && td.diamonds > 0) {
			// add it
			if (countdownManager == null) {
				countdownManager = new CountdownManager(this);
				countdownManager.useLongFormat = false;
			}
			// Seconds from the model become milliseconds; for example, 45 becomes 45000.
			long timeLeft = td.timeLeft * 1000; // milliseconds
			// Removing the old entry first restarts the countdown from the model's value on each
			// refresh.
			countdownManager.removeTimer(timedDiamondsTimer.getId());
			CountdownManager.CountdownEntry entry = new CountdownManager.CountdownEntry(timeLeft, timedDiamondsTimer.getId(), timedDiamondsTimer);
			countdownManager.addTimer(entry);
			timedDiamondsText.setText(NumberFormatter.formatObject(td.diamonds));
			timedDiamondsLayout.setVisibility(View.VISIBLE);
		} else {
			// hide it
			if (timedDiamondsLayout != null && timedDiamondsLayout.getVisibility() != View.GONE) {
				timedDiamondsLayout.setVisibility(View.GONE);
			}
		}

		int messages = model.unreadMessagesCount;
		if (messages > 0) {
			messagesBadge.setText(String.valueOf(messages));
			messagesBadge.setVisibility(View.VISIBLE);
		} else {
			messagesBadge.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onLocaleChanged(Locale locale) {
		super.onLocaleChanged(locale); //localize the parent view

        // The title text is set only on phones.
        if(!DisplayUtils.isTablet(getActivity())) {
            setTitleText(getStringSafely(R.string.vacation_mode));
        }

		diamondsText.setText(getStringSafely(R.string.realm_over_diamonds_info));
		vacationModeText.setText(getStringSafely(R.string.vacation_mode_message));
		vacationModeNotificationText.setText(getStringSafely(R.string.vacation_mode_notification));
		stopVacationButton.setText(getStringSafely(R.string.vacation_mode_leave));
	}

	@Override
	public final Map<String, String> getChatParams() {
		// Returns the model's chat map itself, not a copy.
		return model.availableChats;
	}

	@Override
	public final boolean isChatEnabled() {
		return model.isBannedInChat;
	}


    @Override
    public final void onTimerFinished(int timerId) {
        // Only the timed-diamonds id triggers clearing and a reload; other ids fall to the empty
        // default.
        switch(timerId) {
            // Countdowns are keyed by timedDiamondsTimer's id. When this id comes in, all countdowns
            // are stopped and the data reloaded.
            case R.id.temp_diamonds_time:
                setLoadingVisible(true);
                if(countdownManager != null){
                    countdownManager.clear();
                }
                controller.reload();
                break;
			
			default:
				break;
        }
    }
}
