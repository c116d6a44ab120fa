/*
 * Shows the end realm screen in a BottomBarView: the diamond count, a ranking message, an
 * unread-messages badge and a ranked alliance list. initController calls loadEndRealm. onViewReady
 * finds the views, builds the list and registers this view as the controller's update callback.
 * refreshContent fills them from the loaded model and ends with updateFooter. Bottom bar items are
 * added in the addMessagesMenuItem and addGlobalMenuItem hooks, and each id they pass to
 * createBottomBarItem has a matching case in onMenuAction. Alliance taps and dialog results go
 * through onItemClick and onResult.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.login.ScreenController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.pushnotification.PushRegistrar;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Acts as the alliance list's item click listener and as HoldingController.Callback, which
 * onViewReady registers on the controller.
 */
public class RealmOverView extends BottomBarView<EndRealmEntity, ScreenController>
        implements AdapterView.OnItemClickListener, HoldingController.Callback {

    /**
     * diamondsView and rankingInfoView are found in onViewReady and written in refreshContent, so
     * a refresh needs the view built first.
     */
    private TextView diamondsView;
    private TextView rankingInfoView;
    private RealmOverAllianceAdapter allianceAdapter;
    /**
     * The three header column views are kept so onLocaleChanged can reset their text; they stay
     * null until onViewReady inflates the header.
     */
    private TextView allyTab;
    private TextView controlTab;
    private TextView castlesTab;

    @Override
    public void onViewReady(View rootView) {
        super.onViewReady(rootView);
        diamondsView = (TextView) rootView.findViewById(R.id.realm_over_diamonds_amount);
        rankingInfoView = (TextView) rootView.findViewById(R.id.realm_over_ranking_info_msg);
        IOListView allianceListView = (IOListView) rootView.findViewById(R.id.realm_over_ranking);
        allianceListView.setOnItemClickListener(this);

        // Inflated with no parent and attachToRoot false. Only the alliance, control and castles
        // titles are kept, and their text comes from the layout until a locale change.
        View header = getLayoutInflater().inflate(R.layout.end_realm_listview_header, null, false);
        allyTab = (TextView) header.findViewById(R.id.tab_ally);
        controlTab = (TextView) header.findViewById(R.id.tab_control);
        castlesTab = (TextView) header.findViewById(R.id.tab_castles);

        allianceListView.addHeaderView(header);
        allianceAdapter = new RealmOverAllianceAdapter(getActivity());
        allianceListView.setAdapter(allianceAdapter);
        allianceListView.setDivider(null);
        controller.updateCallback = this;

        // Registration needs both the "send register and device" key in params and enabled push
        // notifications; the key's value is not read.
        if (params != null && params.containsKey("send register and device")) {
            if (PushRegistrar.isPushNotificationEnabled(getActivity())) {
                PushRegistrar.create(getActivity());
            }
        }
    }

    @Override
    public void refreshContent() {
        // The model's userId goes into UserSingleton before super.refreshContent(), so any read of
        // it during the base refresh gets this user.
        UserSingleton.getInstance().userId = model.userId;
        super.refreshContent();
        // The in-page count is always written through NumberFormatter; on tablets the same count
        // is also passed to updateDiamonds.
        diamondsView.setText(NumberFormatter.formatObject(Integer.valueOf(model.availableDiamonds)));
        if (DisplayUtils.isTablet(getActivity())) {
            updateDiamonds(model.availableDiamonds);
        }
        String rankingInfo = model.message;
        // A null message leaves the previous ranking text in place rather than clearing it.
        if (rankingInfo != null) {
            rankingInfoView.setText(rankingInfo);
        }
        allianceAdapter.setItems(model.alliances);
        // A count above zero shows on the badge, e.g. 5 shows "5"; zero or less hides it with
        // INVISIBLE, which keeps its space.
        if (model.unreadMessagesCount > 0) {
            messagesBadge.setText(String.valueOf(model.unreadMessagesCount));
            messagesBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBadge.setVisibility(View.INVISIBLE);
        }
        // updateFooter runs last, after the list and badge have been updated.
        updateFooter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_realm_over;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is the alliance id from RealmOverAllianceAdapter.getItemId, narrowed to int; only
        // ids above zero turn on the loading indicator and open the alliance.
        int allianceId = (int) id;
        if (allianceId > 0) {
            setLoadingVisible(true);
            controller.openAlliance2(allianceId);
        }
    }

    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object entity, Bundle params) {
        // This clears the indicator that onItemClick turned on, whatever the result is.
        hideLoadingIndicator();
        showEntityMessages((BaseEntity) entity);
        // A message of type 3, 5, 6, 7 or 9 closes the view instead of opening a dialog; entity
        // must be a BaseEntity for these casts.
        boolean isErrorHandled = BaseViewFragment.hasMessageOfType((BaseEntity) entity, new int[]{3, 5, 6, 7, 9});
        if (isErrorHandled) {
            closeView();
        } else {
            if (entity instanceof RankingAlliancesDialogEntity) {
                RankingAlliancesDialogEntity dialogEntity = (RankingAlliancesDialogEntity) entity;
                // The factory result must be an AllianceMembersController, and the hosting
                // activity must implement Controller.ControllerListener for these casts.
                BaseController myController = (AllianceMembersController) ControllerFactory.createDialogController(AllianceRankingDialog.class);
                myController.listener = (Controller.ControllerListener) getActivity();
                ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class,
                        dialogEntity, myController, params, null);
                // Closing the alliance ranking dialog closes this view as well.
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
    protected void onMenuAction(int menuItemId) {
        // The ids match those the two bottom bar hooks pass to createBottomBarItem: 6 castles, 16
        // messages, 8 ranking, 15 other (opens the village), 10 change realm, 12 help, 11 logout,
        // 13 realm info. 9 loads settings, and any unmatched id closes the view.
        switch (menuItemId) {
            case 6: {
                Bundle args = new Bundle();
                // The "from_end_realm_view" flag marks the castles request as coming from this
                // screen.
                args.putBoolean("from_end_realm_view", true);
                controller.openInfluenceCastles(args);
            }
            break;
            case 16:
                controller.openMessages();
                break;
            case 8:
                controller.openRanking();
                break;
            case 15:
                controller.openVillage();
                break;
            case 9:
                controller.loadSettings();
                break;
            case 12:
                controller.loadHelp();
                break;
            case 11:
                logout(false);
                break;
            case 10: {
                // prepareRealmChange runs before loadChooseRealm, which gets this view's params
                // and supportedViews as they are.
                prepareRealmChange();
                controller.loadChooseRealm(params, supportedViews);
            }
            break;
            case 13:
                controller.openCalendar();
                break;

            default:
                closeView();
        }
    }

    @Override
    protected void addMessagesMenuItem(View view) {
        super.addMessagesMenuItem(view);
        // Rankings (8), castles (6) and other (15) are added after the base items, with whatever
        // layout params createBottomBarItem gives them.
        RelativeLayout rankingItem = createBottomBarItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 8);
        bottomBarContainer.addView(rankingItem);

        RelativeLayout castlesItem = createBottomBarItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 6);
        bottomBarContainer.addView(castlesItem);

        RelativeLayout otherItem = createBottomBarItem(R.drawable.img_menu_other, R.string.menu_item_other, 15);
        bottomBarContainer.addView(otherItem);
    }

    @Override
    protected void addGlobalMenuItem(View view) {
        // The super call runs first, so anything it adds comes before these items in
        // bottomBarContainer.
        super.addGlobalMenuItem(view);

        // Width 0 with weight 1 gives each of the seven items below an equal share of the row's
        // width; all of them share this one params object.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

        RelativeLayout castlesItem = createBottomBarItem(R.drawable.img_menu_castles, R.string.menu_item_castles, 6);
        castlesItem.setLayoutParams(linearLayoutParams);
        bottomBarContainer.addView(castlesItem);

        RelativeLayout messages = createBottomBarItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 16);
        messages.setLayoutParams(linearLayoutParams);
        bottomBarContainer.addView(messages);

        RelativeLayout rankingItem = createBottomBarItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 8);
        rankingItem.setLayoutParams(linearLayoutParams);
        bottomBarContainer.addView(rankingItem);

        RelativeLayout realmInfo = createBottomBarItem(R.drawable.calendar_bottom_bar,
                R.string.menu_item_realm_info, 13);
        realmInfo.setLayoutParams(linearLayoutParams);
        bottomBarContainer.addView(realmInfo);

        RelativeLayout changeRealmItem = createBottomBarItem(R.drawable.img_switch_realm, R.string.menu_item_change_realm, 10);
        changeRealmItem.setLayoutParams(linearLayoutParams);
        bottomBarContainer.addView(changeRealmItem);

        RelativeLayout help = createBottomBarItem(R.drawable.img_menu_help, R.string.menu_item_help, 12);
        help.setLayoutParams(linearLayoutParams);
        bottomBarContainer.addView(help);

        RelativeLayout logout = createBottomBarItem(R.drawable.img_logout, R.string.menu_item_logout, 11);
        logout.setLayoutParams(linearLayoutParams);
        bottomBarContainer.addView(logout);
    }

    @Override
    public void onLocaleChanged(Locale locale) {
        // Each header title is reset only if onViewReady has already created it.
        super.onLocaleChanged(locale);

        if (allyTab != null) {
            allyTab.setText(getString(R.string.alliance));
        }
        if (controlTab != null) {
            controlTab.setText(getString(R.string.end_realm_controlled));
        }
        if (castlesTab != null) {
            castlesTab.setText(getString(R.string.end_realm_castles));
        }

    }

    @Override
    protected Map<String, String> getChatParams() {
        // The loaded model's availableChats map is returned as is, so model must be non-null when
        // this is called.
        return model.availableChats;
    }

    @Override
    protected boolean isChatEnabled() {
        return model.isBannedInChat;
    }

    @Override
    public void initController(Bundle bundle) {
        super.initController(bundle);
        // The load starts after the base controller setup and uses the page that
        // PelriRelV6App.getCurrentPage() reports.
        controller.loadEndRealm(PelriRelV6App.getCurrentPage());
    }

    @Override
    public String getTitle() {
        return getString(R.string.end_realm);
    }

    final class RealmOverAllianceAdapter extends ViewStateAdapter {

        RealmOverAllianceAdapter(Context context) {
            super(context);
        }

        @Override
        public long getItemId(int position) {
            // The item's id becomes the row id that onItemClick receives.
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
            // Even positions get the gold tint; odd ones get resource 0, which removes the
            // background so a reused row view does not keep an earlier tint.
            if (position % 2 == 0) {
                itemRoot.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                itemRoot.setBackgroundResource(0);
            }

            TextView nView = (TextView) ViewHolders.getChildView(view, R.id.end_realm_n);
            // Rank is position plus one, so position 0 shows "1"; the header is outside this
            // adapter's positions.
            nView.setText(String.valueOf(position + 1));
            String alliance = allianceItem.name;
            TextView allianceView = (TextView) ViewHolders.getChildView(view, R.id.end_realm_ally);
            allianceView.setText(alliance);
            // The color is resolved through ContextCompat from the hosting activity, so binding
            // needs the fragment to be attached.
            int color = ContextCompat.getColor(RealmOverView.this.getActivity(), R.color.ClickableAllianceColor);
            allianceView.setTextColor(color);
            String controlled = allianceItem.influence;
            TextView controlledView = (TextView) ViewHolders.getChildView(view, R.id.end_realm_control);
            // influence gets a literal percent sign added, e.g. "42" becomes "42%"; castleCount is
            // boxed and then formatted by NumberFormatter.
            controlledView.setText(String.format("%s%%", controlled));
            String castles = NumberFormatter.formatObject(Integer.valueOf(allianceItem.castleCount));
            TextView castlesView = (TextView) ViewHolders.getChildView(view, R.id.end_realm_castles);
            castlesView.setText(castles);
        }
    }
}
