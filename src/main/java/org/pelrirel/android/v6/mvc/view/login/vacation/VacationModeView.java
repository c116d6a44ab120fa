/*
 * Shows the vacation-mode screen for a village player, builds its bottom bar and sends taps to the
 * controller. onViewReady wires the leave button, which disables the view, shows loading and asks
 * the controller to stop vacation mode. refreshContent either opens the village when model.success
 * is set, or fills the news icon, end date, message badge, diamonds and realm-change items from
 * the model. On phones, setUpBottomBar keeps the help and logout items in fields so refreshContent
 * can add or remove them; on tablets every item goes straight into the bar. A timed-diamonds
 * countdown reports to onTimerFinished, which clears the timers and reloads.
 */
package org.pelrirel.android.v6.mvc.view.login.vacation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;

import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.login.ScreenController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.chat.ChatFragment;
import org.pelrirel.android.v6.mvc.view.chat.ChatRegistry;
import org.pelrirel.android.v6.mvcfork.view.village.VillageBaseView;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.village.entity.VillageModel;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Implements TickListener so the CountdownManager created in refreshContent, which is given this
 * view, can call onTimerFinished when a countdown ends.
 */
public class VacationModeView extends VillageBaseView<VillageEntity, ScreenController> implements CountdownManager.TickListener {

