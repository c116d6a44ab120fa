/*
 * Shows the end realm screen over an optional village background: a message, the diamond count, an
 * unread-messages badge, a ranked list of alliances and a bottom bar of menu items. initController
 * asks the ScreenController to loadEndRealm. onViewReady builds the list and registers this view
 * as the controller's update callback. refreshContent then copies the loaded model into those
 * views. Taps go through onMenuAction and onItemClick into controller calls, and results come back
 * through onResult, which may open an alliance ranking dialog whose closing also closes this view.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.login.ScreenController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.chat.ChatFragment;
import org.pelrirel.android.v6.mvc.view.chat.ChatRegistry;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.mvcfork.view.village.VillageBaseView;
import org.pelrirel.android.v6.pushnotification.PushRegistrar;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.pelrirel.village.entity.VillageModel;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Takes its bottom bar, badge, background and menu text fields from VillageBaseView, and serves
 * both as the alliance list's click listener and as the controller's HoldingController.Callback.
 */
public class EndRealmView2
        extends VillageBaseView<EndRealmEntity, ScreenController>
        implements AdapterView.OnItemClickListener, HoldingController.Callback {

    /**
     * Set in onViewReady and written on every refresh, like allianceAdapter, so refreshContent
     * needs onViewReady to have run first.
     */
    private TextView messageView;
    private AllianceAdapter allianceAdapter;

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        messageView = (TextView) view.findViewById(R.id.end_realm_message);
        // Inflated without a parent; the four column titles are then set in code from string
        // resources rather than left to the layout.
        View header = getLayoutInflater().inflate(R.layout.end_realm_listview_header, null);

        TextView nTab = (TextView) header.findViewById(R.id.tab_n);
        TextView allyTab = (TextView) header.findViewById(R.id.tab_ally);
        TextView controlTab = (TextView) header.findViewById(R.id.tab_control);
        TextView castlesTab = (TextView) header.findViewById(R.id.tab_castles);

        nTab.setText(R.string.end_realm_n);
        allyTab.setText(R.string.alliance);
        controlTab.setText(R.string.end_realm_controlled);
        castlesTab.setText(R.string.end_realm_castles);
        IOListView allianceListView = (IOListView) view.findViewById(R.id.end_realm_list_view);
        allianceListView.setOnItemClickListener(this);
        allianceListView.addHeaderView(header);
        allianceAdapter = new AllianceAdapter(getActivity());
        allianceListView.setAdapter(allianceAdapter);
        // Without dividers, the rows are told apart only by the alternating background set in
        // bindView.
        allianceListView.setDivider(null);
        // Registers this view for HoldingController.Callback updates through the controller.
        controller.updateCallback = this;

        // Registration needs both conditions: the caller put the "send register and device" key in
        // params, and push notifications are enabled; the key's value is never read.
        if (params != null && params.containsKey("send register and device")) {
            if (PushRegistrar.isPushNotificationEnabled(getActivity())) {
                PushRegistrar.create(getActivity());
            }
        }
    }

    /**
     * The last argument of createBottomBarItem is the menu id passed back to onMenuAction. Each
     * id here must match a case there, or the tap falls through to closeView().
     */
    @Override
    public void setUpBottomBar(View view) {
        RelativeLayout footerLayout = (RelativeLayout) view.findViewById(R.id.footer_global_map_layout);
        // The footer is emptied first so a repeated call does not stack a second settings item;
        // settings goes there on phones and tablets alike.
        footerLayout.removeAllViews();
        RelativeLayout settings = createBottomBarItem(R.drawable.img_menu_settings, R.string.menu_item_settings, 4);
        footerLayout.addView(settings);
        // Tablets get a full row of seven equal-width items; phones get four items: messages,
        // rankings, castles and other (id 3, which onMenuAction sends to openVillage).
        if (DisplayUtils.isTablet(getActivity())) {
            LinearLayout bottomBarContainer = (LinearLayout) view.findViewById(R.id.bottom_bar_container);
            // Added but set INVISIBLE, so it keeps its space in the row without showing; its id 4
            // is the same one settings uses.
            RelativeLayout global = createBottomBarItem(R.drawable.img_menu_global, R.string.menu_item_global, 4);
            bottomBarContainer.addView(global);
            global.setVisibility(View.INVISIBLE);
            // Width 0 with weight 1 gives each item that receives these params an equal share of
            // the row's width; this one params object is shared by all seven items below.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            RelativeLayout castlesItem = createBottomBarItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 1);
            castlesItem.setLayoutParams(linearLayoutParams);
            bottomBarContainer.addView(castlesItem);

            RelativeLayout messages = createBottomBarItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 0);
            messages.setLayoutParams(linearLayoutParams);
            bottomBarContainer.addView(messages);

            RelativeLayout rankingItem = createBottomBarItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 10);
            rankingItem.setLayoutParams(linearLayoutParams);
            bottomBarContainer.addView(rankingItem);

            RelativeLayout realmInfo = createBottomBarItem(R.drawable.calendar_bottom_bar,
                    R.string.menu_item_realm_info, 11);
            realmInfo.setLayoutParams(linearLayoutParams);
            bottomBarContainer.addView(realmInfo);

            RelativeLayout changeRealmItem = createBottomBarItem(R.drawable.img_switch_realm, R.string.menu_item_change_realm, 2);
            changeRealmItem.setLayoutParams(linearLayoutParams);
            bottomBarContainer.addView(changeRealmItem);

            RelativeLayout help = createBottomBarItem(R.drawable.img_menu_help, R.string.menu_item_help, 7);
            help.setLayoutParams(linearLayoutParams);
            bottomBarContainer.addView(help);

            RelativeLayout logout = createBottomBarItem(R.drawable.img_logout, R.string.menu_item_logout, 8);
            logout.setLayoutParams(linearLayoutParams);
            bottomBarContainer.addView(logout);
        } else {
            // On phones the items go into bottomBarItemsContainer, which this line assigns, and
            // they keep whatever layout params createBottomBarItem gives them.
            bottomBarItemsContainer = (LinearLayout) view.findViewById(R.id.bottom_bar_items_container);
            RelativeLayout messages = createBottomBarItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 0);
            bottomBarItemsContainer.addView(messages);

            RelativeLayout rankingItem = createBottomBarItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 10);
            bottomBarItemsContainer.addView(rankingItem);

            RelativeLayout castlesItem = createBottomBarItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 1);
            bottomBarItemsContainer.addView(castlesItem);

            RelativeLayout otherItem = createBottomBarItem(R.drawable.img_menu_other, R.string.menu_item_other, 3);
            bottomBarItemsContainer.addView(otherItem);
        }
    }

    @Override
    public void openChat() {
        ScreenController screenController = this.controller;
        // Tab 0 sends no bundle; any other index, for example 2, goes in a bundle under
        // "arg_selected_tab".
        int selectedTab = ChatRegistry.getLastReadTabIndex();
        Bundle bundle;
        if (selectedTab != 0) {
            bundle = new Bundle();
            bundle.putInt("arg_selected_tab", selectedTab);
        } else {
            bundle = null;
        }
        // The request carries no entity, only the optional bundle, and is handed straight to the
        // controller's listener instead of a controller method.
        ViewRequest request = new ViewRequest<>(ChatFragment.class, null);
        request.bundle = bundle;
        screenController.listener.onResult(request);
    }

    /**
     * The cases mirror the ids given to createBottomBarItem in setUpBottomBar. Unknown ids go
     * back.
     */
    @Override
    public void onMenuAction(int menuItemId) {
        switch (menuItemId) {
            case 1: {
                // The "from_end_realm_view" flag marks the castles request as coming from this
                // screen.
                Bundle args = new Bundle();
                args.putBoolean("from_end_realm_view", true);
                controller.openInfluenceCastles(args);
            } break;
            case 0: controller.openMessages(); break;
            case 10: controller.openRanking(); break;
            case 3: controller.openVillage(); break;
            case 4: controller.loadSettings(); break;
            case 7: controller.loadHelp(); break;
            case 8: logout(false); break;
            case 2: {
                // prepareRealmChange runs before loadChooseRealm, which is given this view's
                // params and supportedViews unchanged.
                prepareRealmChange();
                controller.loadChooseRealm(params, supportedViews);
            } break;
            case 11: controller.openCalendar(); break;

            default:
                closeView();
        }
    }

    @Override
    public void refreshContent() {
        // The model's userId goes into UserSingleton before super.refreshContent(), so any read of
        // UserSingleton during the base refresh gets this model's user.
        UserSingleton.getInstance().userId = model.userId;
        super.refreshContent();
        if (villageBackground != null) {
            // A fixed VillageModel, not taken from model, is sent on every refresh while a
            // village background is shown.
            VillageModel villageModel = new VillageModel(101, 1, new LinkedList<>(), "/stage_3/b_1.jpg", false);
            villageBackground.showVillage(villageModel);
        }
        messageView.setText(model.message);
        updateDiamonds(model.availableDiamonds);
        // A count above zero shows it on the badge, e.g. 3 shows "3"; zero or less hides the badge
        // with INVISIBLE, which keeps its space in the layout.
        if (model.unreadMessagesCount > 0) {
            messagesBadge.setText(String.valueOf(model.unreadMessagesCount));
            messagesBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBadge.setVisibility(View.INVISIBLE);
        }
        // Rows follow model.alliances in order, and that order is the rank number shown in
        // bindView.
        allianceAdapter.setItems(model.alliances);
    }

    @Override
    public void initController(Bundle bundle) {
        super.initController(bundle);
        // The load starts only after the base controller setup and uses the page that
        // PelriRelV6App.getCurrentPage() reports.
        controller.loadEndRealm(PelriRelV6App.getCurrentPage());
    }

    @Override
    public String getTitle() {
        return getString(R.string.end_realm);
    }

    /**
     * Handles results of dialog requests.
     * @param entity Result entity. Its type identifies the dialog.
     * @param params Parameters passed along. May be null
     */
    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object entity, Bundle params) {
        // The loading indicator that onItemClick turns on is hidden first, whatever the result is.
        hideLoadingIndicator();
        showEntityMessages((BaseEntity) entity);
        // A message of type 3, 5, 6, 7 or 9 closes the view and no dialog opens; entity must be a
        // BaseEntity for these casts.
        boolean isErrorHandled = BaseViewFragment.hasMessageOfType((BaseEntity) entity, new int[]{3, 5, 6, 7, 9});
        if (isErrorHandled) {
            closeView();
        } else  {
            // Only a RankingAlliancesDialogEntity opens a dialog; any other entity just has its
            // messages shown.
            if (entity instanceof RankingAlliancesDialogEntity) {
                RankingAlliancesDialogEntity dialogEntity = (RankingAlliancesDialogEntity) entity;
                // The factory result is cast to AllianceMembersController, and its listener is the
                // hosting activity, which must implement Controller.ControllerListener.
                BaseController myController = (AllianceMembersController) ControllerFactory.createDialogController(AllianceRankingDialog.class);
                myController.listener = (Controller.ControllerListener) getActivity();
                ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class,
                        dialogEntity, myController, params, null);
                // Dismissing the alliance ranking dialog also closes this view, so the user does
                // not return to the end realm screen.
                dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                    @Override
                    public void onClosed() {
                        closeView();
                    }
                });
                dialog.show(getFragmentManager(), "playerDialog");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id comes from AllianceAdapter.getItemId, narrowed from long to int; only ids above
        // zero open an alliance, so a row with id zero or less does nothing and shows no
        // indicator.
        int allianceId = (int) id;
        if (allianceId > 0) {
            setLoadingVisible(true);
            controller.openAlliance2(allianceId);
        }
    }

    @Override
    public void updateMenuTexts(HorizontalScrollMenu menu) {
        super.updateMenuTexts(menu);
        // The rankings and castles labels are written without a null check; the other five labels
        // are set only when their fields are non-null.
        rankingsText.setText(getString(R.string.menu_item_rankings));
        castlesText.setText(getString(R.string.menu_item_castles));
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
    public int getLayoutId() {
        return R.layout.end_realm_view;
    }

    /**
     * Rows are EndRealmEntity.AllianceItem objects. The inner class uses this fragment's resources
     * for the alliance name color.
     */
    final class AllianceAdapter extends ViewStateAdapter {

        AllianceAdapter(Context context) {
            super(context);
        }

        @Override
        public long getItemId(int position) {
            // The item's id becomes the row id, which onItemClick receives as its id argument.
            return Long.valueOf((((EndRealmEntity.AllianceItem) getItem(position)).id));
        }

        @Override
        public int getLayoutResId(int position) {
            return R.layout.end_realm_list_item;
        }

        @Override
        public void bindView(View view, Object item, int layoutResId, int position, ViewGroup parent) {
            EndRealmEntity.AllianceItem allianceItem = (EndRealmEntity.AllianceItem) item;

            View itemRoot = ViewHolders.getChildView(view, R.id.end_realm_item_root);
            // Even positions (the 1st, 3rd and so on) get the gold tint; odd positions get
            // resource 0, which removes the background so a reused row view does not keep an
            // earlier tint.
            if (position % 2 == 0) {
                itemRoot.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                itemRoot.setBackgroundResource(0);
            }

            TextView nView = (TextView) ViewHolders.getChildView(view, R.id.end_realm_n);
            // Rank is position plus one, so position 0 shows "1"; positions count from the first
            // alliance because the header is not part of this adapter.
            nView.setText(String.valueOf(position + 1));
            String alliance = allianceItem.name;
            TextView allianceView = (TextView) ViewHolders.getChildView(view, R.id.end_realm_ally);
            allianceView.setText(alliance);
            // Every alliance name gets the clickable color, in line with onItemClick opening the
            // alliance when its row is tapped.
            int color = EndRealmView2.this.getResources().getColor(R.color.ClickableAllianceColor);
            allianceView.setTextColor(color);
            String controlled = allianceItem.influence;
            TextView controlledView = (TextView) ViewHolders.getChildView(view, R.id.end_realm_control);
            // influence is a string with a percent sign added, e.g. "42" becomes "42%"; %% is the
            // escaped literal percent in the format.
            controlledView.setText(String.format("%s%%", controlled));
            // castleCount is boxed with Integer.valueOf and then formatted by
            // NumberFormatter.formatObject.
            String castles = NumberFormatter.formatObject(Integer.valueOf(allianceItem.castleCount));
            TextView castlesView = (TextView) ViewHolders.getChildView(view, R.id.end_realm_castles);
            castlesView.setText(castles);
        }
    }
}
