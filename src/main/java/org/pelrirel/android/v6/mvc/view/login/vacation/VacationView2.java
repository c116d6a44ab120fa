/*
 * Presents a vacation screen variant inside the base menu frame: the diamond amount, the end date
 * or a stop button, a message badge and a timed-diamonds countdown. onViewReady looks up the views
 * and builds the menu. refreshContent fills the views from the model, or opens the village when
 * model.success is set. The other entry points are stop requests, the timed-diamonds timer
 * finishing and locale changes, while onMenuAction maps menu ids to controller actions.
 */
package org.pelrirel.android.v6.mvc.view.login.vacation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.login.ScreenController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.login.BaseMenuView;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

@ViewForked(VacationView.class)
public class VacationView2 extends BaseMenuView<VillageEntity, ScreenController> implements CountdownManager.TickListener {
    private TextView diamondsText;
    private TextView diamondsAmountText;
    private TextView endDateText;
    private TextView vacationModeText;
    private TextView vacationNotificationText;

    private IOButton stopVacationButton;

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        diamondsAmountText = (TextView) view.findViewById(R.id.vacation_diamonds_amount);
        endDateText = (TextView) view.findViewById(R.id.vacation_end_date);
        diamondsText = (TextView) view.findViewById(R.id.vacation_diamonds_text);
        vacationModeText = (TextView) view.findViewById(R.id.vacation_mode_text);
        vacationNotificationText = (TextView) view.findViewById(R.id.vacation_mode_notification);
        stopVacationButton = (IOButton) view.findViewById(R.id.stop_vacation_button);
        stopVacationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The root view is disabled and loading is shown before the controller is asked to
                // stop vacation.
                disableRootView();
                setLoadingVisible(true);
                controller.stopVacationMode();
            }
        });
        // horizontalMenu and menuClickListener are inherited fields, so the base onViewReady call
        // comes first.
        setupMenu(horizontalMenu, menuClickListener, false);
    }

    @Override
    public void refreshContent() {
        // The id is stored before super.refreshContent(), so base-class refresh code sees this user.
        UserSingleton.getInstance().userId = model.userId;

        super.refreshContent();
        // When success is set the controller opens the village and the vacation views are left
        // unfilled.
        if (model.success) {
            controller.openVillage();
        } else {
            if (model.resources != null) {
                int diamondsAmount = model.resources.availableDiamonds;
                diamondsAmountText.setText(NumberFormatter.formatObject(diamondsAmount));
                // Tablets also push the amount to the inherited diamond display.
                if (DisplayUtils.isTablet((Context) getActivity())) {
                    updateDiamonds(diamondsAmount);
                }
            }
            // The stop button takes priority over the end date; if neither applies, the
            // visibilities stay as they were.
            if (model.canStopVacationMode) {
                vacationNotificationText.setVisibility(View.GONE);
                stopVacationButton.setVisibility(View.VISIBLE);
            } else if (model.vacationModeEndDate != null) {
                vacationNotificationText.setVisibility(View.VISIBLE);
                endDateText.setText(model.vacationModeEndDate);
                endDateText.setVisibility(View.VISIBLE);
            }
        }
        if (model.timedDiamonds != null && model.timedDiamonds.diamonds > 0) {
            if (countdownManager == null) {
                countdownManager = new CountdownManager(this);
                countdownManager.useLongFormat = false;
            }
            // Converts seconds to milliseconds, for example 45 becomes 45000; the old timer with
            // this id is removed first so refreshes do not stack timers.
            long timeLeftMillis = model.timedDiamonds.timeLeft * 1000;
            countdownManager.removeTimer(timedDiamondsTimer.getId());
            countdownManager.addTimer(new CountdownManager.CountdownEntry(timeLeftMillis, timedDiamondsTimer.getId(), timedDiamondsTimer));
            timedDiamondsText.setText(NumberFormatter.formatObject(model.timedDiamonds.diamonds));
            timedDiamondsLayout.setVisibility(View.VISIBLE);
        } else if (timedDiamondsLayout != null && timedDiamondsLayout.getVisibility() != View.GONE) {
            timedDiamondsLayout.setVisibility(View.GONE);
        }
        int unreadMessages = model.unreadMessagesCount;
        // A count above zero is shown on the badge; otherwise the badge is hidden but keeps its
        // space.
        if (unreadMessages > 0) {
            messagesBadge.setText(String.valueOf(unreadMessages));
            messagesBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onMenuAction(int id) {
        // Menu ids 9 to 13, 15 and 16 map to controller actions; any other id goes to
        // handleDefaultMenuItem.
        switch (id) {
            case 9:
                controller.loadSettings();
                break;
            case 10:
                prepareRealmChange();
                controller.loadChooseRealm(params, supportedViews);
                break;
            case 11:
                logout(false);
                break;
            case 12:
                controller.loadHelp();
                break;
            case 13:
                controller.openCalendar();
                break;
            case 15:
                Bundle bundle = new Bundle();
                bundle.putBoolean("has_promotion_bonus", model.hasSecondPurchaseBonus);
                controller.loadPremiumHome(bundle);
                break;
            case 16:
                controller.openMessages();
                break;
            default:
                handleDefaultMenuItem();
                break;
        }
    }

    @Override
    public String getTitle() {
        return getStringSafely(R.string.vacation_mode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_vacation;
    }

    @Override
    public void onTimerFinished(int id) {
        // Only the timed-diamonds timer ends in a reload, after every timer is cleared.
        if(id == R.id.temp_diamonds_time){
            setLoadingVisible(true);
            if (countdownManager != null) {
                countdownManager.clear();
            }
            controller.reload();
        }
    }

    @Override
    public void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        // The title is reset only off tablets; the labels below are always refreshed in the new
        // locale.
        if (!DisplayUtils.isTablet((Context) getActivity())) {
            setTitleText(getStringSafely(R.string.vacation_mode));
        }
        diamondsText.setText(getStringSafely(R.string.realm_over_diamonds_info));
        vacationModeText.setText(getStringSafely(R.string.vacation_mode_message));
        vacationNotificationText.setText(getStringSafely(R.string.vacation_mode_notification));
        stopVacationButton.setText(getStringSafely(R.string.vacation_mode_leave));
    }
}