    private TextView endDateText;
    private Button vacationModeButton;
    /**
     * These three phone-only bar items are created only in setUpBottomBar's phone branch;
     * refreshContent touches them only on phones.
     */
    private RelativeLayout helpMenuLayout;
    private RelativeLayout logoutMenuLayout;
    private RelativeLayout otherMenuLayout;
    /**
     * Switched between the glowing and the plain news image by model.hasNews on each refresh.
     */
    private ImageButton inactiveVillageNewsButton;

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.vacation_mode);
    }

    @Override
    public final void onViewReady(View root) {
        super.onViewReady(root);
        endDateText = (TextView) root.findViewById(R.id.vacation_mode_end_date);
        vacationModeButton = (Button) root.findViewById(R.id.vacation_mode_button);
        vacationModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The root is disabled and loading shown before the request, so no further taps
                // reach the screen while stopVacationMode is handled.
                disableRootView();
                setLoadingVisible(true);
                controller.stopVacationMode();
            }
        });
        inactiveVillageNewsButton = (ImageButton)root.findViewById(R.id.inactive_village_news);
    }

    @Override
    public final void openChat(){
        ScreenController controller = this.controller;
        // A stored tab index of 0 sends a null bundle; any other index goes under
        // arg_selected_tab. For example, last read tab 2 gives a bundle with arg_selected_tab = 2.
        int selectedTab = ChatRegistry.getLastReadTabIndex();
        Bundle bundle;
        if (selectedTab != 0) {
            bundle = new Bundle();
            bundle.putInt("arg_selected_tab", selectedTab);
        } else {
            bundle = null;
        }
        ViewRequest request = new ViewRequest<>(ChatFragment.class, null);
        request.bundle = bundle;
        // Navigation goes through the controller's listener as a ViewRequest rather than a direct
        // fragment transaction.
        controller.listener.onResult(request);
    }

    @Override
    public final void refreshContent() {
        // The user id is written to the singleton before super.refreshContent runs, so the base
        // refresh already sees this model's user.
        UserSingleton.getInstance().userId = model.userId;

        super.refreshContent();

        if (villageBackground != null) {
            // The background uses only the model's rules id and village type, with an empty
            // building list and a fixed stage image path.
            VillageModel villageModel = new VillageModel(model.rulesId, model.villageType, new LinkedList<>(), "/stage_3/b_1.jpg", false);
            villageBackground.showVillage(villageModel);
        }
        // On success the controller opens the village, and none of the vacation widgets below are
        // updated.
        if(model.success){
            controller.openVillage();
        } else {
            ImageButton inactiveNewsBtn = inactiveVillageNewsButton;
            if(model.hasNews){
                inactiveNewsBtn.setImageResource(R.drawable.img_news_glow);
            } else {
                inactiveNewsBtn.setImageResource(R.drawable.img_news);
            }

            // Runs before the end date is set; when vacation can be stopped it hides endDateText,
            // and setText below then only changes the hidden text.
            updateVacationModeViews();
            if (model.vacationModeEndDate != null) {
                String endDate = model.vacationModeEndDate;
                endDateText.setText(endDate);
            }

            int messages = model.unreadMessagesCount;
            // A count of zero or less hides the badge with INVISIBLE, which keeps its space in the
            // layout.
            if (messages > 0) {
                messagesBadge.setText(String.valueOf(messages));
                messagesBadge.setVisibility(View.VISIBLE);
            } else {
                messagesBadge.setVisibility(View.INVISIBLE);
            }
            if(model.resources!=null) {
                updateDiamonds(model.resources.availableDiamonds);
            }

            // Tablets only toggle the realm-change item; phones also rearrange the bar, because
            // help and logout are not fixed members of it.
            if(DisplayUtils.isTablet(getActivity())) {
                if (model.hasChangeRealm) {
                    changeRealmItem.setVisibility(View.VISIBLE);
                } else {
                    changeRealmItem.setVisibility(View.GONE);
                }
            } else {
                if(model.hasChangeRealm) {
                    // removeView ignores views that are not children, so this has no effect when
                    // help and logout were never added.
                    bottomBarItemsContainer.removeView(helpMenuLayout);
                    bottomBarItemsContainer.removeView(logoutMenuLayout);
                    changeRealmItem.setVisibility(View.VISIBLE);
                } else {
                    changeRealmItem.setVisibility(View.GONE);
                    // Without realm change, Other is hidden and help and logout take its place in
                    // the bar.
                    otherMenuLayout.setVisibility(View.GONE);
                    // Help and logout are created in setUpBottomBar but not added there; this is
                    // the only place that adds them.
                    if (helpMenuLayout.getParent() == null) {
                        // The null-parent checks stop the same view being added again on a later
                        // refresh, which Android rejects because a view may have only one parent.
                        bottomBarItemsContainer.addView(helpMenuLayout);
                    }
                    if (logoutMenuLayout.getParent() == null) {
                        bottomBarItemsContainer.addView(logoutMenuLayout);
                    }
                }

            }

            // temp. diamonds counter
            VillageEntity.TimedDiamonds td = model.timedDiamonds;
            // An absent timed-diamonds entry or an amount of zero or less hides the panel instead
            // of starting a countdown.
            if (td != null && td.diamonds > 0) {
                // add it
                if (countdownManager == null) {
                    // The manager is created once and reused across refreshes; the short format is
                    // set only at creation.
                    countdownManager = new CountdownManager(this);
                    countdownManager.useLongFormat = false;
                }
                // The model's time is in seconds; for example, 90 becomes 90000 ms.
                long timeLeft = td.timeLeft * 1000; // milliseconds
                // The old entry under the same id is removed first, so each refresh restarts the
                // countdown from the model's value and never leaves two timers for this panel.
                countdownManager.removeTimer(timedDiamondsTimer.getId());
                CountdownManager.CountdownEntry entry = new CountdownManager.CountdownEntry(timeLeft, timedDiamondsTimer.getId(), timedDiamondsTimer);
                countdownManager.addTimer(entry);
                timedDiamondsText.setText(NumberFormatter.formatObject(td.diamonds));
                timedDiamondsLayout.setVisibility(View.VISIBLE);
            } else {
                // hide it
                if (timedDiamondsLayout.getVisibility() != View.GONE) {
                    timedDiamondsLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Called by both refreshContent and updateMenuTexts. When stopping is allowed it shows the
     * leave button, hides the message and end date, and replaces the notification with the end
     * description. When it is not allowed it only hides the button, and it does not bring back
     * views hidden by an earlier call.
     */
    private void updateVacationModeViews() {
        boolean canStopVacationMode = model.canStopVacationMode;
        int visibility = canStopVacationMode ? View.VISIBLE : View.GONE;
        vacationModeButton.setVisibility(visibility);
        if (canStopVacationMode) {
            // Looked up from viewRoot on each call because these texts are not kept in fields.
            TextView messageText = (TextView) viewRoot.findViewById(R.id.vacation_mode_text);
            messageText.setVisibility(View.GONE);
            endDateText.setVisibility(View.GONE);
            TextView leaveMessage = (TextView) viewRoot.findViewById(R.id.vacation_mode_notification);
            // Because updateMenuTexts resets this text to the notification string before calling
            // here, the end description still wins after the labels are reapplied.
            leaveMessage.setText(R.string.vacation_mode_end_description);
        }
    }

    /**
     * Settings always goes into the global map slot, after anything already there is removed. Each
     * item's last argument is the action id that onMenuAction switches on.
     */
    @Override
    public final void setUpBottomBar(View root) {
        RelativeLayout globalMapLayout = (RelativeLayout) root.findViewById(R.id.footer_global_map_layout);
        globalMapLayout.removeAllViews();
        globalMapLayout.addView(createBottomBarItem(R.drawable.img_menu_settings, R.string.menu_item_settings, 4));
        if(DisplayUtils.isTablet(getActivity())) {
            LinearLayout bottomBarContainer = (LinearLayout) root.findViewById(R.id.bottom_bar_container);
            // The global item is added but INVISIBLE, so it keeps its layout space without being
            // seen.
            RelativeLayout globalBtn = createBottomBarItem(R.drawable.img_menu_global, R.string.menu_item_global, 1);
            bottomBarContainer.addView(globalBtn);
            globalBtn.setVisibility(View.INVISIBLE);
            // One LayoutParams instance with width 0 and weight 1 is shared by the remaining
            // tablet items, so they split the leftover width evenly.
            LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

            RelativeLayout messagesBtn = createBottomBarItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 0);
            messagesBtn.setLayoutParams(weightParams);
            bottomBarContainer.addView(messagesBtn);

            RelativeLayout premiumBtn = createBottomBarItem(R.drawable.img_menu_premium, R.string.menu_item_premium, 5);
            premiumBtn.setLayoutParams(weightParams);
            bottomBarContainer.addView(premiumBtn);

            RelativeLayout helpBtn = createBottomBarItem(R.drawable.img_menu_help, R.string.menu_item_help, 7);
            helpBtn.setLayoutParams(weightParams);
            bottomBarContainer.addView(helpBtn);

            RelativeLayout realmInfo = createBottomBarItem(R.drawable.calendar_bottom_bar, R.string.menu_item_realm_info, 11);
            realmInfo.setLayoutParams(weightParams);
            bottomBarContainer.addView(realmInfo);

            RelativeLayout changeRealmBtn = createBottomBarItem(R.drawable.img_switch_realm, R.string.menu_item_change_realm, 2);
            changeRealmBtn.setLayoutParams(weightParams);
            bottomBarContainer.addView(changeRealmBtn);

            RelativeLayout logoutBtn = createBottomBarItem(R.drawable.img_logout, R.string.menu_item_logout, 8);
            logoutBtn.setLayoutParams(weightParams);
            bottomBarContainer.addView(logoutBtn);

        } else {
            // layout setup
            bottomBarItemsContainer = (LinearLayout) root.findViewById(R.id.bottom_bar_items_container);

            // initialize and add Messages, Premium, Change realm and Other buttons
            RelativeLayout messagesBtn = createBottomBarItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 0);
            bottomBarItemsContainer.addView(messagesBtn);
            RelativeLayout premiumBtn = createBottomBarItem(R.drawable.img_menu_premium, R.string.menu_item_premium, 5);
            bottomBarItemsContainer.addView(premiumBtn);
            RelativeLayout changeRealmBtn = createBottomBarItem(R.drawable.img_switch_realm, R.string.menu_item_change_realm, 2);
            bottomBarItemsContainer.addView(changeRealmBtn);
            // Only Other is added here. Help and logout are kept in fields so refreshContent can add
            // or remove them depending on realm change.
            otherMenuLayout = createBottomBarItem(R.drawable.img_menu_other, R.string.menu_item_other, 3);
            bottomBarItemsContainer.addView(otherMenuLayout);
            helpMenuLayout = createBottomBarItem(R.drawable.img_menu_help, R.string.menu_item_help, 7);
            logoutMenuLayout = createBottomBarItem(R.drawable.img_logout, R.string.menu_item_logout, 8);

        }
    }

    @Override
    public final void updateMenuTexts(HorizontalScrollMenu menu) {
        // Reapplies every menu label and the vacation texts. Label fields other than premiumText
        // are null-checked because which bar items exist differs between phone and tablet;
        // premiumText must already be set when this runs.
        super.updateMenuTexts(menu);

        premiumText.setText(getStringSafely(R.string.menu_item_premium));
        if (changeRealmText != null) {
            changeRealmText.setText(getStringSafely(R.string.menu_item_change_realm));
        }
        if(otherText != null ) {
            otherText.setText(getStringSafely(R.string.menu_item_other));
        }
        if(helpText!=null) {
            helpText.setText(getStringSafely(R.string.menu_item_help));
        }
        if(logoutText!=null) {
            logoutText.setText(getStringSafely(R.string.menu_item_logout));
        }
        if(settingsText!=null) {
            settingsText.setText(getStringSafely(R.string.menu_item_settings));
        }
        if(realmInfoText!=null) {
            realmInfoText.setText(getStringSafely(R.string.menu_item_realm_info));
        }

        TextView messageText = (TextView) viewRoot.findViewById(R.id.vacation_mode_text);
        messageText.setText(R.string.vacation_mode_message);
        TextView leaveMessage = (TextView) viewRoot.findViewById(R.id.vacation_mode_notification);
        leaveMessage.setText(R.string.vacation_mode_notification);
        Button leaveModeButton = (Button) viewRoot.findViewById(R.id.vacation_mode_button);
        leaveModeButton.setText(R.string.vacation_mode_leave);
        // Called last so that a stoppable vacation hides the message again and swaps back to the
        // end description that the lines above overwrote.
        updateVacationModeViews();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A view re-created from saved state has lost its entity and reloads it.
        if (savedInstanceState != null) {
            setLoadingVisible(true);
            controller.reload();
        }
    }

    @Override
    public final void onTimerFinished(int timerId) {
        // Any other timer id is ignored.
        switch (timerId) {
            // Countdowns are scheduled under timedDiamondsTimer's id, which this case matches. Every
            // countdown is stopped and the data reloaded so the diamonds panel reflects the new
            // state.
            case R.id.temp_diamonds_time:
                setLoadingVisible(true);
                if (countdownManager != null) {
                    countdownManager.clear();
                }
                controller.reload();
                break;
        }
    }


    @Override
    public final void reloadData() {
        // Reloads the entity through the controller without showing the loading state.
        controller.reload();
    }

    @Override
    public final void onMenuAction(int id) {
        // These ids must match the last argument given to createBottomBarItem in setUpBottomBar.
        // Id 1, the hidden global item, falls through to the default handler.
        switch (id) {
            case 0:
                controller.openMessages();
                break;
            case 3:
                controller.openOther();
                break;
            case 8:
                logout(false);
                break;
            case 7:
                controller.loadHelp();
                break;
            case 4:
                controller.loadSettings();
                break;
            case 5:
                Bundle bundle = new Bundle();
                // The premium screen receives the model's second-purchase flag under
                // has_promotion_bonus.
                bundle.putBoolean("has_promotion_bonus", model.hasSecondPurchaseBonus);
                controller.loadPremiumHome(bundle);
                break;
            case 2:
                // prepareRealmChange runs before the controller loads realm selection with this
                // view's params and supportedViews.
                prepareRealmChange();
                controller.loadChooseRealm(params, supportedViews);
                break;
            case 11:
                controller.openCalendar();
                break;
            default:
                handleDefaultMenuItem();
                break;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.vacation_mode_view;
    }

}
