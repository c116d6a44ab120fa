/*
 * Builds a list menu and runs an action when a row is tapped. loadItems chooses the rows from the
 * view's params, and each tap shows the loader and dispatches on the row's action code. Most codes
 * start an async service whose callback targets a view through the OverviewController's listener.
 * The link codes open an external app or web page and hide the loader at once. The static
 * hasShownMenu and per-instance firstVisit flags let only the first menu shown at location 375
 * highlight row 0 and open the profile on tab 1. markEnabled lets MenuResultRunnable restore the
 * enabled flag.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.Gdx;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.calendar.CalendarService;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.kakao.KakaoService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmFragment;
import org.pelrirel.android.v6.mvc.view.help.HelpHomeView;
import org.pelrirel.android.v6.mvc.view.kakao.KakaoFriendsView;
import org.pelrirel.android.v6.mvc.view.politics.PoliticsHomeView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;
import org.pelrirel.android.v6.mvc.view.settings.SettingsView;
import org.pelrirel.android.v6.util.links.LinkOpener;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Menu list whose rows each carry an action code in rewardIndex; onListItemClicked runs the action for
 * that code.
 */
public class VillageMenuView extends BaseListView {

	/**
	 * True only on the instance that took the first-show path; read in case 0 to preselect profile
	 * tab 1.
	 */
	private boolean firstVisit;
	/**
	 * Static, so once set it stays set for later instances in the same process, and only one menu
	 * takes the first-show path.
	 */
	public static boolean hasShownMenu;

	@Override
	public final void onItemClicked(View view, int position, Object item) {
		// A click goes through onListItemClicked, which blocks further taps and runs the row's action.
		onListItemClicked(view, position, (ListItem) item);
	}

	@Override
	public final void onViewsCreated(View view) {
		super.onViewsCreated(view);
		updateTitle();
		int currentView = NavigationState.getInstance().location;
		// The highlight applies only at location code 375 while the static flag is unset. It
		// targets row 0, which is the profile row in the default list and in the from_view 2 list.
		if (currentView == 375 && !hasShownMenu) {
			highlightItemAfterLayout(0);
			hasShownMenu = true;
			firstVisit = true;
		}
	}

