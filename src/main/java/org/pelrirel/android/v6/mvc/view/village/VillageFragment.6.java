package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.RoadItinerariesAsyncService;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;
import org.pelrirel.android.v6.mvc.service.festivals.FestivalsAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.wonders.WondersListAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseDialogView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.build.EconomyResearchesPage;
import org.pelrirel.android.v6.mvc.view.build.MilitaryResearchesPage;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityPage;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.build.TownHallPage;
import org.pelrirel.android.v6.mvc.view.build.UniversityPage;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;
import org.pelrirel.android.v6.mvc.view.commerce.CommercialItineraryView;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadScreen;
import org.pelrirel.android.v6.mvc.view.crafting.CraftingTabsView;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalTabsView;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceView;
import org.pelrirel.android.v6.mvc.view.greattemple.GreatTempleDialog;
import org.pelrirel.android.v6.mvc.view.home.HomeView;
import org.pelrirel.android.v6.mvc.view.market.MarketFragment;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.rate.RateUsDialog;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesTabsView;
import org.pelrirel.android.v6.mvc.view.wonders.WondersListView;
import org.pelrirel.android.v6.mvcfork.controller.village.ForkedVillageController;
import org.pelrirel.android.v6.mvcfork.view.village.ForkedVillageView;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.village.platform.IOListener;
import org.kingdomsonline.android.cafebazaar.R;

