/*
 * Builds the bottom bar shared by menu screens on top of BaseMenuView. setUpBottomBar registers
 * the bar with footerAnimator and refills the global menu slot with a settings item. It then adds
 * a global item on tablets or a messages item on phones. createBottomBarItem inflates each item,
 * tags its image with an action number for menuClickListener, and keeps its label in a field so
 * updateMenuTexts can re-set the text after a locale change. refreshContent draws a fixed village
 * background, updates the footer and, when its conditions hold, feeds chat state from the
 * subclass's getChatParams and isChatEnabled into ChatRegistry.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.IOAnimatedImageView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.chat.ChatRegistry;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.village.entity.VillageModel;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class BottomBarView<E extends Serializable, C extends Controller> extends BaseMenuView<E, C> {

    /**
     * Looked up only in setUpBottomBar's chat branch, so it stays null otherwise and
     * updateChatVisibility must null-check it.
     */
    private ViewGroup chatGroup;
    private TextView diamondsLabel;
    private TextSwitcher chatSwitcher;
    /**
     * Points at a different container depending on device. addGlobalMenuItem sets it on tablets
     * and addMessagesMenuItem on phones.
     */
    protected LinearLayout bottomBarContainer;

    @Override
    protected final void setUpBottomBar(View content) {
        // INVISIBLE rather than GONE, so the button still takes its space in the title bar layout
        // on phones.
        if (!DisplayUtils.isTablet((Context) getActivity()))
            titleBarButton.setVisibility(View.INVISIBLE);
        View bottomBar = content.findViewById(R.id.bottom_bar_include);

        final int appearAnimationId = R.anim.footer_enter_animation_forked;
        final int disappearAnimationId = R.anim.footer_exit_animation_forked;

        // Registered under key 1 with the forked enter and exit animations so footerAnimator can
        // animate the bar in and out.
        footerAnimator.registerView(1, bottomBar, appearAnimationId, disappearAnimationId, getActivity());

        diamondsLabel = (TextView) content.findViewById(R.id.realm_over_diamonds_label);

        RelativeLayout globalMenu = (RelativeLayout) bottomBar.findViewById(R.id.footer_global_map_layout);
        // Cleared first so only the settings item built below sits in the global menu slot, even
        // if the layout already held children or this runs again.
        globalMenu.removeAllViews();

        View settingsButton = createBottomBarItem(R.drawable.img_menu_settings, R.string.menu_item_settings, 9);
        globalMenu.addView(settingsButton);

        if (DisplayUtils.isTablet((Context) getActivity()))
            addGlobalMenuItem(bottomBar);
        else
            addMessagesMenuItem(bottomBar);

        chatSwitcher = (TextSwitcher) content.findViewById(R.id.chat_msg);

        // Chat visibility is adjusted here only when the layout has a chat switcher and the store
        // lacks GOOGLE_SERVICES. When the store has it, refreshContent drives chat instead.
        if ((chatSwitcher != null) && !ReleaseConfigurations.currentStore.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
            chatGroup = (ViewGroup) content.findViewById(R.id.chat_group);
            updateChatVisibility();
        }
    }

    /**
     * The action 99 item is added INVISIBLE, so it reserves its slot in the tablet container but
     * is neither seen nor clickable until something makes it visible.
     */
    protected void addGlobalMenuItem(View bottomBar) {
        bottomBarContainer = (LinearLayout) bottomBar.findViewById(R.id.bottom_bar_container);
        View globalMenuItem = createBottomBarItem(R.drawable.img_menu_global, R.string.menu_item_global, 99);
        bottomBarContainer.addView(globalMenuItem);
        globalMenuItem.setVisibility(View.INVISIBLE);
    }

    /**
     * Action 16 also makes createBottomBarItem capture messagesBadge from this item's layout.
     */
    protected void addMessagesMenuItem(View bottomBar) {
        bottomBarContainer = (LinearLayout) bottomBar.findViewById(R.id.bottom_bar_items_container);
        View messagesMenuItem = createBottomBarItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 16);
        bottomBarContainer.addView(messagesMenuItem);
    }

    /**
     * Inflated with a null parent, so the XML root's layout params are dropped. Phones get
     * explicit weighted params below, and tablets get whatever the container's addView assigns.
     */
    protected final RelativeLayout createBottomBarItem(int imageId, int textId, int action) {
        RelativeLayout layout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.bottom_bar_menu_item_forked, null);

        IOAnimatedImageView imageView = (IOAnimatedImageView) layout.findViewById(R.id.bottom_bar_menu_item_image);
        imageView.setImageResource(imageId);
        imageView.setScaleX(0.8f);
        imageView.setScaleY(0.8f);
        // The action number travels as the image's tag, so one shared menuClickListener can serve
        // every item.
        imageView.setTag(action);
        imageView.setOnClickListener(menuClickListener);

        TextView textView = (TextView) layout.findViewById(R.id.bottom_bar_menu_item_text);
        textView.setText(getString(textId));
        // Keeps a reference to the label so updateMenuTexts can translate it again later.
        assignMenuItemView(action, textView);

        if (action == 16) {
            messagesBadge = (TextView) layout.findViewById(R.id.bottom_bar_menu_item_badge);
        }

        int density_bucket = DisplayUtils.getDensityBucket();
        boolean isTablet = DisplayUtils.isTablet((Context) getActivity());
        // Phones in density bucket 1 or 2 get narrower padding
        boolean useSmallPadding = !isTablet && (density_bucket == 1 || density_bucket == 2);

        int leftPadding, rightPadding, topPadding, bottomPadding;

        leftPadding = rightPadding = topPadding = bottomPadding = 0;
        // Action 9 always gets image padding (dp7 left, dp2 top) plus dp6 on both sides and dp2 at
        // the bottom, whatever the device. Other actions get dp2 left and top on phones in bucket
        // 1 or 2, and otherwise dp10 on each side with dp2 on top.
        if (action == 9) {
            imageView.setPadding(
                    getResources().getDimensionPixelOffset(R.dimen.dp7),
                    getResources().getDimensionPixelOffset(R.dimen.dp2),
                    0,
                    0
            );
            leftPadding = rightPadding = getResources().getDimensionPixelOffset(R.dimen.dp6);
            bottomPadding = getResources().getDimensionPixelOffset(R.dimen.dp2);
        } else {
            if (useSmallPadding) {
                leftPadding = getResources().getDimensionPixelOffset(R.dimen.dp2);
                topPadding = getResources().getDimensionPixelOffset(R.dimen.dp2);
            } else {
                leftPadding = getResources().getDimensionPixelOffset(R.dimen.dp10);
                rightPadding = getResources().getDimensionPixelOffset(R.dimen.dp10);
                topPadding = getResources().getDimensionPixelOffset(R.dimen.dp2);
            }
        }

        layout.setPadding(
                leftPadding,
                topPadding,
                rightPadding,
                bottomPadding
        );

        // Only the action 10 item is remembered as changeRealmItem.
        if (action == 10) {
            changeRealmItem = layout;
        }

        // On phones each item gets weight 1 with wrap_content, so the items share the container's
        // spare width equally.
        if (!isTablet) {
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1
            ));
        }

        return layout;
    }

    /**
     * Ids not listed, such as 99, set no field. A repeated id overwrites the earlier label
     * reference.
     */
    private void assignMenuItemView(int id, TextView textView) {
        switch (id) {
            case 6:
                castlesText = textView;
                break;
            case 8:
                rankingsText = textView;
                break;
            case 9:
                settingsText = textView;
                break;
            case 10:
                changeRealmText = textView;
                break;
            case 11:
                logoutText = textView;
                break;
            case 12:
                helpText = textView;
                break;
            case 13:
                realmInfoText = textView;
                break;
            case 14:
                premiumText = textView;
                break;
            case 15:
                otherText = textView;
                break;
            case 16:
                messagesText = textView;
                break;
        }
    }

    @Override
    protected final void updateMenuTexts(HorizontalScrollMenu horizontalScrollMenu) {

        // Each label is null-checked because only the items actually created through
        // createBottomBarItem ever get a field.
        if (settingsText != null) {
            settingsText.setText(getString(R.string.menu_item_settings));
        }
        if (messagesText != null) {
            messagesText.setText(getString(R.string.menu_item_messages));
        }
        if (premiumText != null) {
            premiumText.setText(getString(R.string.menu_item_premium));
        }
        if (rankingsText != null) {
            rankingsText.setText(getString(R.string.menu_item_rankings));
        }
        if (castlesText != null) {
            castlesText.setText(getString(R.string.menu_item_castles));
        }
        if (changeRealmText != null) {
            changeRealmText.setText(getString(R.string.menu_item_change_realm));
        }
        if (otherText != null) {
            otherText.setText(getString(R.string.menu_item_other));
        }
        if (helpText != null) {
            helpText.setText(getString(R.string.menu_item_help));
        }
        if (logoutText != null) {
            logoutText.setText(getString(R.string.menu_item_logout));
        }
        if (realmInfoText != null) {
            realmInfoText.setText(getString(R.string.menu_item_realm_info));
        }
    }

    @Override
    public void refreshContent() {
        // The same fixed village model is shown on every refresh, independent of the screen's
        // model.
        if (villageBackground != null) {
            VillageModel vModel = new VillageModel(101, 1,
                    new LinkedList<>(), "/stage_3/b_1.jpg", false);
            villageBackground.showVillage(vModel);
        }
        updateFooter();
        // ChatRegistry is fed only when an update is pending, the chat switcher exists, a model is
        // loaded and the store supports GOOGLE_SERVICES.
        if (PelriRelV6App.isPendingUpdate() && chatSwitcher != null && model != null && ReleaseConfigurations.currentStore.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
            ChatRegistry.setChatIds(getChatParams());
            ChatRegistry.unreadFlag = isChatEnabled();

            // Visibility is touched only while no chat id has been read yet.
            if (ChatRegistry.getLastReadChatId() == null) {
                updateChatVisibility();
            }
        }
    }

    private void updateChatVisibility() {
        // Tablets hide the whole chat group and phones hide only the switcher. Both are
        // null-checked because each may never have been looked up.
        if (DisplayUtils.isTablet(PelriRelV6App.getInstance())) {
            if (chatGroup != null) {
                chatGroup.setVisibility(View.GONE);
            }
        } else {
            if (chatSwitcher != null) {
                chatSwitcher.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLocaleChanged(Locale locale) {
        // The base handles the locale first. Then the title, the diamonds label and the bottom bar
        // labels are refreshed with the new strings.
        super.onLocaleChanged(locale);
        if (DisplayUtils.isTablet((Context) getActivity())) {
            viewTitle.setText(getTitle());
        } else setTitleText(getTitle());
        if (diamondsLabel != null)
            diamondsLabel.setText(getString(R.string.realm_over_diamonds_info));
        updateMenuTexts(horizontalMenu);
    }

    @Override
    public final boolean shouldShowBottomBar() {
        return true;
    }

    @Override
    public final boolean isTabletLayout() {
        return DisplayUtils.isTablet((Context) getActivity());
    }

    @Override
    public final int getBackgroundLayoutId() {
        return R.layout.background_village_forked;
    }

    /**
     * The returned map goes straight to ChatRegistry.setChatIds in refreshContent.
     */
    protected abstract Map<String, String> getChatParams();

    protected abstract boolean isChatEnabled();
}
