/*
 * Shows the vacation-mode screen for a village inside the base menu frame: a static village
 * background, the end date or a stop button, a message badge, the diamond count and a countdown
 * for timed diamonds. Menu items and footer icons carry numeric ids that onMenuAction maps to
 * controller calls, so any id added in addMenuItems or as a footer tag needs a matching case
 * there. refreshContent sends the user to the village when model.success is set; otherwise it
 * fills the views. Stopping vacation, the timer running out and a refresh_view result each show
 * the loading overlay and then call the controller.
 */
package org.pelrirel.android.v6.mvc.view.login.vacation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.mvc.controller.login.ScreenController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.login.BaseMenuView;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.village.entity.VillageModel;
import org.kingdomsonline.android.cafebazaar.R;

@ViewForked(VacationModeView.class)
public class VacationModeView2 extends BaseMenuView<VillageEntity, ScreenController> implements CountdownManager.TickListener {

    private TextView endDateText;

    private Button stopVacationButton;

    private ImageButton inactiveNewsButton;

    /**
     * Assigned only in setUpRightFooter, so refreshContent depends on the right footer having been
     * set up first.
     */
    private TextView messagesBadgeText;

    /**
     * The item view returned when the change-realm entry is added; refreshContent shows or hides
     * it from model.hasChangeRealm.
     */
    private View changeRealmView;

