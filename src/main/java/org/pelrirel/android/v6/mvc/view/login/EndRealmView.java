/*
 * Shows the end-of-realm screen: a message, a ranked table of alliances, a horizontal menu and two
 * footer icons. onCreate asks the controller to load the current page, and refreshContent renders
 * the resulting model. It stores the user id, toggles the castles and change-realm items, updates
 * diamonds and the unread badge, and fills AllianceAdapter. Every menu item and footer icon
 * carries a number that onMenuAction maps to a controller call. Tapping an alliance row shows the
 * loading indicator and asks the controller to open it. onResult opens an alliance ranking dialog
 * for a RankingAlliancesDialogEntity and hides the indicator again when that dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.login.ScreenController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceRankingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.pushnotification.PushRegistrar;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.pelrirel.village.entity.VillageModel;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Registers itself as the list's item click listener and, in onViewReady, as the controller's
 * update callback.
 */
@ViewForked(EndRealmView2.class)
public class EndRealmView extends BaseMenuView<EndRealmEntity, ScreenController> implements AdapterView.OnItemClickListener, HoldingController.Callback {

    private TextView messageText, tabN, tabAlly, tabControl, tabCastles,
            messagesBadge;
    private ImageView messagesIcon;
    private IOListView listView;

    private AllianceAdapter allianceAdapter;

    /**
     * Kept so refreshContent can show or hide these two items according to model.hasAlliance and
     * model.hasChangeRealm.
     */
    private View castlesMenuItem, changeRealmMenuItem;

    @Override
    protected final void onViewReady(View content) {
        super.onViewReady(content);
        messageText = (TextView) content
                .findViewById(R.id.end_realm_message);

        // The header is inflated without a parent and added before setAdapter, so it becomes row 0
        // of the list. Because of that, onItemClick relies on the row id rather than the position.
        View listViewHeader = getLayoutInflater().inflate(
                R.layout.end_realm_listview_header, null);
        tabN = (TextView) listViewHeader.findViewById(R.id.tab_n);
        tabAlly = (TextView) listViewHeader.findViewById(R.id.tab_ally);
        tabControl = (TextView) listViewHeader
                .findViewById(R.id.tab_control);
        tabCastles = (TextView) listViewHeader
                .findViewById(R.id.tab_castles);
        tabN.setText(R.string.end_realm_n);
        tabAlly.setText(R.string.alliance);
        tabControl.setText(R.string.end_realm_controlled);
        tabCastles.setText(R.string.end_realm_castles);

        listView = (IOListView) content.findViewById(R.id.end_realm_list_view);
        listView.setOnItemClickListener(this);
        listView.addHeaderView(listViewHeader);
        allianceAdapter = new AllianceAdapter(getActivity());
        listView.setAdapter(allianceAdapter);
        listView.setDivider(null);
        // Hands this view to the controller as its HoldingController.Callback, so updates come
        // back here.
        controller.updateCallback = this;

        // Push registration runs only when the screen params carry the "send register and device"
        // key and push notifications are enabled.
        if (params != null && params.containsKey("send register and device") && PushRegistrar.isPushNotificationEnabled(getActivity())) {
            PushRegistrar.create(getActivity());
        }
    }

    @Override
    protected final void addMenuItems(HorizontalScrollMenu horizontalScrollMenu,
                                      View.OnClickListener menuClickListener) {
        // The number passed with each item is the id onMenuAction receives. The call order sets
        // display order, not the id. Castles and change realm are kept because refreshContent shows
        // or hides them.
        castlesMenuItem = horizontalScrollMenu.addMenuItem(
                R.string.menu_item_castles, R.drawable.img_menu_castles,
                1, menuClickListener);
        horizontalScrollMenu.addMenuItem(R.string.menu_item_profile,
                R.drawable.img_menu_profile, 2,
                menuClickListener);
        horizontalScrollMenu.addMenuItem(R.string.menu_item_rankings,
                R.drawable.img_menu_ranking, 3,
                menuClickListener);

        horizontalScrollMenu.addMenuItem(R.string.menu_item_realm_info, R.drawable.calendar_bottom_bar,
                8, menuClickListener);

        changeRealmMenuItem = horizontalScrollMenu.addMenuItem(
                R.string.menu_item_change_realm, R.drawable.img_switch_realm,
                5, menuClickListener);
        horizontalScrollMenu.addMenuItem(R.string.menu_item_help,
                R.drawable.img_menu_help, 7, menuClickListener);
        horizontalScrollMenu.addMenuItem(R.string.menu_item_logout,
                R.drawable.img_logout, 6, menuClickListener);
    }

