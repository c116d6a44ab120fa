/*
 * Drives the end-of-realm screen. initController asks the controller to load the end-realm data
 * for the current page. onViewReady wires the widgets and registers this view as the controller's
 * update callback. refreshContent copies the loaded EndRealmEntity into the diamond label, ranking
 * message, menu items, unread badge and alliance ranking list. Tapping an alliance row asks the
 * controller for that alliance, and the reply arrives in onResult, which opens a ranking dialog;
 * the loading indicator stays visible from the tap until that dialog closes or the reply carries a
 * blocking message.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController.Callback;
import org.pelrirel.android.v6.mvc.controller.login.ScreenController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.pushnotification.PushRegistrar;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Acts as both the ranking list's click listener and the controller Callback, so row taps and
 * controller replies land in this one object.
 */
@ViewForked(RealmOverView.class)
public class EndRealmView3 extends
    BaseMenuView<EndRealmEntity, ScreenController> implements
    AdapterView.OnItemClickListener, Callback {
    private TextView rankingInfoText;
    /**
     * Header tab labels, kept so onLocaleChanged can retranslate them; they stay null until
     * onViewReady inflates the header.
     */
    private TextView allyTab;
    private TextView controlTab;
    private TextView castlesTab;
    private TextView diamondsText;
    private AllianceAdapter allianceAdapter;

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        diamondsText = (TextView) view.findViewById(R.id.realm_over_diamonds_amount);
        rankingInfoText = (TextView) view.findViewById(R.id.realm_over_ranking_info_msg);
        IOListView listView = (IOListView) view.findViewById(R.id.realm_over_ranking);
        listView.setOnItemClickListener(this);

        // Inflated without a parent because addHeaderView attaches it; once a header is added,
        // list positions shift by one and the header row's id is -1, which onItemClick relies on.
        View headerView = getLayoutInflater().inflate(R.layout.end_realm_listview_header, null, false);
        allyTab = (TextView) headerView.findViewById(R.id.tab_ally);
        controlTab = (TextView) headerView.findViewById(R.id.tab_control);
        castlesTab = (TextView) headerView.findViewById(R.id.tab_castles);
        listView.addHeaderView(headerView);

        allianceAdapter = new AllianceAdapter(getActivity());
        listView.setAdapter(allianceAdapter);
        listView.setDivider(null);
        setupMenu(horizontalMenu, menuClickListener, true);
        // Hands this view to the controller as its Callback, the interface whose onResult below
        // handles replies such as the alliance ranking.
        controller.updateCallback = this;
        // Push registration runs only when the opening params carry the "send register and device"
        // key and push notifications are enabled for this device.
        if (params != null && params.containsKey("send register and device")) {
            if (PushRegistrar.isPushNotificationEnabled(getActivity())) {
                PushRegistrar.create(getActivity());
            }
        }
    }

    @Override
    public final void refreshContent() {
        // Stores the model's user id in the shared UserSingleton before the base refresh runs, so
        // code reading it during that refresh sees this model's user.
        UserSingleton.getInstance().userId = model.userId;
        super.refreshContent();
        diamondsText.setText(NumberFormatter
            .formatObject((Object)
                Integer.valueOf(model.availableDiamonds)));
        // Tablets additionally pass the raw diamond count to updateDiamonds; the formatted label
        // above is set on every device.
        if (DisplayUtils.isTablet(getActivity())) {
            updateDiamonds(model.availableDiamonds);
        }
        String message = model.message;
        // A null message leaves whatever text the label already shows.
        if (message != null) {
            rankingInfoText.setText(message);
        }
        allianceAdapter.setItems(model.alliances);
        if (model.hasAlliance) {
            allianceItem.setVisibility(View.VISIBLE);
        } else {
            allianceItem.setVisibility(View.GONE);
        }
        if (model.hasChangeRealm) {
            changeRealmItem.setVisibility(View.VISIBLE);
        } else {
            changeRealmItem.setVisibility(View.GONE);
        }
        int getUnreadMessages = model.unreadMessagesCount;
        // A count of 3 shows the badge with "3"; zero or less makes it INVISIBLE, which keeps its
        // layout space, unlike GONE.
        if (getUnreadMessages > 0) {
            messagesBadge.setText(String.valueOf(getUnreadMessages));
            messagesBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.view_realm_over;
    }

    @Override
    protected final void onMenuAction(int item) {
        // Maps numeric menu item codes to controller actions; any code not listed falls through to
        // handleDefaultMenuItem.
        switch (item) {
            case 7:
                controller.loadSettings();
                break;
            case 8:
                controller.loadProfile();
                break;
            case 9:
                controller.openRanking();
                break;
            case 12:
                controller.openMessages();
                break;
            case 11:
                logout(false);
                break;
            case 10:
                // Prepares for the realm switch before the controller loads the realm chooser with
                // the current params and supported views.
                prepareRealmChange();
                controller.loadChooseRealm(params, supportedViews);
                break;
            case 6:
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_end_realm_view", true);
                controller.openInfluenceCastles(bundle);
                break;
            case 13:
                controller.openCalendar();
                break;
            case 16:
                controller.loadHelp();
                break;
            default:
                handleDefaultMenuItem();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row id is the alliance id from AllianceAdapter.getItemId, narrowed to int; the
        // header row's id of -1, and any id of 0, fail the check, so nothing opens and no loading
        // indicator appears.
        int alld = (int) id;
        if (alld > 0) {
            // The indicator stays on until onResult bails out on a blocking message or the
            // alliance dialog closes.
            setLoadingVisible(true);
            controller.openAlliance2(alld);
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(
        Object model, Bundle data) {
        hideLoadingIndicator();
        // The reply must be a BaseEntity; any other type fails this cast with a
        // ClassCastException.
        BaseEntity baseEntity = (BaseEntity) model;
        showEntityMessages(baseEntity);
        // Messages of types 3, 5, 6, 7 or 9 stop here and clear the loading state, so no dialog
        // opens.
        if (BaseViewFragment.hasMessageOfType(baseEntity, new int[]{3, 5,
            6, 7, 9})) {
            setLoadingVisible(false);
            return;
        }
        if (model instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) model;
            // A dialog controller is built for AllianceRankingDialog and cast to
            // AllianceMembersController; the hosting activity must implement
            // Controller.ControllerListener for the next line's cast to succeed.
            BaseController allianceMembersController = (AllianceMembersController) ControllerFactory
                .createDialogController(AllianceRankingDialog.class);
            allianceMembersController.listener = (Controller.ControllerListener) getActivity();
            ButtonDialog allianceRankingDialog = DialogFactory
                .createConfiguredEntityDialog(AllianceRankingDialog.class,
                    entity, allianceMembersController, data, null);
            allianceRankingDialog
                .addCloseCallback(new ButtonDialog.DismissCallback() {

                    // Clearing the loading state on close pairs with the setLoadingVisible(true)
                    // call in onItemClick.
                    @Override
                    public void onClosed() {
                        setLoadingVisible(false);
                    }
                });
            allianceRankingDialog.show(getFragmentManager(), "playerDialog");
        }
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.end_realm);
    }

    @Override
    public final void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        // The null checks let this run before onViewReady has inflated the header.
        if (allyTab != null) {
            allyTab.setText(getStringSafely(R.string.alliance));
        }
        if (controlTab != null) {
            controlTab.setText(getStringSafely(R.string.end_realm_controlled));
        }
        if (castlesTab != null) {
            castlesTab.setText(getStringSafely(R.string.end_realm_castles));
        }
    }

    @Override
    public final void initController(Bundle params) {
        // Calls the base initialisation first, then asks the controller to load the end-realm data
        // for the app's current page.
        super.initController(params);
        controller.loadEndRealm(PelriRelV6App.getCurrentPage());
    }

    /**
     * Binds EndRealmEntity.AllianceItem objects into ranking rows and exposes each alliance's id
     * as the row id.
     */
    final class AllianceAdapter extends ViewStateAdapter {

        AllianceAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public final void bindView(View view, Object item, int currentState, int position,
                             ViewGroup parent) {
            EndRealmEntity.AllianceItem allianceItem = (EndRealmEntity.AllianceItem) item;
            View root = ViewHolders.getChildView(view,
                R.id.end_realm_item_root);
            // Even positions (0, 2, 4...) get the gold stripe; odd ones set resource 0 to clear
            // any background left on a recycled row view.
            if (position % 2 == 0) {
                root.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                root.setBackgroundResource(0);
            }
            TextView n = (TextView) ViewHolders.getChildView(view, R.id.end_realm_n);
            // Rank is the zero-based position plus one, so the first item shows 1.
            n.setText(String.valueOf(position + 1));
            String allianceName = allianceItem.name;
            TextView ally = (TextView) ViewHolders.getChildView(view,
                R.id.end_realm_ally);
            ally.setText(allianceName);
            ally.setTextColor(ContextCompat.getColor(getActivity(),
                R.color.ClickableAllianceColor));
            String percent = allianceItem.influence;
            TextView control = (TextView) ViewHolders.getChildView(view,
                R.id.end_realm_control);
            // The influence string gets a percent sign appended, so "42" becomes "42%", since %%
            // prints a literal percent.
            control.setText(String.format("%s%%", percent));
            String castles = NumberFormatter
                .formatObject((Object) Integer
                    .valueOf(allianceItem.castleCount));
            TextView castleNr = (TextView) ViewHolders.getChildView(view, R.id.end_realm_castles);
            castleNr.setText(castles);
        }

        @Override
        public final int getLayoutResId(int position) {
            return R.layout.end_realm_list_item;
        }

        @Override
        public final long getItemId(int position) {
            // This id is what onItemClick receives and opens as the alliance.
            return Long
                .valueOf(((EndRealmEntity.AllianceItem) getItem(position)).id);
        }
    }
}