    /**
     * Ids 0 and 4 come from the footer icon tags, while 1, 2, 3, 5 and 6 come from addMenuItems;
     * any other id goes to handleDefaultMenuItem.
     */
    @Override
    public void onMenuAction(int id) {
        switch (id) {
            case 0:
                controller.openMessages();
                break;
            case 1:
                // The premium screen receives the model's second-purchase bonus flag under
                // has_promotion_bonus.
                Bundle bundle = new Bundle();
                bundle.putBoolean("has_promotion_bonus", model.hasSecondPurchaseBonus);
                controller.loadPremiumHome(bundle);
                break;
            case 2:
                // prepareRealmChange runs before the realm list is requested.
                prepareRealmChange();
                controller.loadChooseRealm(params, supportedViews);
                break;
            case 3:
                logout(false);
                break;
            case 4:
                controller.loadSettings();
                break;
            case 5:
                controller.loadHelp();
                break;
            case 6:
                controller.openCalendar();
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
        return R.layout.vacation_mode_view;
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        endDateText = (TextView) view.findViewById(R.id.vacation_mode_end_date);
        stopVacationButton = (Button) view.findViewById(R.id.vacation_mode_button);
        // The root view is disabled and loading is shown before the stop request goes out; the
        // result comes back through a later refresh.
        stopVacationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableRootView();
                setLoadingVisible(true);
                controller.stopVacationMode();
            }
        });
        inactiveNewsButton = (ImageButton) view.findViewById(R.id.inactive_village_news);
    }

    @Override
    public void refreshContent() {
        // The user id is stored before super.refreshContent(), so anything run from there already
        // sees this user.
        UserSingleton.getInstance().userId = model.userId;
        super.refreshContent();
        if (villageBackground != null) {
            // Drawn only when villageBackground exists, from the model's rules id and village
            // type, with an empty building list and a fixed stage image path.
            VillageModel villageModel = new VillageModel(model.rulesId, model.villageType, new LinkedList<>(), "/stage_3/b_1.jpg", false);
            villageBackground.showVillage(villageModel);
        }
        // When success is set the controller opens the village, and none of the vacation views
        // below are filled.
        if (model.success) {
            controller.openVillage();
        } else {
            // Uses the glowing news icon when the model reports news.
            inactiveNewsButton.setImageResource(model.hasNews ? R.drawable.img_news_glow : R.drawable.img_news);
            updateVacationViews();
            if (model.vacationModeEndDate != null) {
                endDateText.setText(model.vacationModeEndDate);
            }
            // The badge shows the count only when it is positive; zero hides it but keeps its
            // space, because it uses INVISIBLE.
            if (model.unreadMessagesCount > 0) {
                messagesBadgeText.setText(String.valueOf(model.unreadMessagesCount));
                messagesBadgeText.setVisibility(View.VISIBLE);
            } else {
                messagesBadgeText.setVisibility(View.INVISIBLE);
            }
            VillageEntity.Resources resources = model.resources;
            if (resources != null) {
                updateDiamonds(resources.availableDiamonds);
            }

            if (model.hasChangeRealm) {
                changeRealmView.setVisibility(View.VISIBLE);
            } else {
                changeRealmView.setVisibility(View.GONE);
            }
        }
        // The countdown runs only when there are timed diamonds to show. The CountdownManager is
        // created once and then reused.
        if (model.timedDiamonds != null && model.timedDiamonds.diamonds > 0) {
            if (countdownManager == null) {
                countdownManager = new CountdownManager(this);
                countdownManager.useLongFormat = false;
            }
            // timeLeft is in seconds and is converted to milliseconds; for example, 90 becomes
            // 90000.
            long timeLeftMillis = model.timedDiamonds.timeLeft * 1000;
            // The old timer with this id is removed before the new one is added, so each refresh
            // restarts the countdown instead of stacking timers.
            countdownManager.removeTimer(timedDiamondsTimer.getId());
            countdownManager.addTimer(new CountdownManager.CountdownEntry(timeLeftMillis, timedDiamondsTimer.getId(), timedDiamondsTimer));

            timedDiamondsText.setText(NumberFormatter.formatObject(model.timedDiamonds.diamonds));
            timedDiamondsLayout.setVisibility(View.VISIBLE);

        } else if (timedDiamondsLayout.getVisibility() != View.GONE) {
            timedDiamondsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * When vacation can be stopped, shows the stop button, hides the vacation text and end date,
     * and switches the notification to the end description. Otherwise it only hides the button and
     * leaves the texts as they are.
     */
    private void updateVacationViews() {
        boolean canStopVacation = model.canStopVacationMode;
        int visibility = canStopVacation ? View.VISIBLE : View.GONE;
        stopVacationButton.setVisibility(visibility);
        if (canStopVacation) {
            ((TextView) viewRoot.findViewById(R.id.vacation_mode_text)).setVisibility(View.GONE);
            endDateText.setVisibility(View.GONE);
            ((TextView) viewRoot.findViewById(R.id.vacation_mode_notification)).setText(R.string.vacation_mode_end_description);
        }
    }

    @Override
    public void addMenuItems(HorizontalScrollMenu leftNavigationMenu, View.OnClickListener onClickListener) {
        leftNavigationMenu.addMenuItem(R.string.menu_item_premium, R.drawable.img_menu_premium, 1, onClickListener);
        leftNavigationMenu.addMenuItem(R.string.menu_item_realm_info, R.drawable.calendar_bottom_bar, 6, onClickListener);
        // The returned item view is kept so refreshContent can show or hide the change-realm
        // entry.
        changeRealmView = leftNavigationMenu.addMenuItem(R.string.menu_item_change_realm, R.drawable.img_switch_realm, 2, onClickListener);
        leftNavigationMenu.addMenuItem(R.string.menu_item_help, R.drawable.img_menu_help, 5, onClickListener);
        leftNavigationMenu.addMenuItem(R.string.menu_item_logout, R.drawable.img_logout, 3, onClickListener);
    }

    @Override
    public void setUpLeftFooter(View viewRoot, View.OnClickListener onClickListener) {
        TextView textView = (TextView) viewRoot.findViewById(R.id.label_panel_left);
        textView.setText(R.string.menu_item_settings);
        textView.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) viewRoot.findViewById(R.id.footer_left_icon);
        imageView.setOnClickListener(onClickListener);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.img_menu_settings);
        // Tag 4 makes this footer icon open settings through onMenuAction.
        imageView.setTag(4);
        registerFooterButton(imageView);
    }

    @Override
    public void setUpRightFooter(View viewRoot, View.OnClickListener onClickListener) {
        ImageView imageView = (ImageView) viewRoot.findViewById(R.id.footer_right_icon_msg);
        imageView.setOnClickListener(onClickListener);
        // Tag 0 sends this icon's clicks to the messages case in onMenuAction.
        imageView.setTag(0);
        registerFooterButton(imageView);
        messagesBadgeText = (TextView) viewRoot.findViewById(R.id.messages_badge);
    }

    /**
     * Resets the vacation texts to their defaults. The final updateVacationViews call then
     * reapplies the stop-vacation wording, so it has to stay last.
     */
    @Override
    public void updateMenuTexts(HorizontalScrollMenu leftNavigationMenu) {
        super.updateMenuTexts(leftNavigationMenu);
        leftNavigationMenu.setMenuItemText(R.string.menu_item_premium, 1);
        leftNavigationMenu.setMenuItemText(R.string.menu_item_realm_info, 6);
        leftNavigationMenu.setMenuItemText(R.string.menu_item_change_realm, 2);
        leftNavigationMenu.setMenuItemText(R.string.menu_item_logout, 3);
        leftNavigationMenu.setMenuItemText(R.string.menu_item_help, 5);

        ((TextView) viewRoot.findViewById(R.id.vacation_mode_text)).setText(R.string.vacation_mode_message);
        ((TextView) viewRoot.findViewById(R.id.vacation_mode_notification)).setText(R.string.vacation_mode_notification);
        ((Button) viewRoot.findViewById(R.id.vacation_mode_button)).setText(R.string.vacation_mode_leave);

        updateVacationViews();
    }

    @Override
    public void onResult(Bundle bundle) {
        super.onResult(bundle);
        // Reloads only when the returning screen asked for it (e.g. the language list after a
        // change); other results change nothing here.
        if (bundle != null && bundle.getBoolean("refresh_view")) {
            // The loading overlay is shown before the reload so the screen reflects the pending
            // request.
            setLoadingVisible(true);
            controller.reload();
        }
    }

    @Override
    public void onTimerFinished(int id) {
        // Only the timed-diamonds timer triggers a reload; all timers are cleared first so none
        // keeps ticking during it.
        if(id == R.id.temp_diamonds_time){
            setLoadingVisible(true);
            if (countdownManager != null) {
                countdownManager.clear();
            }
            controller.reload();
        }
    }

    @Override
    public void openVault() {
        controller.openVault();
    }

}