    @Override
    protected final void setUpLeftFooter(View layout,
                                         View.OnClickListener menuClickListener) {
        TextView literalLeft = (TextView) layout
                .findViewById(R.id.label_panel_left);
        literalLeft.setText(R.string.menu_item_settings);
        literalLeft.setVisibility(View.VISIBLE);

        ImageView settingsIcon = (ImageView) layout
                .findViewById(R.id.footer_left_icon);
        settingsIcon.setVisibility(View.VISIBLE);
        settingsIcon.setImageResource(R.drawable.img_menu_settings);
        // Tag 4 routes this icon to onMenuAction case 4, which loads settings.
        settingsIcon.setTag(4);
        settingsIcon.setOnClickListener(menuClickListener);
        registerFooterButton(settingsIcon);
    }

    @Override
    protected final void setUpRightFooter(View layout,
                                          View.OnClickListener menuClickListener) {
        messagesIcon = (ImageView) layout
                .findViewById(R.id.footer_right_icon_msg);
        // Tag 0 routes the messages icon to onMenuAction case 0, which opens messages.
        messagesIcon.setTag(0);
        messagesIcon.setOnClickListener(menuClickListener);
        registerFooterButton(messagesIcon);
        messagesBadge = (TextView) layout.findViewById(R.id.messages_badge);
    }

    /**
     * Ids match the tags given in addMenuItems and the footers. Any id not listed falls to
     * handleDefaultMenuItem.
     */
    @Override
    protected final void onMenuAction(int id) {
        switch (id) {
            case 2:
                controller.loadProfile();
                break;

            case 1:
                // The extras carry from_end_realm_view=true into openInfluenceCastles.
                Bundle extras = new Bundle();
                extras.putBoolean(
                        "from_end_realm_view", true
                );

                controller.openInfluenceCastles(extras);
                break;

            case 7:
                controller.loadHelp();
                break;

            case 8:
                controller.openCalendar();
                break;

            case 5:
                // prepareRealmChange runs before the controller switches to realm selection, which
                // receives the current params and supportedViews.
                prepareRealmChange();
                controller.loadChooseRealm(params, supportedViews);
                break;

            case 3:
                controller.openRanking();
                break;

            case 4:
                controller.loadSettings();
                break;

            case 0:
                controller.openMessages();
                break;

            case 6:
                logout(false);
                break;

            default:
                handleDefaultMenuItem();
                break;
        }
    }