@ControllerForked(ForkedVillageController.class)
@ViewForked(ForkedVillageView.class)
public class VillageFragment extends BaseDialogView implements
		View.OnClickListener,
		IsometricMapView.OnTileTapListener<Integer>,
		CountdownManager.TickListener,
		HoldingController.Callback, RateUsDialog.Listener, IOListener {

	private boolean canBuildGreatTemple;
	private int currentStateId;
	private ImageView backgroundImage1;
	private View overlayView;
	private ImageView backgroundImage2;

	boolean firstLoad = true;

	protected ImageView backgroundImage3;
	protected View contentView;

	/**
	 * Starts as an empty list rather than null, so it can be read before any ids are set.
	 */
	private List<Integer> buildingIds = Collections.emptyList();

	public interface VisibilityListener {
		void onShow();

		void onHide();
	}

	public final void navigate(int id) {
		// Without a model there is nothing to navigate from, so the tap is dropped.
		if (model == null) return;
		// Taps are ignored until the root view is enabled and laid out. In that case no screen
		// opens, no listener is notified and the quest arrow stays as it is.
		if (viewRoot != null && viewRoot.isEnabled() && viewRoot.laidOut) {
			NavigationState navigationState = NavigationState.getInstance();
			// The NPC id comes from the current quest and step and defaults to 0. Only the
			// holdings, wonder and festival branches use it.
			int npcId = 0;
			if (navigationState.questId > 0) {
				switch (navigationState.questId) {
					case 3211:
						if (navigationState.questStep == 2) {
							npcId = 1;
						}
						break;
					case 325:
						if (navigationState.questStep == 2) {
							npcId = 3;
						}
						break;
					case 352:
					case 357:
						npcId = 1;
						break;
				}
			}
			// Tabs, overlays and panels are reset before any screen is requested, so the old
			// village state does not stay visible behind the new screen.
			refreshTabs();
			hideOverlays();
			clearPanels();
			switch (id) {
				case 5:
					dispatchAction(5, true, npcId);
					break;
				case 4:
					boolean collapseSoldiers = true;
					// If holdings data is missing, the holdings screen opens with soldiers
					// collapsed.
					if (model != null && ((VillageEntity) model).holdings != null && ((VillageEntity) model).holdings.personal != null) {
						VillageEntity.Holdings.Personal personal = ((VillageEntity) model).holdings.personal;
						// Null arrays count as zero. For example, 2 colonies, 1 province and no
						// posts give 3, which is at most 3, so soldiers stay collapsed.
						int iTotalPosts = (personal.colonies != null ? personal.colonies.length : 0)
								+ (personal.provinces != null ? personal.provinces.length : 0)
								+ (personal.militaryPosts != null ? personal.militaryPosts.length : 0)
								+ (personal.tradePosts != null ? personal.tradePosts.length : 0);

						collapseSoldiers = iTotalPosts <= 3;
					}
					dispatchAction(4, collapseSoldiers, npcId);
					break;
				case 6:
					dispatchAction(6, true, npcId);
					break;
				case 82:// CommandCenter
				case 27:
					int lastBuildingId = PelriRelV6App.getLastBuildingId();
					// The controller must be an OverviewController. Every branch casts it, and any
					// other type throws ClassCastException.
					AsyncServiceCallbackForView commandCenterCallback = ((OverviewController) controller).new CommandCenterCallback(((OverviewController) controller).listener, CommandCenterHomeView.class,
							lastBuildingId);
					// When the last building opened was 21 or 22, the command center opens in mode
					// 2 instead of its default mode.
					if (lastBuildingId == 22 || lastBuildingId == 21) {
						commandCenterCallback.setMode(2);
					}
					AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class, commandCenterCallback).load();
					break;
				case 22:// Barracks
				case 25:
				case 26:
				case 23:
				case 24:
					Bundle barrackArgs = new Bundle();
					// All five barrack ids share one screen. The tapped id is passed on so the
					// screen knows which barrack to show.
					barrackArgs.putInt("barrack_type", id);
					AsyncServiceFactory.getHomeScreenService(new AsyncServiceCallbackForView(((OverviewController) controller).listener, BarracksHomeView.class, barrackArgs)).load(id);
					break;
				case 21:// MilitaryResearches
					((OverviewController) controller).openResearchPage(6, MilitaryResearchesPage.class);
					break;
				case 20:// MilitaryUniversity
					((OverviewController) controller).openResearchPage(2, MilitaryUniversityPage.class);
					break;
				case 11:
				case 80:
				case 34:
				case 16:
					AsyncServiceFactory.getBuildScreenService(((OverviewController) controller).new DevelopmentInfoCallback(((OverviewController) controller).listener)).getDevelopmentInfo(id);
					break;
				case 90:// Great temple
					if (model != null) {
						// No temple info means the temple is not built yet. It can then only be
						// built when canBuildGreatTemple is set.
						if (((VillageEntity) model).greatTempleInfo == null) {
							// build great temple

							if (canBuildGreatTemple) {
								AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, TownHallPage.class)).load(0);
							} else {
								((OverviewController) controller).showGreatTempleUnavailable();
							}
						} else {

							// upgrade great temple
							VillageEntity.GreatTempleInfo greatTempleInfo = ((VillageEntity) model).greatTempleInfo;
							if (greatTempleInfo.hasRights) {
								// The costs are copied into finals so the dialog listener can
								// capture them. The upgrade request sends the costs as they were
								// when the dialog was shown.
								final int wood = greatTempleInfo.wood;
								final int iron = greatTempleInfo.iron;
								final int stone = greatTempleInfo.stone;
								final int gold = greatTempleInfo.gold;
								Bundle arguments1 = GreatTempleDialog.createArguments(wood, iron, stone, gold);
								ButtonDialog confirmDialog = DialogFactory.createDialog(GreatTempleDialog.class, arguments1, new ButtonDialog.OnButtonClickListener() {
									@Override
									public void onButtonClick(ButtonDialog dialog, Bundle bundle, int buttonId) {
										((OverviewController) controller).upgradeGreatTemple(wood, iron, stone, gold);
									}
								});
								confirmDialog.setOnDismissListener(new ButtonDialog.OnDismissListener() {
									@Override
									public void onDismiss(ButtonDialog dialog) {
									}
								});
								confirmDialog.showDialog(mFragmentManager, "GREAT_TEMPLE_DIALOG");
							} else {
								showMessage(R.string.great_temple_dont_have_rights);
							}
						}
					}
					break;
				case 12:// PalaceView
					AsyncServiceFactory.createAsyncService(PalaceHomeAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, PalaceView.class)).load();
					break;
				case 1:// Resources
				case 2:
				case 3:
					AsyncServiceFactory.getCurrentProvinceResourceService(new AsyncServiceCallbackForView(((OverviewController) controller).listener, ResourcesTabsView.class)).load();
					break;
				case 7:// University
					((OverviewController) controller).openResearchPage(1, UniversityPage.class);
					break;
				case 8:// EconomyResearches
					((OverviewController) controller).openResearchPage(5, EconomyResearchesPage.class);
					break;
				case 15:// RoadItinerariesView
					AsyncServiceFactory.createAsyncService(RoadItinerariesAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, CommercialItineraryView.class)).loadCommercialItinerary();
					break;
				case 9:// Festivals
					Bundle args = new Bundle();
					// The quest NPC id also selects the festival tab, and the switch below picks
					// the matching loader. Zero and any unmatched value load the small instant
					// festival.
					args.putInt("arg_selected_tab", npcId);
					FestivalsAsyncService festivalAsyncService = AsyncServiceFactory.createAsyncService(FestivalsAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, FestivalTabsView.class, args));
					switch (npcId) {
						case 1:
							festivalAsyncService.loadSmallGradual(2);
							break;
						case 2:
							festivalAsyncService.loadBigInstant(1);
							break;
						case 3:
							festivalAsyncService.loadBigGradual(2);
							break;
						default:
							festivalAsyncService.loadSmallInstant(1);
							break;
					}
					break;
				case 10:// Market
					final ViewRequest request = new ViewRequest<>(MarketFragment.class, null);
					((OverviewController) controller).listener.removeView(MarketFragment.class.getCanonicalName(), null);
					((OverviewController) controller).listener.openView(request);
					break;
				case 156:// Crafting View
					AsyncServiceFactory.createAsyncService(CraftingAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, CraftingTabsView.class)).loadCrafing();
					break;
				case 91:
					dispatchAction(91, true, npcId);
					break;
				case 92:
					dispatchAction(92, true, npcId);
					break;
				case 93:
					dispatchAction(93, true, npcId);
					break;
				case 94:// Wonders list
					AsyncServiceFactory.createAsyncService(WondersListAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, WondersListView.class)).load();
					break;
				case 41:// Imperial Road
				case 42:
				case 43:
				case 44:
					Bundle bundleImpRoadView = new Bundle();
					bundleImpRoadView.putInt("ID_CONTROLLER", id);
					ImperialRoadAsyncService asyncServiceImpRoad = AsyncServiceFactory.createAsyncService(ImperialRoadAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, ImperialRoadScreen.class, bundleImpRoadView));
					asyncServiceImpRoad.load(id);

					break;
				// An unknown id shows the default screen and returns early. This skips the
				// listener notification and the quest-arrow check below.
				default:
					showDefaultScreen();
					restoreDefaultState();
					return;
			}

			// This runs only after a known id has started opening its screen.
			notifyListenerDone();

			int autoNavigate = NavigationState.getInstance().targetId;
			if (autoNavigate > 0) {
				// The target may be stored either as the building id or as that id followed by
				// three zeros. Building the string and parsing it gives, for id 25, "25000", which
				// is 25000.
				int nextStep = Integer.valueOf(id + "000");
				// While the quest override is active, this target counts as a match for whichever
				// building was opened, so the arrow is not reset by this check.
				if (autoNavigate == 2505000 && PelriRelV6App.isQuestOverrideActive()) {
					nextStep = 2505000;
				}
				// The quest arrow is cleared unless it points at this target and no other screen holds it
				if (autoNavigate != id && autoNavigate != nextStep || BarracksHomeView.isShown || TownHallFragment.isShown
						|| MarketFragment.isShown || PremiumHomeView.isShown || CommandCenterHomeView.isShown
						|| HomeView.isShown || VillageInfoView.isShown || PalaceView.isShown) {
					QuestArrowHelper.reset();
				}
			}
		}
	}

	/**
	 * arg1 is used only by holdings, and arg2 only by holdings and wonder. An action not listed
	 * here does nothing.
	 */
	private void dispatchAction(int action, boolean arg1, int arg2) {
		switch (action) {
			case 4:
				((OverviewController) controller).openHoldings(arg1, arg2);
				break;
			case 5:
				((OverviewController) controller).openWarehouse();
				break;
			case 6:
				((OverviewController) controller).openShop();
				break;
			case 91:
				((OverviewController) controller).openWonder(arg2);
				break;
			case 92:
				((OverviewController) controller).openWonderInfo();
				break;
			case 93:
				((OverviewController) controller).openWonderRanking();
				break;
		}
	}

}
