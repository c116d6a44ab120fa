/*
 * Drives the general and governor tabs of a great person's profile. Loading a tab, training,
 * instant training and skill resets all go through createTabService, whose callback answers with a
 * ProfileTabsView request naming the person and the tab (2 for general, 1 for governor). Item
 * purchase and item use instead pass the new data to updateCallback through
 * GeneralGovernorUpdateCallback. Level-up and the generals and governors lists each use their own
 * callback class to open their own view.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.GeneralGovernorTabAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.LevelUpAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.OldParams;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabsView;

public final class GeneralGovernorTabController extends BaseController {

	public final void showGeneralTab(int personId) {
		// Tab number 2 is what the view gets as arg_selected_tab for the general tab;
		// showGovernorTab uses 1.
		GeneralGovernorTabAsyncService service = createTabService(personId, 2);
		service.loadGeneralTab(personId);
	}

	public final void showGovernorTab(int personId) {
		GeneralGovernorTabAsyncService service = createTabService(personId, 1);
		service.loadGovernorTab(personId);
	}

	/**
	 * The returned service's callback does not look at which call produced the result. So
	 * loadGeneralTab, trainGeneral and resetSkillsGeneral, for example, all end in the same
	 * ProfileTabsView request with personId and arg_selected_tab.
	 */
	public final GeneralGovernorTabAsyncService createTabService(
			final int personId, final int selectedTab) {
		return AsyncServiceFactory.createAsyncService(
				GeneralGovernorTabAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public final <E extends Serializable> void onServiceResult(E model) {
						// With no result callback set, the model is dropped.
						if (callback != null) {
							Bundle arguments = new Bundle();
							arguments.putInt("personId", personId);
							arguments.putInt("arg_selected_tab", selectedTab);
							ViewRequest request = new ViewRequest<>(
									ProfileTabsView.class, model, arguments);
							callback.onResult(request);
						}
					}
				});
	}

	/**
	 * Works like showGeneralTab, but first writes personId into the entity's currentPersonId, so
	 * the tab model itself records which person it shows.
	 */
	public final void loadGeneralTabForPerson(final int personId) {
		GeneralGovernorTabAsyncService service = AsyncServiceFactory
				.createAsyncService(GeneralGovernorTabAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									// The cast needs a non-null GeneralGovernorTabEntity, because
									// the next line writes to it.
									GeneralGovernorTabEntity generalTab = (GeneralGovernorTabEntity) model;
									generalTab.currentPersonId = personId;
									Bundle arguments = new Bundle();
									arguments.putInt("personId", personId);
									arguments.putInt("arg_selected_tab", 2);
									ViewRequest request = new ViewRequest<>(
											ProfileTabsView.class, model, arguments);
									callback.onResult(request);
								}
							}
						});
		service.loadGeneralTab(personId);
	}

	/**
	 * Governor counterpart of loadGeneralTabForPerson, using tab number 1.
	 */
	public final void loadGovernorTabForPerson(final int personId) {
		GeneralGovernorTabAsyncService service = AsyncServiceFactory
				.createAsyncService(GeneralGovernorTabAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									GeneralGovernorTabEntity governorTab = (GeneralGovernorTabEntity) model;
									governorTab.currentPersonId = personId;
									Bundle arguments = new Bundle();
									arguments.putInt("personId", personId);
									arguments.putInt("arg_selected_tab", 1);
									ViewRequest request = new ViewRequest<>(
											ProfileTabsView.class, model, arguments);
									callback.onResult(request);
								}
							}
						});
		service.loadGovernorTab(personId);
	}

	/**
	 * Opens LevelUpView for the person's general (selectedTab 2) or governor (1) level-up.
	 */
	public final void greatPersonLevelUp(int personId, int selectedTab, boolean isEmperor) {
		// These arguments go to LevelUpCallback, which passes them on with the LevelUpEntity.
		// isEmperor travels only in this bundle; the service receives just personId and
		// selectedTab.
		Bundle arguments = new Bundle();
		arguments.putInt("personId", personId);
		arguments.putInt("arg_selected_tab", selectedTab);
		arguments.putBoolean("isEmperor", isEmperor);
		AsyncServiceFactory.createAsyncService(LevelUpAsyncService.class,
				new LevelUpCallback(this, listener, arguments)).loadLevelUp(personId, selectedTab);
	}

	/**
	 * Training and reset calls reuse createTabService, so their results reopen the matching tab.
	 * For example, trainGovernor(7) ends in a request with personId 7 and arg_selected_tab 1.
	 */
	public final void trainGeneral(int personId) {
		createTabService(personId, 2).trainGeneral(personId);
	}

	public final void trainGovernor(int personId) {
		createTabService(personId, 1).trainGovernor(personId);
	}

	public final void instantTrainGeneral(int personId) {
		createTabService(personId, 2).instantTrainGeneral(personId);
	}

	public final void instantTrainGovernor(int personId) {
		createTabService(personId, 1).instantTrainGovernor(personId);
	}

	public final void resetSkillsGeneral(int personId) {
		createTabService(personId, 2).resetSkillsGeneral(personId);
	}

	public final void resetSkillsGovernor(int personId) {
		createTabService(personId, 1).resetSkillsGovernor(personId);
	}

	/**
	 * Buys an item at once; the new item list reaches the tab through updateCallback.
	 */
	public final void instantBuy(int type, int count, int quantity, ArrayList<Integer> itemTypes) {
		AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new GeneralGovernorUpdateCallback(this, listener)).fastBuy(type, count, quantity, itemTypes);
	}

	/**
	 * Uses an item on the person; the new item list reaches the tab through updateCallback.
	 */
	public final void useItem(ImperialItem item, OldParams params) {
		AsyncServiceFactory.createAsyncService(GeneralGovernorTabAsyncService.class,
				new GeneralGovernorUpdateCallback(this, listener)).useItem(item, params);
	}

	/**
	 * Called when the use-items dialog closes toward the shop: opens the hot offers, as LevelUpView
	 * does from the same dialog. The tab reloads when the view is shown again (updateTitle).
	 */
	public final void refresh() {
		loadHotOffers2();
	}

	/**
	 * The result opens GeneralsInDefenseView through GeneralsInDefenseCallback rather than a
	 * profile tab.
	 */
	public final void showGenerals() {
		AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
				new GeneralsInDefenseCallback(this, listener)).loadGeneralsInDefense();
	}

	/**
	 * Same flow as showGenerals for the governors list, ending in GovernorsView.
	 */
	public final void showGovernors() {
		AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
				new GovernorsCallback(this, listener)).loadGovernors();
	}

	/**
	 * Within this class, the simple name OldParams refers to this nested type, including in
	 * useItem's parameter. That is why the implemented service-layer interface is written with its
	 * full name. The type holds only personId.
	 */
	public static class OldParams implements Serializable,
			org.pelrirel.android.v6.mvc.service.inventory.OldParams {
		private static final long serialVersionUID = 3107548074571957233L;

		private int personId;

		public OldParams(int personId) {
			this.personId = personId;
		}
	}
}