    @Override
    public final void refreshContent() {
        // Stored before super.refreshContent(), so the base refresh already sees this user's id.
        UserSingleton.getInstance().userId = model.userId;
        super.refreshContent();
        if (villageBackground != null) {
            VillageModel vModel = new VillageModel(101, 1,
                    new LinkedList<>(), "/stage_3/b_1.jpg", false);
            villageBackground.showVillage(vModel);
        }

        String realmOverMessage = model.message;
        messageText.setText(realmOverMessage);

        if (model.hasAlliance) {
            castlesMenuItem.setVisibility(View.VISIBLE);
        } else {
            castlesMenuItem.setVisibility(View.GONE);
        }

        if  (model.hasChangeRealm) {
            changeRealmMenuItem.setVisibility(View.VISIBLE);
        } else {
            changeRealmMenuItem.setVisibility(View.GONE);
        }

        updateDiamonds(model.availableDiamonds);

        int unreadMessages = model.unreadMessagesCount;

        // For example, 3 unread messages show "3". A count of 0 or less hides the badge with
        // INVISIBLE, so it keeps its layout space.
        if (unreadMessages > 0) {
            messagesBadge.setText(String.valueOf(unreadMessages));
            messagesBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBadge.setVisibility(View.INVISIBLE);
        }

        // The alliances are handed to the adapter last, after the menu and badges reflect the same
        // model.
        allianceAdapter.setItems(model.alliances);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page number comes from app-wide state rather than from this fragment's arguments.
        int pageToDisplay = PelriRelV6App.getCurrentPage();
        controller.loadEndRealm(pageToDisplay);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.end_realm);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(final Object result, Bundle initData) {
        hideLoadingIndicator();
        showEntityMessages((BaseEntity) result);

        // If the result carries a message of any listed type, the messages have already been
        // shown. Loading is cleared and nothing else is done with the result.
        if (BaseViewFragment.hasMessageOfType((BaseEntity) result, new int[]{3, 5, 6, 7, 9})) {
            setLoadingVisible(false);
            return;
        }

        if (result instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
            // The dialog's controller reports to the activity, which the cast requires to
            // implement ControllerListener.
            BaseController controller = (AllianceRankingController) ControllerFactory.createDialogController(AllianceRankingDialog.class);
            controller.listener = (Controller.ControllerListener) getActivity();
            ButtonDialog d = DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class, entity, controller, initData, null);
            // Closing the dialog clears the loading state that onItemClick turned on.
            d.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public final void onClosed() {
                    setLoadingVisible(false);
                }
            });
            d.show(getFragmentManager(), "playerDialog");
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.end_realm_view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView,
                            int position, long id) {
        // The row id is the alliance id from AllianceAdapter.getItemId. Requiring a value above 0
        // skips the header row, since ListView reports header ids as -1.
        int allianceId = (int) id;
        if (allianceId > 0) {
            setLoadingVisible(true);
            controller.openAlliance2(allianceId);
        }
    }

    @Override
    protected final void updateMenuTexts(HorizontalScrollMenu horizontalScrollMenu) {
        super.updateMenuTexts(horizontalScrollMenu);
        // Texts are re-applied by the same ids used in addMenuItems, so each item keeps its label
        // after a locale change.
        horizontalScrollMenu.setMenuItemText(R.string.menu_item_castles, 1);
        horizontalScrollMenu.setMenuItemText(R.string.menu_item_profile, 2);
        horizontalScrollMenu.setMenuItemText(R.string.menu_item_rankings, 3);
        horizontalScrollMenu.setMenuItemText(R.string.menu_item_realm_info, 8);
        horizontalScrollMenu.setMenuItemText(R.string.menu_item_change_realm, 5);
        horizontalScrollMenu.setMenuItemText(R.string.menu_item_help, 7);
        horizontalScrollMenu.setMenuItemText(R.string.menu_item_logout, 6);
    }


    /**
     * Binds EndRealmEntity.AllianceItem objects to end_realm_list_item rows, exposing each
     * alliance id as the row id.
     */
    final class AllianceAdapter extends ViewStateAdapter {

        public AllianceAdapter(Context context) {
            super(context);
        }

        @Override
        public final long getItemId(int position) {
            // The alliance id becomes the row id that onItemClick receives.
            return Long
                    .valueOf(((EndRealmEntity.AllianceItem) getItem(position)).id);
        }

        @Override
        public final int getLayoutResId(int position) {
            return R.layout.end_realm_list_item;
        }

        @Override
        public final void bindView(View view, Object item, int index, int position, ViewGroup parent) {
            EndRealmEntity.AllianceItem alliance = (EndRealmEntity.AllianceItem) item;
            View rootView = ViewHolders.getChildView(view,
                    R.id.end_realm_item_root);
            // Both branches are needed because row views are reused. Even positions get the gold
            // tint and odd positions have it cleared, which gives alternating stripes.
            if (position % 2 == 0) {
                rootView.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                rootView.setBackgroundResource(0);
            }

            TextView tvN = (TextView) ViewHolders.getChildView(view,
                    R.id.end_realm_n);
            // The rank is the position plus one, so the first alliance (position 0) shows "1".
            tvN.setText(String.valueOf(position + 1));

            String allianceName = alliance.name;
            TextView tvAlliance = (TextView) ViewHolders.getChildView(
                    view, R.id.end_realm_ally);
            tvAlliance.setText(allianceName);
            tvAlliance
                    .setTextColor(EndRealmView.this.getResources().getColor(R.color.ClickableAllianceColor));

            String control = alliance.influence;
            TextView tvConrol = (TextView) ViewHolders.getChildView(view,
                    R.id.end_realm_control);
            // "%s%%" appends a literal percent sign, so an influence of "42" shows "42%".
            tvConrol.setText(String.format("%s%%", control));

            String castles = NumberFormatter.formatObject(alliance.castleCount);
            TextView tvCastles = (TextView) ViewHolders.getChildView(
                    view, R.id.end_realm_castles);
            tvCastles.setText(castles);
        }
    }

}
