/*
 * Help menu shown as a list. loadItems rebuilds the menu on each call from store and locale checks
 * and the model's flags, and gives each item a code. onListItemClicked turns that code into a
 * service request whose callback opens the target screen, or, for how to play, into a direct
 * ViewRequest carrying the page URL. reloadData runs the base reload only when params hold
 * "from_others"; otherwise it just hides the loading indicator.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.help.HelpTicketController;
import org.pelrirel.android.v6.mvc.controller.help.HelpFaqCallback;
import org.pelrirel.android.v6.mvc.controller.help.HelpTicketsCallback;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.contactus.ContactUsAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.mvc.view.technologyTree.TechTreeTabsView;
import org.kingdomsonline.android.cafebazaar.R;

public class HelpHomeView extends BaseListView {

	/**
	 * Reused between calls and cleared at the start of loadItems, so items never pile up across
	 * reloads.
	 */
	private List<ListItem> menuItems = new ArrayList<>();

	@Override
	public final void onItemClicked(View view, int position, Object itemData) {
		// A tap goes to onListItemClicked, whose switch is what actually opens each
		// screen.
		ListItem item = (ListItem) itemData;
		onListItemClicked(view, position, item);
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.menu_item_help);
	}

	@Override
	public final void onListItemClicked(View view, int position, ListItem item) {
		super.onListItemClicked(view, position, item);
		HelpHomeEntity entity = (HelpHomeEntity) model;
		HelpTicketController controller = (HelpTicketController) this.controller;
		String url;
		// These codes match the ones given out in loadItems: 1 contact, 2 how to play, 3 own
		// tickets, 4 CM tickets, 5 tech tree, 6 FAQ. Any other value gets only the base handling.
		switch (item.rewardIndex) {
		case 1:
			AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class, new AsyncServiceCallbackForView(
					controller.listener, ContactUsView.class, null)).load();
			break;
		case 2:
			// The URL goes in the bundle under "actionUrl", which HowToPlayView reads; no service
			// call is made and the request goes straight to the listener.
			url = entity.howToPlayUrl;
			Bundle bundle = new Bundle();
			bundle.putString("actionUrl", url);
			ViewRequest request = new ViewRequest<>(HowToPlayView.class, null, bundle);
			controller.listener.onResult(request);
			break;
		case 3:
			AsyncServiceFactory.createAsyncService(HelpAsyncService.class, new HelpTicketsCallback(
					controller, controller.listener)).loadOwnTickets();
			break;
		case 4:
			AsyncServiceFactory.createAsyncService(HelpAsyncService.class, new HelpFaqCallback(
					controller, controller.listener)).loadCMTickets();
			break;
		case 5:
			AsyncServiceFactory.createAsyncService(TechTreeAsyncService.class, new AsyncServiceCallbackForView(
					controller.listener, TechTreeTabsView.class, null)).home();
			break;
		case 6:
			AsyncServiceFactory.createAsyncService(HelpAsyncService.class, new AsyncServiceCallbackForView(
					controller.listener, FaqCategoryListView.class)).loadFAQ();
			break;
		}
	}

	// false only for Korean users of the Blue Monkeys stores
	private static boolean isKoreanStore() {
		// Every other store returns true whatever the locale. Within these two stores, a language
		// or country equal to "ko" counts as Korean, and a null locale does not.
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS)
				|| ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
			Locale locale = PelriRelV6App.getInstance().locale;
			if (locale != null) {
				if (locale.getCountry().equals("ko") || locale.getLanguage().equals("ko")) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public final void reloadData() {
		// Without the "from_others" key no data is fetched; loadItems copes with a null model by
		// leaving out both ask items.
		if (this.params != null) {
			if (this.params.containsKey("from_others")) {
				super.reloadData();
				return;
			}
		}

		hideLoadingIndicator();
	}

	@Override
	public final Object[] loadItems() {
		menuItems.clear();
		// Example: a non-Korean user whose model has both ask flags set gets codes 2, 1, 3, 4, 5,
		// 6 in that order, while a Korean user on the two checked stores with no model gets only 1
		// and 5.
		if (isKoreanStore()) {
			menuItems.add(new ListItem(R.string.help_how_to_play, R.drawable.img_how_to_play, 2));
		}
		menuItems.add(new ListItem(R.string.help_contact_us, R.drawable.img_contact_us, 1));
		if (model != null) {
			if (((HelpHomeEntity) model).hasAskPlayer)
				menuItems.add(new ListItem(R.string.help_ask_friend, R.drawable.img_ask_player, 3));
			if (((HelpHomeEntity) model).hasAskCM) {
				menuItems.add(new ListItem(R.string.help_ask_cm, R.drawable.img_ask_cm, 4));
			}
		}
		menuItems.add(new ListItem(R.string.tech_tree, R.drawable.img_home_tech_tree, 5));

		if (isKoreanStore()) {
			ListItem helpCenter = new ListItem(R.string.faq_title, R.drawable.img_faq, 6);
			menuItems.add(helpCenter);
		}
		ListItem[] items = new ListItem[menuItems.size()];
		return menuItems.toArray(items);
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final boolean isSwipeDisabled() {
		return true;
	}
}