	/**
	 * Add order is display order. Each code passed here (0 to 9) must match a case in
	 * onListItemClicked, or the tap only hides the loading indicator.
	 */
	private void buildMenuItems(List<ListItem> items) {
		items.add(new ListItem(R.string.menu_item_profile,
				R.drawable.home_profile, 0));
		// The friends row (code 9) comes right after profile, and only for the two stores tested
		// here.
		if (ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.BLUE_MONKEYS)
				|| ReleaseConfigurations.currentStore
						.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
			items.add(new ListItem(R.string.friends,
					R.drawable.img_home_invite_friend_kakao_d, 9));
		}
		items.add(new ListItem(R.string.menu_item_politics,
				R.drawable.home_politics, 1));
		items.add(new ListItem(R.string.menu_item_help, R.drawable.home_help, 2));
		items.add(new ListItem(R.string.menu_item_settings,
				R.drawable.home_settings, 3));
		items.add(new ListItem(R.string.menu_item_realm_info,
				R.drawable.calendar_home_menu, 6));
		// Bundle.getBoolean returns false for a missing key, so the change-realm row appears only
		// when show_change_realm is explicitly true. Null params also skip it.
		if (params != null && params.getBoolean("show_change_realm")) {
			items.add(new ListItem(R.string.menu_item_change_realm,
					R.drawable.home_switch_realm, 4));
		}
		// For example, the KINGDOMS store with show_change_realm true yields nine rows: profile,
		// politics, help, settings, realm info, change realm, the two page links, and logout.
		if (ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			items.add(new ListItem(R.string.menu_item_fb_page,
					R.drawable.home_facebook_d, 7));
			items.add(new ListItem(R.string.menu_item_tw_page,
					R.drawable.home_twitter_d, 8));
		}
		items.add(new ListItem(R.string.menu_item_logout,
				R.drawable.home_logout, 5));
	}

	@Override
	public final void onListItemClicked(View convertView, int position, ListItem item) {
		super.onListItemClicked(convertView, position, item);
		// The loader is shown before dispatch. Cases that start a service leave it visible, and
		// only codes 7, 8 and unknown codes hide it within this method.
		setLoadingVisible(true);
		Bundle bundle;
		OverviewController menuListener;
		// rewardIndex holds the action code given in loadItems, not the row position, so rows can
		// be reordered or filtered without changing this switch.
		switch (item.rewardIndex) {
		case 0:
			// Assumes the controller is an OverviewController; any other controller throws
			// ClassCastException here.
			menuListener = (OverviewController) controller;
			bundle = new Bundle();
			bundle.putBoolean("is_own_profile", true);
			bundle.putBoolean("from_others", true);
			// Set only by the first-show path in onViewsCreated, so only that entry preselects tab 1.
			if (firstVisit) {
				bundle.putInt("arg_selected_tab", 1);
			}
			AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
					new AsyncServiceCallbackForView(menuListener.listener,
							ProfileView.class, bundle)).loadMyProfile();
			break;
		case 1:
			menuListener = (OverviewController) controller;
			// Politics opens without a service. The listener first gets a custom call with the
			// view's canonical name, then the view request.
			ViewRequest request = new ViewRequest<>(PoliticsHomeView.class, null);
			menuListener.listener.onCustomCall(
					PoliticsHomeView.class.getCanonicalName(), null);
			menuListener.listener.onResult(request);
			break;
		case 2:
			menuListener = (OverviewController) controller;
			bundle = new Bundle();
			bundle.putBoolean("from_others", true);
			AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
					new AsyncServiceCallbackForView(menuListener.listener,
							HelpHomeView.class, bundle)).load();
			break;
		case 3:
			menuListener = (OverviewController) controller;
			bundle = new Bundle();
			bundle.putBoolean("from_others", true);
			AsyncServiceFactory.createAsyncService(SettingsAsyncService.class,
					new AsyncServiceCallbackForView(menuListener.listener,
							SettingsView.class, bundle)).load();
			break;
		case 4:
			// loadSupportedViews runs first because supportedViews is passed straight into the
			// realm service's load.
			loadSupportedViews();
			menuListener = (OverviewController) controller;
			AsyncServiceFactory.createAsyncService(ChooseRealmAsyncService.class,
					new AsyncServiceCallbackForView(menuListener.listener,
							ChooseRealmFragment.class)).load(supportedViews);
			break;
		case 5:
			// Only the two stores that also get the friends row skip the direct logout.
			if (!ReleaseConfigurations.currentStore
					.equals(ReleaseConfigurations.Store.BLUE_MONKEYS)
					&& !ReleaseConfigurations.currentStore
							.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
				logout();
			} else {
				// Kakao-based stores do not log out directly here
				new DefaultConfig();
				new MenuResultCallback(this);
			}
			break;
		case 6:
			menuListener = (OverviewController) controller;
			// Realm info uses OverviewController's own RealmInfoCallback instead of the generic
			// view callback.
			AsyncServiceFactory.createAsyncService(
					CalendarService.class, new OverviewController.RealmInfoCallback(menuListener,
							menuListener.listener)).loadRealmInfo();
			break;
		case 7:
			// openLink receives the app package, an app-scheme URI and a web URI, both built from
			// the same page id.
			LinkOpener.openLink(PelriRelV6App.getInstance(),
					"com.facebook.katana", Uri.parse("fb://page/"
							+ FB_PAGE_ID), Uri.parse("https://www.facebook.com/"
							+ FB_PAGE_ID));
			// No service call follows, so the loader is hidden right away; the same applies to
			// case 8.
			setLoadingVisible(false);
			break;
		case 8:
			LinkOpener.openLink(PelriRelV6App.getInstance(),
					"com.twitter.android",
					Uri.parse("twitter://user?user_id=" + TWITTER_PAGE_ID),
					Uri.parse("https://twitter.com/" + TWITTER_PAGE_NAME));
			setLoadingVisible(false);
			break;
		case 9:
			menuListener = (OverviewController) controller;
			AsyncServiceFactory.createAsyncService(
					KakaoService.class, new AsyncServiceCallbackForView(
							menuListener.listener, KakaoFriendsView.class))
					.loadInvites(String.valueOf(ReleaseConfigurations.currentStore.code));

			break;
		default:
			setLoadingVisible(false);
			break;
		}
	}

	final void logout() {
		// Gdx.graphics is null when no libGDX graphics context exists, so it is checked before
		// continuous rendering is switched back on.
		if (Gdx.graphics != null) {
			Gdx.graphics.setContinuousRendering(true);
		}
		clearSessionAndLogout();
	}

	@Override
	public final void onViewShown() {
		super.onViewShown();
		// Reset on every show, so taps blocked by an earlier click work again when the view
		// returns.
		enabled = true;
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
		}
	}

	@Override
	public final String getTitle() {
		return getString(R.string.settings_other);
	}

	@Override
	public final Object[] loadItems() {
		List<ListItem> items = new LinkedList<ListItem>();
		// from_view 1 gives help, realm info and logout. from_view 2 gives profile, help, realm
		// info, change realm and logout. Any other value, or no key, uses buildMenuItems. The two
		// short lists ignore the store checks and show_change_realm.
		if (this.params != null && this.params.containsKey("from_view")) {
			switch (this.params.getInt("from_view", 0)) {
			case 1:
				items.add(new ListItem(R.string.menu_item_help,
						R.drawable.home_help, 2));
				items.add(new ListItem(R.string.menu_item_realm_info,
						R.drawable.calendar_home_menu, 6));
				items.add(new ListItem(R.string.menu_item_logout,
						R.drawable.home_logout, 5));
				break;
			case 2:
				items.add(new ListItem(R.string.menu_item_profile,
						R.drawable.home_profile, 0));
				items.add(new ListItem(R.string.menu_item_help,
						R.drawable.home_help, 2));
				items.add(new ListItem(R.string.menu_item_realm_info,
						R.drawable.calendar_home_menu, 6));
				items.add(new ListItem(R.string.menu_item_change_realm,
						R.drawable.home_switch_realm, 4));
				items.add(new ListItem(R.string.menu_item_logout,
						R.drawable.home_logout, 5));
				break;
			default:
				buildMenuItems(items);
				break;
			}
		} else {
			buildMenuItems(items);
		}
		// The LinkedList serves only for building; the caller gets an array in add order.
		return items.toArray(new ListItem[items.size()]);
	}

	/**
	 * Static access to the enabled flag for MenuResultRunnable, which runs outside this instance.
	 */
	static void markEnabled(VillageMenuView menu) {
		menu.enabled = true;
	}

	/**
	 * These constants build both URI forms in cases 7 and 8. The Twitter app link uses the numeric
	 * id and its web link uses the page name.
	 */
	private static final String FB_PAGE_ID = "100000000000000";
	private static final String TWITTER_PAGE_NAME = "ExampleGamePage";
	private static final String TWITTER_PAGE_ID = "100000000000000000";
}
