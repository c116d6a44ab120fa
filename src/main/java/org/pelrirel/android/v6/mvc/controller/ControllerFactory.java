/*
 * Maps a screen or dialog class to a newly built controller through two static lookups:
 * createController for views and createDialogController for dialogs. Each lookup first checks
 * whether isPendingUpdate() is true. If so, it looks for a ControllerForked annotation on the
 * class and builds the class that annotation names by reflection. When that step yields nothing,
 * the lookup walks a long if/else chain of exact class comparisons and returns a new controller
 * from the first branch that matches. Unmatched classes fall back to SimpleController. The class
 * keeps no fields of its own, so one call leaves nothing behind that changes the next.
 */
package org.pelrirel.android.v6.mvc.controller;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksTrainingsController;
import org.pelrirel.android.v6.mvc.controller.build.AllConstructionsController;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GeneralGovernorTabController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.LevelUpController;
import org.pelrirel.android.v6.mvc.controller.login.ForgotPasswordController;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.view.actsofruling.AbstractActOfRulingTabView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;
import org.pelrirel.android.v6.mvc.view.build.AllConstructionsView;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsPage;
import org.pelrirel.android.v6.mvc.view.build.EconomyResearchesPage;
import org.pelrirel.android.v6.mvc.view.build.MilitaryConstructionsFragment;
import org.pelrirel.android.v6.mvc.view.build.MilitaryResearchesPage;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityPage;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.build.TownHallPage;
import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyArmiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyCurrentHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.crafting.RelicsTabView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTaxesTabView;
import org.pelrirel.android.v6.mvc.view.login.ForgotPasswordView;
import org.pelrirel.android.v6.mvc.view.login.LoginScreen;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchIndependentCitiesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTabsView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTradePostsView;
import org.pelrirel.android.v6.mvc.view.map.search.ResourceDepotsFragment;
import org.pelrirel.android.v6.mvc.view.map.search.SearchPlayersResultsView;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentsView;
import org.pelrirel.android.v6.mvc.view.village.VillageMenuView;



/**
 * Static lookup from a view or dialog class to a newly built controller. Classes named by their
 * simple name are imported; the others are written fully qualified.
 */
public final class ControllerFactory {

	/**
	 * Returns a new controller for the given view class. Matching uses Class.equals, which is exact
	 * class identity, so a subclass of a listed view does not match its parent's branch. Such a
	 * subclass ends up with the default controller unless it is listed itself. With a null
	 * viewClass every equals call returns false and the default controller comes back, but only
	 * while isPendingUpdate() is false. When it is true, getAnnotation on null throws
	 * NullPointerException before the chain is reached.
	 */
	public static <C extends Controller> C createController(
			Class<? extends org.pelrirel.android.v6.mvc.view.BaseViewFragment> viewClass) {

		// The ControllerForked annotation is consulted only while PelriRelV6App.isPendingUpdate()
		// returns true. Otherwise annotated views are resolved purely by the chain below. When both
		// the annotation and a branch apply to the same view, the annotation wins, because it
		// returns first.
		if (PelriRelV6App.isPendingUpdate()) {
			// getAnnotation reads the annotation reflectively from the class object itself.
			// Reflection only sees annotations retained at runtime. An annotation that is not
			// retained reads as null here, and the view is then resolved by the chain below
			// exactly as if isPendingUpdate() were false.
			ControllerForked forked = viewClass.getAnnotation(ControllerForked.class);
			// A null result means the class carries no fork, so control drops straight to the
			// fixed mapping. Only an annotated class pays the cost of reflective construction.
			if (null != forked) {
				// Starting at null lets the check after the try tell a successful construction
				// from one of the two caught failures. newInstance either returns an object or
				// throws; it never returns null.
				Controller controller = null;
				try {
					// Class.newInstance needs an accessible no-argument constructor. It rethrows
					// whatever that constructor throws, checked exceptions included, without
					// wrapping them. Only the two exceptions caught below are absorbed. Any other
					// exception propagates to the caller, and so does the ClassCastException raised
					// when the annotated class is not a Controller.
					controller = (Controller) forked.value().newInstance();
				} catch (InstantiationException e) {
					// A failed instantiation is only logged. controller stays null, so execution
					// falls through to the fixed mapping below and the view still gets a
					// controller.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					// IllegalAccessException arises when the class or its no-argument constructor
					// is not accessible from this code, for example a private constructor. Like
					// the instantiation failure, it is only printed. A misconfigured annotation
					// therefore degrades to the regular mapping instead of failing the screen.
					e.printStackTrace();
				}
				// Trace: isPendingUpdate() is true and ForgotPasswordView is annotated with a
				// class whose constructor is private. newInstance throws IllegalAccessException,
				// the trace is printed, and controller is still null here. The outer if then ends
				// without returning, and the first branch below hands back
				// ForgotPasswordController.
				if (null != controller) {
					// The cast to C is unchecked because generics are erased. At runtime it can
					// check at most against Controller, never against the specific C the caller
					// asked for. A controller of the wrong concrete type therefore surfaces as a
					// ClassCastException where the caller stores the result, not here. The same
					// holds for every (C) cast in this class.
					return (C) controller;
				}
			}
		}

		// The chain returns on the first match, so a view class listed twice is decided by its
		// earlier branch. Many view classes share one controller class, but each call still
		// constructs its own instance, apart from the two TechTreeTabController factory branches
		// further down.
		if (ForgotPasswordView.class.equals(viewClass)) {
			// Each test is an equals call on Class objects, which compares identity, so the cost
			// grows with a view's position in the chain. ForgotPasswordView is tested first and
			// needs one comparison. A view near the end is compared against every earlier branch
			// before its own.
			return (C) new ForgotPasswordController();
		} else if (TownHallFragment.class.equals(viewClass)) {
			// TownHallFragment gets BuildScreenLoadController, which no other branch returns. The
			// related TownHallPage is matched in the six-view group just below and gets
			// BuildScreenController. The two town hall views are therefore driven by different
			// controller classes.
			return (C) new org.pelrirel.android.v6.mvc.controller.build.BuildScreenLoadController();
		} else if (AllConstructionsView.class.equals(viewClass)) {
			// AllConstructionsView is the only class mapped to AllConstructionsController. A
			// change to that controller reaches no other screen through this factory.
			return (C) new AllConstructionsController();
		} else if (MilitaryResearchesPage.class.equals(viewClass) || MilitaryConstructionsFragment.class.equals(viewClass)
				|| MilitaryUniversityPage.class.equals(viewClass) || TownHallPage.class.equals(viewClass)
				|| EconomyConstructionsPage.class.equals(viewClass) || EconomyResearchesPage.class.equals(viewClass)) {
			// Six build views share BuildScreenController. UniversityPage and AllianceResearchView
			// further down get it too, each with its own new instance.
			return (C) new BuildScreenController();
		} else if (BarracksHomeView.class.equals(viewClass)) {
			// From here on, each barracks view gets a controller of its own, with two exceptions.
			// BarracksRecruitUnitView shares BarracksRecruitUnitController with the mvcfork
			// BarracksRecruitView2. BarracksUpgradeUnitView shares BarracksController with the
			// mvcfork BarracksUpgradeView2.
			return (C) new org.pelrirel.android.v6.mvc.controller.barracks.BarracksHomeController();
		} else if (org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView.class.equals(viewClass)) {
			// This BarracksRecruitView is the mvc class. The mvcfork BarracksRecruitView2 is
			// matched in the next branch and gets BarracksRecruitUnitController, not
			// BarracksRecruitController. A similar view name therefore does not mean the same
			// controller.
			return (C) new org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitController();
		} else if (org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitUnitView.class
				.equals(viewClass) || org.pelrirel.android.v6.mvcfork.barracks.BarracksRecruitView2.class.equals(viewClass)) {
			// Here an mvc view and an mvcfork view share one controller. The same pairing appears
			// below for GlobalMapView, TenHoursIncomeView and CommandCenterHomeView, so a change to
			// such a controller affects both variants.
			return (C) new org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitUnitController();
		} else if (BarracksTrainingsView.class.equals(viewClass)) {
			// BarracksTrainingsView is the only class mapped to BarracksTrainingsController.
			return (C) new BarracksTrainingsController();
		} else if (org.pelrirel.android.v6.mvc.view.barracks.DisbandUnitView.class
						.equals(viewClass)) {
			// DisbandUnitView gets BarracksDisbandController. The command-center DisbandArmyView
			// further down gets a different class, DisbandArmyController, so disbanding units and
			// disbanding armies do not share a controller.
			return (C) new org.pelrirel.android.v6.mvc.controller.barracks.BarracksDisbandController();
		} else if (org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView.class.equals(viewClass)) {
			// BarracksUpgradeView gets BarracksUpgradeController, while BarracksUpgradeUnitView in
			// the next branch gets BarracksController. The two upgrade screens use different
			// controller classes even though their names are close.
			return (C) new org.pelrirel.android.v6.mvc.controller.barracks.BarracksUpgradeController();
		} else if (org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeUnitView.class
				.equals(viewClass)) {
			// BarracksController is also returned for the mvcfork BarracksUpgradeView2 near the end
			// of the chain.
			return (C) new BarracksController();
		} else if (VillageMenuView.class.equals(viewClass)) {
			// OverviewController also serves ActivityLogView in this method and
			// VillageHoldingsDialog in createDialogController.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController();
		} else if (org.pelrirel.android.v6.mvc.view.village.HoldingsView.class
				.equals(viewClass)) {
			// Several classes share the simple name AllianceController. The alliance2 one serves
			// HoldingsView here. The alliance one serves AllianceHomeView and its mvcfork twin.
			// The alliance.overview2 one serves PoliticsInfluenceRangeView, and the alliance3 one
			// serves ChatTabView. Only the full package in each branch decides which class is
			// built, so editing one of them leaves the others untouched.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance2.AllianceController();
		} else if (org.pelrirel.android.v6.mvc.view.village.VillageMissionsFragment.class
				.equals(viewClass)) {
			// VillageMissionsFragment gets AllianceProfileController from alliance2. That is the
			// same package as the controllers of VillageMenuView and HoldingsView above, so these
			// village views are all served by alliance2 controllers.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance2.AllianceProfileController();
		} else if (org.pelrirel.android.v6.mvc.view.resources.CurrentProvinceResourcesView.class
				.equals(viewClass)) {
			// The three resource views each get a separate controller class. The current-province
			// view, the tab host and the all-provinces view do not share a controller or an
			// instance.
			return (C) new org.pelrirel.android.v6.mvc.controller.resources.ResourcesCurrentProvinceController();
		} else if (org.pelrirel.android.v6.mvc.view.resources.ResourcesTabsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.resources.ResourcesController();
		} else if (org.pelrirel.android.v6.mvc.view.resources.AllResourcesView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.resources.ResourcesAllProvincesController();
		} else if (org.pelrirel.android.v6.mvc.view.houses.FarmsTabsFragment.class
				.equals(viewClass)) {
			// FarmsEmpireView and FarmsCurrentView both get FarmsCurrentController, and
			// HousesCurrentView and HousesEmpireView both get HousesCurrentController.
			return (C) new org.pelrirel.android.v6.mvc.controller.population.FarmsController();
		} else if (org.pelrirel.android.v6.mvc.view.houses.FarmsEmpireView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.population.FarmsCurrentController();
		} else if (org.pelrirel.android.v6.mvc.view.houses.FarmsCurrentView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.population.FarmsCurrentController();
		} else if (org.pelrirel.android.v6.mvc.view.houses.HousesView.class
						.equals(viewClass)) {
			// HousesView is the houses counterpart of FarmsTabsFragment and gets HousesController,
			// which no other branch returns.
			return (C) new org.pelrirel.android.v6.mvc.controller.population.HousesController();
		} else if (org.pelrirel.android.v6.mvc.view.houses.HousesCurrentView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.population.HousesCurrentController();
		} else if (org.pelrirel.android.v6.mvc.view.houses.HousesEmpireView.class
						.equals(viewClass)) {
			// Trace: HousesEmpireView fails every equals call above it, from ForgotPasswordView
			// through HousesCurrentView. It then matches here and returns a fresh
			// HousesCurrentController. With isPendingUpdate() true and no annotation on the view,
			// the outcome is the same.
			return (C) new org.pelrirel.android.v6.mvc.controller.population.HousesCurrentController();
		} else if (org.pelrirel.android.v6.mvc.view.map.GlobalMapView.class.equals(viewClass) ||
				org.pelrirel.android.v6.mvcfork.mapsearch.GlobalMapView.class.equals(viewClass)) {
			// GlobalMapView exists under both mvc.view.map and mvcfork.mapsearch. Their Class
			// objects differ, so both classes have to be named in this condition. Each call still
			// builds its own HoldingController.
			return (C) new org.pelrirel.android.v6.mvc.controller.holding.HoldingController();
		} else if (MapSearchTabsView.class.equals(viewClass)) {
			// MapSearchTabsView gets the dispatch MapSearchTabController. The mvcfork
			// MapSearchView near the end of the chain gets a different class with the same simple
			// name, taken from mvcfork.controller.mapsearch.
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchTabController();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.MapSearchDetailsFragment.class
						.equals(viewClass)) {
			// Most map search views share MapSearchController2. Only MapSearchTabsView,
			// MapSearchPlayersAlliancesView, MapSearchScoutingView, BarbarianFastSearchFragment and
			// ResourceDepotsFragment get other controllers.
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.MapSearchMyAllianceView.class
						.equals(viewClass)) {
			// Twelve branches in this method return MapSearchController2. A change to that
			// controller therefore affects search tabs listed far apart in this chain, down to
			// MapSearchNomadCampsView among the settings branches.
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.SearchHoldingsResultsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAlliancesView.class
				.equals(viewClass)) {
			// ActionController is also returned for SearchPlayersView and SearchAlliancesView.
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.ActionController();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.MapSearchScoutingView.class
				.equals(viewClass)) {
			// MapSearchScoutingView gets MapSearchController2 as well, like the details, alliance
			// and holdings-results views above. Its mvcfork namesake is matched near the end of
			// the chain and gets the mvcfork MapSearchController instead.
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2();
		} else if (org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView.class
				.equals(viewClass)) {
			// PersonalBookmarksView and SharedBookmarksView below both get
			// DeleteBookmarksController.
			return (C) new org.pelrirel.android.v6.mvc.controller.bookmarks.LoadBookmarksController();
		} else if (org.pelrirel.android.v6.mvc.view.map.bookmarks.PersonalBookmarksView.class
				.equals(viewClass)) {
			// PersonalBookmarksView gets DeleteBookmarksController, while the BookmarksView host
			// above gets LoadBookmarksController. Loading and deleting bookmarks are split across
			// two controller classes.
			return (C) new org.pelrirel.android.v6.mvc.controller.bookmarks.DeleteBookmarksController();
		} else if (org.pelrirel.android.v6.mvc.view.map.bookmarks.SharedBookmarksView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.bookmarks.DeleteBookmarksController();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.MapSearchSpecialResourcesView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2();
		} else if (MapSearchIndependentCitiesView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.ColoniesSearchFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2();
		} else if (SearchPlayersResultsView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.MapSearchMilitaryPostsFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2();
		} else if (MapSearchTradePostsView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2();
		} else if (org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmFragment.class
				.equals(viewClass)) {
			// ChooseRealmFragment and ChooseRealmView both get RealmController, each call with a
			// new instance. No other branch returns it.
			return (C) new org.pelrirel.android.v6.mvc.controller.realm.RealmController();
		} else if (org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.realm.RealmController();
		} else if (org.pelrirel.android.v6.mvc.view.map.possessions.AllianceCastlesView.class
						.equals(viewClass)) {
			// AllianceCastlesView gets EspionageController from alliance.rallypoint. That is a
			// different class from the commandcenter.spy EspionageController that EspionageTabView
			// gets, and only the package tells them apart.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.rallypoint.EspionageController();
		} else if (org.pelrirel.android.v6.mvc.view.login.register.RegisterUsernameView.class
				.equals(viewClass)) {
			// Four register views share RegisterController. FacebookRegisterView,
			// matched much further down, gets TermsRegisterController instead.
			return (C) new org.pelrirel.android.v6.mvc.controller.login.register.RegisterController();
		} else if (org.pelrirel.android.v6.mvc.view.login.register.RegisterMergedView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.login.register.RegisterController();
		} else if (org.pelrirel.android.v6.mvc.view.login.register.PasswordRegisterView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.login.register.RegisterController();
		} else if (org.pelrirel.android.v6.mvc.view.login.register.RegistrationEmailView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.login.register.RegisterController();
		} else if (org.pelrirel.android.v6.mvc.view.login.LanguageSelectView.class
				.equals(viewClass)) {
			// LanguageSelectView gets RegisterBaseController from the register package rather than
			// RegisterController, even though the view sits in the login view package.
			return (C) new org.pelrirel.android.v6.mvc.controller.login.register.RegisterBaseController();
		} else if ((org.pelrirel.android.v6.mvc.view.login.JoyGameLoginView.class
				.equals(viewClass))
				|| (LoginScreen.class.equals(viewClass))
				|| (org.pelrirel.android.v6.mvc.view.login.LoginView2.class
						.equals(viewClass))
				|| (org.pelrirel.android.v6.mvc.view.login.LoginVersionView.class
						.equals(viewClass))) {
			// All four login views in this branch share LoginController.
			return (C) new org.pelrirel.android.v6.mvc.controller.login.LoginController();
		} else if (org.pelrirel.android.v6.mvc.view.temple.TempleView.class
				.equals(viewClass)) {
			// The temple controllers cross over by name: TempleView gets the history controller.
			// When tracing temple screens, go by these branches rather than by the view names.
			return (C) new org.pelrirel.android.v6.mvc.controller.temple.TempleHistoryController();
		} else if (org.pelrirel.android.v6.mvc.view.temple.TempleHistoryView.class
				.equals(viewClass)) {
			// TempleGiftController also serves TempleChestsTab and TempleChooseGiftView further
			// down, while TempleView gets TempleHistoryController.
			return (C) new org.pelrirel.android.v6.mvc.controller.temple.TempleGiftController();
		} else if (org.pelrirel.android.v6.mvc.view.map.vassal.VassalTributeView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.vassal.VassalTributeController();
		} else if ((org.pelrirel.android.v6.mvc.view.login.splash.HuaweiLoginView.class
				.equals(viewClass))
				|| (org.pelrirel.android.v6.mvc.view.login.splash.AlternateLoginView.class
						.equals(viewClass))
				|| (org.pelrirel.android.v6.mvc.view.login.splash.SplashLoginView.class
						.equals(viewClass))
				|| (org.pelrirel.android.v6.mvc.view.login.splash.GuestLoginView.class
						.equals(viewClass))) {
			// These four splash login views also get LoginController. Together with the branch
			// above, eight login view classes share it, each call receiving a fresh instance.
			return (C) new org.pelrirel.android.v6.mvc.controller.login.LoginController();
		} else if (org.pelrirel.android.v6.mvc.view.termsofuse.PrivacyPolicyView.class
				.equals(viewClass)) {
			// PrivacyPolicyView, TermsOfUseView, OtherSettingsView and VolumeView all get
			// SettingsController.
			return (C) new org.pelrirel.android.v6.mvc.controller.settings2.SettingsController();
		} else if (org.pelrirel.android.v6.mvc.view.termsofuse.TermsOfUseView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.settings2.SettingsController();
		} else if (org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.settings2.SettingsController();
		} else if (org.pelrirel.android.v6.mvc.view.settings.CouncilOfPrincipalsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.settings2.CouncilOfPrincipalsController();
		} else if (org.pelrirel.android.v6.mvc.view.settings.ConfirmEmailView.class
				.equals(viewClass)) {
			// ConfirmEmailView gets the settings2 ConfirmEmailController. PollsView further down
			// gets a different ConfirmEmailController from the settings package, so the two share
			// only a simple name.
			return (C) new org.pelrirel.android.v6.mvc.controller.settings2.ConfirmEmailController();
		} else if (org.pelrirel.android.v6.mvc.view.settings.ChangePasswordView.class
				.equals(viewClass)) {
			// ChangePasswordView is the only class mapped to ChangePasswordController.
			return (C) new org.pelrirel.android.v6.mvc.controller.settings2.ChangePasswordController();
		} else if (org.pelrirel.android.v6.mvc.view.blocklist.BlockListItemView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.settings.blocklist.BlockListController();
		} else if (org.pelrirel.android.v6.mvc.view.settings.CouncilOfPrincipalsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.settings2.CouncilOfPrincipalsController();
		} else if (org.pelrirel.android.v6.mvc.view.blocklist.BlockListItemView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.settings.blocklist.BlockListController();
		} else if (org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersListView.class
				.equals(viewClass)) {
			// The four babysitter views each get a different controller. The list view gets the
			// rights controller and the invite view gets the settings controller. The tab host
			// gets the load controller and the log view gets the info controller.
			return (C) new org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersRightsController();
		} else if (org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersInviteView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersSettingsController();
		} else if (org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersTabsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersLoadController();
		} else if (org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysitterLogView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersInfoController();
		} else if (org.pelrirel.android.v6.mvc.view.settings.SettingsView.class
				.equals(viewClass)) {
			// SettingsView also gets SettingsController, which makes five views that share it.
			// TermsOfUseTabsView in the next branch gets SettingsOptionController instead.
			return (C) new org.pelrirel.android.v6.mvc.controller.settings2.SettingsController();
		} else if (org.pelrirel.android.v6.mvc.view.termsofuse.TermsOfUseTabsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.settings2.SettingsOptionController();
		} else if (org.pelrirel.android.v6.mvc.view.settings.VolumeView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.settings2.SettingsController();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.MapSearchNomadCampsView.class
						.equals(viewClass)) {
			// MapSearchNomadCampsView sits among the settings and annex branches but still gets
			// MapSearchController2, the controller of the map search tabs near the top. A branch's
			// position in the chain says nothing about which controller it returns.
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2();
		} else if (org.pelrirel.android.v6.mvc.view.map.annex2.AnnexTerrainsView.class
						.equals(viewClass)) {
			// Five annex views share AnnexController from the annex package. TerrainDetailDialog
			// in createDialogController gets a different AnnexController, from annex2.
			return (C) new org.pelrirel.android.v6.mvc.controller.annex.AnnexController();
		} else if (org.pelrirel.android.v6.mvc.view.map.annex2.AnnexScreenDispatcherView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.annex.AnnexController();
		} else if (org.pelrirel.android.v6.mvc.view.map.annex2.AnnexModifiersView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.annex.AnnexController();
		} else if (org.pelrirel.android.v6.mvc.view.map.annex2.AnnexProvinceView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.annex.AnnexController();
		} else if (org.pelrirel.android.v6.mvc.view.map.annex2.AnnexCityView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.annex.AnnexController();
		} else if (org.pelrirel.android.v6.mvc.view.map.found.colony.FoundModifiersView.class
				.equals(viewClass)) {
			// The four found-colony views share FoundColonyController, and each call builds a new
			// instance.
			return (C) new org.pelrirel.android.v6.mvc.controller.found.FoundColonyController();
		} else if (org.pelrirel.android.v6.mvc.view.map.found.colony.FoundAnnexDispatcherView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.found.FoundColonyController();
		} else if (org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.found.FoundColonyController();
		} else if (org.pelrirel.android.v6.mvc.view.map.found.colony.FoundTerrainsView.class
				.equals(viewClass)) {
			// The annex and found-colony views from here down to FoundTerrainsView are already
			// matched, with the same controllers, by the branches just above, which return first.
			// Editing only these lines changes no mapping.
			return (C) new org.pelrirel.android.v6.mvc.controller.found.FoundColonyController();

		} else if (org.pelrirel.android.v6.mvc.view.map.annex2.AnnexTerrainsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.annex.AnnexController();
		} else if (org.pelrirel.android.v6.mvc.view.map.annex2.AnnexScreenDispatcherView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.annex.AnnexController();
		} else if (org.pelrirel.android.v6.mvc.view.map.annex2.AnnexModifiersView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.annex.AnnexController();
		} else if (org.pelrirel.android.v6.mvc.view.map.annex2.AnnexProvinceView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.annex.AnnexController();
		} else if (org.pelrirel.android.v6.mvc.view.map.annex2.AnnexCityView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.annex.AnnexController();
		} else if (org.pelrirel.android.v6.mvc.view.map.found.colony.FoundModifiersView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.found.FoundColonyController();
		} else if (org.pelrirel.android.v6.mvc.view.map.found.colony.FoundAnnexDispatcherView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.found.FoundColonyController();
		} else if (org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.found.FoundColonyController();
		} else if (org.pelrirel.android.v6.mvc.view.map.found.colony.FoundTerrainsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.found.FoundColonyController();
		} else if (org.pelrirel.android.v6.mvc.view.map.foundmilitarypoint.FoundMilitaryPointDialog.class
				.equals(viewClass)) {
			// FoundMilitaryPointDialog is matched here in createController, not in
			// createDialogController, and gets ColonyMissionsController.
			// FoundCommersialPointDialog in the next branch gets FoundMissionsController. Neither
			// class appears in the dialog chain, so passed there they would only get
			// SimpleController.
			return (C) new org.pelrirel.android.v6.mvc.controller.found.ColonyMissionsController();
		} else if (org.pelrirel.android.v6.mvc.view.map.foundcommercialpoint.FoundCommersialPointDialog.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.found.FoundMissionsController();
		} else if (org.pelrirel.android.v6.mvc.view.festivals.SmallInstantFestivalView.class
				.equals(viewClass)) {
			// The four festival views share FestivalController. FestivalTabsView gets
			// FestivalDispatchController.
			return (C) new org.pelrirel.android.v6.mvc.controller.festivals.FestivalController();
		} else if (org.pelrirel.android.v6.mvc.view.festivals.SmallGradualFestivalView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.festivals.FestivalController();
		} else if (org.pelrirel.android.v6.mvc.view.festivals.BigInstantFestivalView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.festivals.FestivalController();
		} else if (org.pelrirel.android.v6.mvc.view.festivals.BigGradualFestivalView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.festivals.FestivalController();
		} else if (org.pelrirel.android.v6.mvc.view.temple.TempleChestsTab.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.temple.TempleGiftController();
		} else if (org.pelrirel.android.v6.mvc.view.temple.TempleChooseGiftView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.temple.TempleGiftController();
		} else if (org.pelrirel.android.v6.mvc.view.mapsearch.SearchPlayersView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.ActionController();
		} else if (org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadScreen.class
				.equals(viewClass)) {
			// ImperialRoadScreen gets RoadController, while ImperialRoadView in the next branch
			// gets ImperialRoadController. The two road classes have separate controllers.
			return (C) new org.pelrirel.android.v6.mvc.controller.commerce.RoadController();
		} else if (org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadController();
		} else if (org.pelrirel.android.v6.mvc.view.commerce.RoadsItinerariesView.class
				.equals(viewClass)) {
			// RoadsItinerariesView and CommercialItineraryView share CommerceController, and no
			// other branch returns it.
			return (C) new org.pelrirel.android.v6.mvc.controller.commerce.CommerceController();
		} else if (org.pelrirel.android.v6.mvc.view.commerce.CommercialItineraryView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commerce.CommerceController();
		} else if (org.pelrirel.android.v6.mvc.view.festivals.FestivalTabsView.class
				.equals(viewClass)) {
			// FestivalTabsView is listed after the four festival views. That order does not change
			// its result, because none of those festival classes equals it.
			return (C) new org.pelrirel.android.v6.mvc.controller.festivals.FestivalDispatchController();
		} else if (org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView.class
				.equals(viewClass) || org.pelrirel.android.v6.mvc.view.premium.FortyEightHoursIncomeView.class.equals(viewClass)) {
			// TenHoursIncomeView and FortyEightHoursIncomeView share IncomeBoostController.
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.IncomeBoostController();
		} else if (org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferSendView.class
				.equals(viewClass)) {
			// The three diamond transfer views each get a different controller. The send view gets
			// the retry controller, the tab host gets the base transfer controller and the get
			// view gets the info controller. Go by these branches, since the controller names do
			// not line up with the view names.
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsTransferRetryController();
		} else if (org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsTransferController();
		} else if (org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferGetView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsTransferInfoController();
		} else if (org.pelrirel.android.v6.mvc.view.premium.diamonds.donate.DiamondsDonateView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.diamonds.donate.DiamondsDonateController();
		} else if (org.pelrirel.android.v6.mvc.view.premium.VacationModView.class
				.equals(viewClass)) {
			// VacationModView gets VacationModeController from premium. The login VacationView and
			// VacationView2 further down get ScreenController instead.
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.VacationModeController();
		} else if (org.pelrirel.android.v6.mvc.view.premium.HolidayProtectionView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.PremiumHolidayController();
		} else if (org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView.class
				.equals(viewClass) || org.pelrirel.android.v6.mvcfork.view.premium.ForkedPremiumHomeView.class.equals(viewClass)) {
			// PremiumHomeView and the mvcfork ForkedPremiumHomeView share PremiumMainController,
			// so the forked home screen runs the same controller class as the regular one.
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.PremiumMainController();
		} else if (org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.ResourceCasketsController();
		} else if (org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.offers.SpecialOfferView.class
						.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView.class
						.equals(viewClass)) {
			// Three purchase views share PremiumPurchaseController here. createDialogController
			// returns it for two offer dialogs as well.
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.PremiumPurchaseController();
		} else if (org.pelrirel.android.v6.mvc.view.build.UniversityPage.class
				.equals(viewClass)) {
			// This view gets BuildScreenController.
			return (C) new BuildScreenController();
		} else if (org.pelrirel.android.v6.mvc.view.premium.PremiumView.class
				.equals(viewClass)) {
			// PremiumView gets PremiumScreenController, a different class from the
			// PremiumMainController of PremiumHomeView.
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.PremiumScreenController();
		// left out, no file holds this view and nothing opens it: } else if (org.pelrirel.android.v6.mvc.view.z.b_2.class
				// .equals(viewClass)) {
			// return (C) new org.pelrirel.android.v6.mvc.controller.premium.PremiumScreenController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView.class
                .equals(viewClass)) {
			// AllianceHomeView gets the alliance AllianceController, the same class as the mvcfork
			// AllianceHomeView near the end of the chain.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.AllianceController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.AllianceInviteView.class.equals(viewClass)) {
			// AllianceInviteView is the only class mapped to AllianceInviteController.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.AllianceInviteController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchView.class.equals(viewClass)) {
			// AllianceResearchView also maps to BuildScreenController, not to a controller from the
			// alliance package.
			return (C) new BuildScreenController();
		} else if (org.pelrirel.android.v6.mvc.view.market.MyOffersView.class
                .equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.market.MyOffersController();
		} else if (org.pelrirel.android.v6.mvc.view.wonders.WonderDetailView.class
						.equals(viewClass)) {
			// WonderDetailView gets WondersController, while WondersListView gets
			// WonderListController. The singular and plural forms swap between view and
			// controller.
			return (C) new org.pelrirel.android.v6.mvc.controller.wonders.WondersController();
		} else if (org.pelrirel.android.v6.mvc.view.wonders.WondersListView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.wonders.WonderListController();
		} else if (org.pelrirel.android.v6.mvc.view.market.StoneMerchantView.class
						.equals(viewClass)) {
			// The stone, iron and wood merchant views share MerchantListController, and
			// MarketTabsView gets MerchantTabController. The buy and sell sides below follow the
			// same pattern: one list controller serves the three resources, and the pages hosting
			// them get separate controllers.
			return (C) new org.pelrirel.android.v6.mvc.controller.market.MerchantListController();
		} else if (org.pelrirel.android.v6.mvc.view.market.IronMerchantView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.market.MerchantListController();
		} else if (org.pelrirel.android.v6.mvc.view.market.WoodMerchantView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.market.MerchantListController();
		} else if (org.pelrirel.android.v6.mvc.view.market.MarketTabsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.market.MerchantTabController();
		} else if (org.pelrirel.android.v6.mvc.view.market.WoodMarketBuyView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.market.BuyListController();
		} else if (org.pelrirel.android.v6.mvc.view.market.IronMarketBuyView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.market.BuyListController();
		} else if (org.pelrirel.android.v6.mvc.view.market.StoneMarketBuyView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.market.BuyListController();
		} else if (org.pelrirel.android.v6.mvc.view.market.MarketBuyPage.class
						.equals(viewClass)) {
			// MarketBuyPage gets BuyActionController. MarketFragment in the next branch gets
			// MarketTradeActions, whose name lacks the Controller suffix but which goes through
			// the same unchecked cast to C.
			return (C) new org.pelrirel.android.v6.mvc.controller.market.BuyActionController();
		} else if (org.pelrirel.android.v6.mvc.view.market.MarketFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.market.MarketTradeActions();
		} else if (org.pelrirel.android.v6.mvc.view.market.MarketSellTabFragment.class
						.equals(viewClass)) {
			// MarketSellTabFragment gets SellActionController. The three sell lists below share
			// SellListController, mirroring BuyActionController and BuyListController on the buy
			// side.
			return (C) new org.pelrirel.android.v6.mvc.controller.market.SellActionController();
		} else if (org.pelrirel.android.v6.mvc.view.market.MarketSellWoodView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.market.SellListController();
		} else if (org.pelrirel.android.v6.mvc.view.market.MarketSellIronView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.market.SellListController();
		} else if (org.pelrirel.android.v6.mvc.view.market.MarketSellStoneView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.market.SellListController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.PalaceView.class
						.equals(viewClass)) {
			// PalaceView gets GreatPeopleController. Most great people screens from here on get
			// one controller each. The exceptions are the governor tabs, the two pending family
			// tree fragments, the two defense selection views and the two generals-in-defense
			// views, whose pairs share.
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.GreatPeopleController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.marriages.MarriagesHistoryView.class
						.equals(viewClass)) {
			// MarriagesHistoryView gets OtherProfileController and MarriagesCurrentView gets
			// MarriageProfileController. Both come from the same package as MarriagesController of
			// the tab host.
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.e.OtherProfileController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.marriages.MarriagesCurrentView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.e.MarriageProfileController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.marriages.MarriagesTabsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.e.MarriagesController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.profile.PersonProfileController();
		} else if (org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.FamilyTreeController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.profile.PersonProfileTabController();
		} else if (org.pelrirel.android.v6.mvc.view.familytree.CourtPersonView.class
						.equals(viewClass)) {
			// CourtPersonView gets FamilyTree, a class without the Controller suffix.
			// FamilyTreeEmperorView gets FamilyTreeController and the pending fragments get
			// FamilyTreeController2, so three family tree controller classes are in play.
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.FamilyTree();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.familytree.RelativesView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.RelativesController();
		} else if (org.pelrirel.android.v6.mvc.view.familytree.PendingMarriagesFragment.class
						.equals(viewClass)) {
			// PendingMarriagesFragment and PendingCourtFragment share FamilyTreeController2, while
			// MarryPersonView between them gets MarryController.
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.FamilyTreeController2();
		} else if (org.pelrirel.android.v6.mvc.view.familytree.MarryPersonView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.MarryController();
		} else if (org.pelrirel.android.v6.mvc.view.familytree.PendingCourtFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.FamilyTreeController2();
		} else if (org.pelrirel.android.v6.mvc.view.familytree.DescendantsFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.OffspringsController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.EmperorArchiveView.class
						.equals(viewClass)) {
			// EmperorArchiveView gets EmperorArchive, another controller class without the
			// Controller suffix.
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.emperorarchive.EmperorArchive();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.profile.GovernorTabOneView.class
						.equals(viewClass)) {
			return (C) new GeneralGovernorTabController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.profile.GovernorTabTwoView.class
						.equals(viewClass)) {
			// GovernorTabOneView and GovernorTabTwoView share GeneralGovernorTabController.
			return (C) new GeneralGovernorTabController();
		} else if (org.pelrirel.android.v6.mvc.view.profile.ProfileMilitaryFragment.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.profile.ProfileLevelsView.class
						.equals(viewClass)) {
			// ProfileController and ProfileViewController are also returned near the end of the
			// chain, for ProfileBadgesMedalsView and a fork profile view.
			return (C) new org.pelrirel.android.v6.mvc.controller.profile.ProfileController();
		} else if (org.pelrirel.android.v6.mvc.view.profile.ProfileView.class
				.equals(viewClass)) {
			// ProfileView gets ProfileViewController, the same class the mvcfork ProfileForkView
			// receives. The mvcfork ProfileForkDetailView gets a separate ProfileController from
			// mvcfork.controller.profile.
			return (C) new org.pelrirel.android.v6.mvc.controller.profile.ProfileViewController();
		} else if (org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersView.class
				.equals(viewClass)) {
			// The three ranking views here get three controllers: players, league and wonders.
			// RankingTabsFragment gets LeagueRankingController, while RankingLeagueFragment
			// further down gets LeagueRankingPageController.
			return (C) new org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersController();
		} else if (org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ranking.LeagueRankingController();
		} else if (org.pelrirel.android.v6.mvc.view.ranking.RankingMenuFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ranking.WondersRankingController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.profile.LevelUpView.class
				.equals(viewClass)) {
			return (C) new LevelUpController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.SelectGeneralInDefenseView.class
				.equals(viewClass)) {
			// SelectGeneralInDefenseView and SelectGovernorView share DefenseSelectionController.
			// GovernorsView and GeneralsInDefenseView below share GeneralsInDefenseController
			// instead.
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense.DefenseSelectionController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.SelectGovernorView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense.DefenseSelectionController();
		} else if (org.pelrirel.android.v6.mvc.view.missions.MissionsFragment.class
						.equals(viewClass)) {
			// MissionsFragment gets TabbedMissionController, and the personal, alliance and ally
			// tabs share PersonalMissionController. MissionDetailsFragment gets
			// MissionSpyController. All of them come from the missions.spy package.
			return (C) new org.pelrirel.android.v6.mvc.controller.missions.spy.TabbedMissionController();
		} else if (org.pelrirel.android.v6.mvc.view.missions.MissionsPersonalTab.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.missions.spy.PersonalMissionController();
		} else if (org.pelrirel.android.v6.mvc.view.missions.MissionsAllianceTab.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.missions.spy.PersonalMissionController();
		} else if (org.pelrirel.android.v6.mvc.view.missions.MissionsAllyTab.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.missions.spy.PersonalMissionController();
		} else if (org.pelrirel.android.v6.mvc.view.missions.MissionDetailsFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.missions.spy.MissionSpyController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GovernorsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense.GeneralsInDefenseController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense.GeneralsInDefenseController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView.class
				.equals(viewClass) || org.pelrirel.android.v6.mvcfork.commandcenter.CommandCenterRepairView.class.equals(viewClass)) {
			// CommandCenterHomeView and the mvcfork CommandCenterRepairView share the
			// commandcenter DeploymentController. That is a different class from the
			// commandcenter.deployment DeploymentController that DeploymentView gets.
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.DeploymentController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView.class
						.equals(viewClass)) {
			// Four classes named AttackController are used. The commandcenter.attack one serves
			// AttackView here, the controller.attack one serves AttackStep2View, the
			// alliance.rallypoint one serves NpcDialog and the holding one serves
			// WorldBossMapDialog. Only the package written in each branch tells which one is
			// built.
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.attack.AttackController();
		} else if (org.pelrirel.android.v6.mvc.view.mapsearch.SearchAlliancesView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.ActionController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignAttackView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.campaign.CampaignController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionageAllianceView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionageAllianceController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageTabView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageController();
		} else if (SendSpiesView.class.equals(viewClass)) {
			// SendSpiesView gets EspionageController3, not SendSpiesController.
			// SendSpiesController goes to SpyCastleView further down.
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageController3();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackGeneralsView.class
						.equals(viewClass)) {
			// AttackGeneralsView gets AttackStep2Controller, while AttackStep2View gets
			// controller.attack.AttackController. The step-two names on the views and on the
			// controllers do not pair up.
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.attack.AttackStep2Controller();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyCurrentView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter3.MoveArmyCurrentController();
		} else if (MoveArmyCurrentHoldingsView.class.equals(viewClass)) {
			// MoveArmyCurrentHoldingsView gets MoveArmyController, not a holdings controller.
			// MoveArmyHoldingsView in the next branch gets MoveArmyHoldingsController. The five
			// move-army views get five different controller classes from commandcenter3.
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter3.MoveArmyController();
		} else if (MoveArmyHoldingsView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter3.MoveArmyHoldingsController();
		} else if (MoveArmyArmiesView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter3.MoveArmyArmiesController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter3.MoveArmyTabController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.attack.AttackController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter2.AggressorsController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulationTabFragment.class
						.equals(viewClass)) {
			// CapitulationTabFragment gets CapitulationViewController. CapitulationView and
			// CapitulationHistoryFragment share CapitulationController from
			// commandcenter.capitulation. The commandcenter4 CapitulationController of
			// MilitaryReportResultView is a separate class.
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation.CapitulationViewController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulationView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation.CapitulationController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulationHistoryFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation.CapitulationController();
		} else if (EspionageView.class.equals(viewClass)) {
			// EspionageView gets EspionageController2 and EspionageView2 gets
			// EspionageTabController. Together with EspionageController, EspionageController3 and
			// EspionageBaseController, five espionage controller classes from commandcenter.spy
			// serve the spy screens.
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageController2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.deployment.DeploymentController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.CounterEspionageView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageBaseController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportView.class
						.equals(viewClass)) {
			// SpyReportView gets SimulatorController from commandcenter.battle. That class is
			// distinct from the SimulatorController classes in commandcenter4 and
			// commandcenter.simulator. SpyReportGeneralFragment and SpyReportFragment below take
			// BattleController and SpyReportController from the battle package.
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.battle.SimulatorController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView2.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageTabController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageScoutingView.class
						.equals(viewClass)) {
			// EspionageScoutingView gets the commandcenter.spy ScoutingController.
			// ScoutingAttackFragment near the end gets a separate ScoutingController from
			// worldboss.
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.ScoutingController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionagePlayerView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionagePlayerController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyCastleView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.SendSpiesController();
		} else if (org.pelrirel.android.v6.mvc.view.economy.EconomyPagerView.class
						.equals(viewClass)) {
			// The three economy views get three controllers: pager, taxes and happiness.
			return (C) new org.pelrirel.android.v6.mvc.controller.economy.EconomyPagerController();
		} else if (EconomyTaxesTabView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.economy.EconomyTaxesController();
		} else if (org.pelrirel.android.v6.mvc.view.economy.EconomyHappinessView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.economy.EconomyHappinessController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportGeneralFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.battle.BattleController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.battle.SpyReportController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView.class
						.equals(viewClass)) {
			// Two classes named DonateArmyView exist, under commandcenter.donate and
			// alliance.army. Each gets a DonateArmyController from its matching controller
			// package, and the full names keep the two branches apart.
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.donate.DonateArmyController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.disband.DisbandArmyView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.disband.DisbandArmyController();
		} else if (org.pelrirel.android.v6.mvc.view.bank.BankView.class
						.equals(viewClass)) {
			// BankView gets BankTabController. Both loans tab versions share BankLoansController,
			// and the deposits tab gets BankDepositsController.
			return (C) new org.pelrirel.android.v6.mvc.controller.bank.BankTabController();
		} else if ((org.pelrirel.android.v6.mvc.view.bank.BankLoansSecondVersionTab.class.equals(viewClass))
				|| (org.pelrirel.android.v6.mvc.view.bank.BankLoansTab.class.equals(viewClass))) {
			return (C) new org.pelrirel.android.v6.mvc.controller.bank.BankLoansController();
		} else if (org.pelrirel.android.v6.mvc.view.bank.BankDepositsTabView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.bank.BankDepositsController();
		} else if (org.pelrirel.android.v6.mvc.view.depotstation.DepotStationTransportView.class
						.equals(viewClass)) {
			// The four depot station views each get a different controller from the missions
			// package. DepotStationGoldTransferView gets MissionsController and
			// TransportResourcesView gets MissionsPersonalController.
			return (C) new org.pelrirel.android.v6.mvc.controller.missions.DepotStationTransportController();
		} else if (org.pelrirel.android.v6.mvc.view.depotstation.DepotStationGoldTransferView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.missions.MissionsController();
		} else if (org.pelrirel.android.v6.mvc.view.depotstation.DepotStationView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.missions.DepotStationController();
		} else if (org.pelrirel.android.v6.mvc.view.depotstation.TransportResourcesView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.missions.MissionsPersonalController();
		} else if (org.pelrirel.android.v6.mvc.view.thronehall.ThroneHallView.class
						.equals(viewClass)) {
			// The throne hall views mostly get one controller each. ThroneHallHoldingView and
			// WholeEmpireEconomyView share ThroneHallHoldingController, and
			// ThroneHallStatisticsView gets ThroneHallEconomyController.
			return (C) new org.pelrirel.android.v6.mvc.controller.throne.ThroneHallController();
		} else if (org.pelrirel.android.v6.mvc.view.throne.army.ThroneHallArmyView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.throne.army.ThroneHallArmyController();
		} else if (org.pelrirel.android.v6.mvc.view.throne.battles.ThroneHallBattlesView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.throne.battles.MilitaryReportController();
		} else if (org.pelrirel.android.v6.mvc.view.throne.economy.ThroneHallHoldingView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.throne.economy.ThroneHallHoldingController();
		} else if (org.pelrirel.android.v6.mvc.view.throne.economy.ThroneHallStatisticsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.throne.economy.ThroneHallEconomyController();
		} else if (org.pelrirel.android.v6.mvc.view.throne.economy.WholeEmpireEconomyView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.throne.economy.ThroneHallHoldingController();
		} else if (org.pelrirel.android.v6.mvc.view.throne.resources.SpecialResourcesView.class
						.equals(viewClass)) {
			// SpecialResourcesView gets ThroneHallPlaceholderController from throne.misc.
			return (C) new org.pelrirel.android.v6.mvc.controller.throne.misc.ThroneHallPlaceholderController();
		} else if (org.pelrirel.android.v6.mvc.view.thronehall.evolution.ThroneHallEvolutionFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.throne.evolution.ThroneHallEvolutionController();
		} else if (org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages.MessagesController();
		} else if (org.pelrirel.android.v6.mvc.view.militaryreport.ArmiesTabFragment.class
						.equals(viewClass)) {
			// This militaryreport ArmiesTabFragment shares its simple name with
			// alliance.members.ArmiesTabFragment, which gets AllianceMemberArmiesController. This
			// one gets the commandcenter4 SimulatorController. The four military report views here
			// each get a different commandcenter4 controller.
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter4.SimulatorController();
		} else if (org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportResultView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter4.CapitulationController();
		} else if (org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter4.MilitaryReportController();
		} else if (org.pelrirel.android.v6.mvc.view.militaryreport.GeneralsTabFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter4.SimulatorSecondaryController();
		} else if (org.pelrirel.android.v6.mvc.view.quests.AchievementsFragment.class
						.equals(viewClass)) {
			// AchievementsFragment and QuestsFragment share QuestNavigationController, while
			// QuestsFragment2 gets QuestTabController. The two quest fragments with nearly the
			// same name therefore run different controllers.
			return (C) new org.pelrirel.android.v6.mvc.controller.quests.QuestNavigationController();
		} else if (org.pelrirel.android.v6.mvc.view.quests.QuestsFragment2.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.quests.QuestTabController();
		} else if (org.pelrirel.android.v6.mvc.view.messages.PrivateMessagesView.class
						.equals(viewClass)) {
			// PrivateMessagesController serves PrivateMessagesView, PrivateConversationView and
			// MessagesNewMessageView.
			return (C) new org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController();
		} else if (org.pelrirel.android.v6.mvc.view.messages.PrivateConversationView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController();
		} else if (org.pelrirel.android.v6.mvc.view.politics.PoliticsHomeView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.politics.PoliticsController();
		} else if (org.pelrirel.android.v6.mvc.view.wars.PoliticsActiveWarsView.class
						.equals(viewClass)) {
			// PoliticsActiveWarsView and PoliticsEndedWarsView share AllianceInfoController from
			// alliance.info.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.info.AllianceInfoController();
		} else if (org.pelrirel.android.v6.mvc.view.wars.PoliticsEndedWarsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.info.AllianceInfoController();
		} else if (org.pelrirel.android.v6.mvc.view.warriorday.WarriorOfTheDayView.class
						.equals(viewClass)) {
			// WarriorOfTheDayView gets BattlesOfTheDayController. BattlesOfTheDayView further down
			// gets MilitaryReportController from the same package.
			return (C) new org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday.BattlesOfTheDayController();
		} else if (org.pelrirel.android.v6.mvc.view.influencerange.PoliticsInfluenceRangeView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.overview2.AllianceController();
		} else if (org.pelrirel.android.v6.mvc.view.messagesystem.AllianceRelationsView.class
						.equals(viewClass)) {
			// AllianceRelationsView lives in the messagesystem view package and gets
			// MessageDetailController from messages2.
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.MessageDetailController();
		} else if (org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemAutomobilizedArmyView.class
						.equals(viewClass)) {
			// Most system message views share SocialController, and so does its fork view
			// near the end of the chain. AllianceRelationsView, SystemMessagesView and FreeWarView
			// get their own controllers.
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.SocialController();
		} else if (org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView.class
						.equals(viewClass)) {
			// NotebookView gets NotebookPageController and NotebookView2 gets NotebookController.
			return (C) new org.pelrirel.android.v6.mvc.controller.notebook.NotebookPageController();
		} else if (org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView2.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.notebook.NotebookController();
		} else if (org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController();
		} else if (org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemAllianceInvitationView.class
						.equals(viewClass)) {
			// SocialController from messages2 is returned by eleven branches in this method,
			// counting the mvcfork system messages category view. RankingPlayerDialog and
			// ChatPlayerDialog get a different SocialController, from the ranking package.
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.SocialController();
		} else if (org.pelrirel.android.v6.mvc.view.activitylog.ActivityLogView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController();
		} else if (org.pelrirel.android.v6.mvc.view.messages.tribune.TribuneView.class
						.equals(viewClass)) {
			// TribuneView gets TribuneController and AnnouncementsView gets
			// TribuneAnnouncementsController.
			return (C) new org.pelrirel.android.v6.mvc.controller.messages.tribune.TribuneController();
		} else if (org.pelrirel.android.v6.mvc.view.messages.tribune.AnnouncementsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages.tribune.TribuneAnnouncementsController();
		} else if (org.pelrirel.android.v6.mvc.view.messagesystem.ArmyArrivalView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.SocialController();
		} else if (org.pelrirel.android.v6.mvc.view.messagesystem.DonationView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.SocialController();
		} else if (org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemExpansionView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.SocialController();
		} else if (org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemBabysitInvitationView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.SocialController();
		} else if (org.pelrirel.android.v6.mvc.view.messagesystem.SystemMessagesView.class
						.equals(viewClass)) {
			// SystemMessagesView gets SystemMessagesController, while SystemMessagesCategoryView
			// below gets SocialController.
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.SystemMessagesController();
		} else if (org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemArmyMovePartSuccessView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.SocialController();
		} else if (org.pelrirel.android.v6.mvc.view.messagesystem.FreeWarView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.AllianceMessagesController();
		} else if (org.pelrirel.android.v6.mvc.view.messagesystem.BreakDynastyPeaceView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.SocialController();
		} else if (org.pelrirel.android.v6.mvc.view.messagesystem.SystemMessagesCategoryView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.SocialController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberGroupsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersListController();
		} else if (AllianceMembersView.class.equals(viewClass)) {
			// AllianceMembersListController serves AllianceMemberGroupsView, AllianceMembersView
			// and AllianceMembersForkView, and also the mvcfork views OwnAllianceMembersView and
			// AllianceMembersReadOnlyView.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersListController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberBattlesView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersStatsController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionRightsView.class
						.equals(viewClass)) {
			// AllianceDescriptionView and the two mvcfork description views also get
			// AllianceDescriptionController.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.description.AllianceDescriptionController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionEditView.class
						.equals(viewClass)) {
			// AllianceDescriptionEditView is the only description view with its own controller.
			// The other four description views share AllianceDescriptionController.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.description.AllianceDescriptionEditController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceDonateView.class
						.equals(viewClass)) {
			// AllianceDonateView and AllianceAllDonationsView share AllianceTreasuryController.
			// AllianceTreasuryTabs gets AllianceTreasuryDonationController.
			return (C) new AllianceTreasuryController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceAllDonationsView.class
						.equals(viewClass)) {
			return (C) new AllianceTreasuryController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryTabs.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryDonationController();
		} else if (org.pelrirel.android.v6.mvc.view.inventory.InventoryItemsFragment.class
						.equals(viewClass)) {
			// InventoryItemsFragment gets InventoryItemsController. InventoryChestFragment and
			// InventoryTabsFragment further down get InventoryLoadController and
			// InventoryListController.
			return (C) new org.pelrirel.android.v6.mvc.controller.inventory.InventoryItemsController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.diplomacy.CurrentDiplomacyView.class
				.equals(viewClass)) {
			// The received and sent diplomacy views share DiplomacyInvitationController. The
			// current diplomacy view, the set-standing view and the diplomacy tab host each get
			// their own.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyCurrentController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SetStandingView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyRelationsController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.diplomacy.ReceivedDiplomacyView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyInvitationController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SentDiplomacyView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyInvitationController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyTabController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberTrainingsView.class
						.equals(viewClass)) {
			// AllianceMemberTrainingsView gets AllianceMemberSelectionController, and
			// AllianceMemberEconomyView gets AllianceMembersTrainingController. Trace these by the
			// branches, since the training name lands on the economy view.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMemberSelectionController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.ArmiesTabFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMemberArmiesController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberEconomyView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersTrainingController();
		}  else if (org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.DiamondsTreasuryView.class
						.equals(viewClass)) {
			// DiamondsTreasuryView gets AllianceDiamondsTreasuryController and TreasuryQuotasView
			// gets the quotas controller. They are the only diamond treasury views with
			// controllers of their own.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.TreasuryDiamondLogView.class
						.equals(viewClass)) {
			// AllianceDiamondsTreasuryActionsController serves TreasuryDiamondLogView,
			// TreasuryTotalView and TreasuryActionsView.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.TreasuryQuotasView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasController();
		}  else if (org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.TreasuryTotalView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.AssignToGroupFragment.class
				.equals(viewClass)) {
			// AssignToGroupFragment gets AllianceMembersDetailController. ArmyGridFragment further
			// down gets AllianceMembersOverviewController.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersDetailController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.tax.AllianceTaxTabsView.class
						.equals(viewClass)) {
			// AllianceTaxTabsView gets AllianceTaxController, while the log and change views share
			// AllianceTaxBaseController.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.tax.AllianceTaxController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.tax.AllianceTaxLogView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.tax.AllianceTaxBaseController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.tax.AllianceTaxChangeView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.tax.AllianceTaxBaseController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.TreasuryActionsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.ArmyGridFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersOverviewController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.createalliance.CreateAllianceView.class
						.equals(viewClass)) {
			// CreateAllianceView gets AllianceCreateController from alliance.home. The mvcfork
			// CreateAllianceFragment and JoinAllianceFragment get a different
			// AllianceCreateController, from mvcfork.alliance.create.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.home.AllianceCreateController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.army.AllianceArmyView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.army.AllianceArmyController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.wars.WarIncomeView.class
						.equals(viewClass)) {
			// Each of the four war views gets a different controller from alliance.wars. The
			// income view gets the details controller and the battles view the base controller.
			// The tab fragment gets the tab controller, and AllianceWarsView further down gets
			// AllianceWarsController.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.wars.AllianceWarsDetailsController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.wars.BattlesView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.wars.AllianceWarsBaseController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.wars.AllianceWarsTabController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabsView.class
						.equals(viewClass)) {
			// AlliancePollsTabsView gets the tab controller. The current, archive, create and
			// single-poll views share AlliancePollsController.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsTabController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsCurrentView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsArchiveView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView.class
						.equals(viewClass)) {
			// AllianceTabsView gets AllianceOverviewController from alliance.overview. That
			// package differs from the overview2 package whose AllianceController serves
			// PoliticsInfluenceRangeView.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.overview.AllianceOverviewController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.description.AllianceDescriptionController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.statistics.AllianceStatisticsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.extras.AllianceExtrasController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView.class
						.equals(viewClass)) {
			// AllianceElectionsView gets MembersController from alliance.members.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.members.MembersController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsCreateView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.wars.AllianceWarsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.wars.AllianceWarsController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsSinglePollView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController();
		} else if (org.pelrirel.android.v6.mvc.view.news.NewsTabsView.class
						.equals(viewClass)) {
			// NewsTabsView gets NewsListController, and the current list, archive list and archive
			// views share NewsController.
			return (C) new org.pelrirel.android.v6.mvc.controller.news.NewsListController();
		} else if (org.pelrirel.android.v6.mvc.view.news.NewsCurrentListView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.news.NewsController();
		} else if (org.pelrirel.android.v6.mvc.view.news.NewsArchiveListView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.news.NewsController();
		} else if (org.pelrirel.android.v6.mvc.view.news.NewsArchiveView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.news.NewsController();
		} else if (org.pelrirel.android.v6.mvc.view.tavern.TavernView.class
						.equals(viewClass)) {
			// TavernView gets TavernTicketsTabController and the three ticket views share
			// TavernController. TavernHomeView further down gets TavernBaseController.
			return (C) new org.pelrirel.android.v6.mvc.controller.tavern.TavernTicketsTabController();
		} else if (org.pelrirel.android.v6.mvc.view.tavern.TavernBuyTicketsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.tavern.TavernController();
		} else if (org.pelrirel.android.v6.mvc.view.tavern.TavernCurrentTicketsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.tavern.TavernController();
		} else if (org.pelrirel.android.v6.mvc.view.tavern.TavernOldTicketsView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.tavern.TavernController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersForkView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersListController();
		} else if (org.pelrirel.android.v6.mvc.view.login.register.FacebookRegisterView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.login.register.TermsRegisterController();
		} else if (org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemArmyArrivalView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.SocialController();
		}
		else if (org.pelrirel.android.v6.mvc.view.polls.PollsView.class.equals(viewClass)) {
			// PollsView gets ConfirmEmailController from the settings package. That is a different
			// class from the settings2 ConfirmEmailController of ConfirmEmailView.
			return (C) new org.pelrirel.android.v6.mvc.controller.settings.ConfirmEmailController();
		}

		else if (org.pelrirel.android.v6.mvc.view.login.EndRealmView2.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.login.vacation.VacationView2.class.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.login.vacation.VacationView.class.equals(viewClass)) {
			// ScreenController also serves EndRealmView, EndRealmView3, VacationView2 and VacationView.
			return (C) new org.pelrirel.android.v6.mvc.controller.login.ScreenController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.army.DonateArmyView.class
                .equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.alliance.army.DonateArmyController();
        } else if (org.pelrirel.android.v6.mvc.view.barbarians.BarbarianThreatListFragment.class
						.equals(viewClass)) {
            // BarbarianThreatListFragment gets VillageHomeController from the village package.
            return (C) new org.pelrirel.android.v6.mvc.controller.village.VillageHomeController();
        } else if (org.pelrirel.android.v6.mvc.view.winterevent.HalloweenEventFragment.class
						.equals(viewClass)) {
            // The event screens get three controllers from specialevents: rules for
            // HalloweenEventFragment, info for WinterEventTabs and screen for RankingTab further
            // down.
            return (C) new org.pelrirel.android.v6.mvc.controller.specialevents.SpecialEventRulesController();
        } else if (org.pelrirel.android.v6.mvc.view.winterevent.WinterEventTabs.class
						.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.specialevents.SpecialEventInfoController();
        } else if (org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestListener.class
						.equals(viewClass)) {
            // DailyQuestListener is matched like any view and gets WheelOfFortuneController. The
            // two daily quest views further down get DailyQuestsRequestController and
            // DailyQuestsController.
            return (C) new org.pelrirel.android.v6.mvc.controller.dailyquests.WheelOfFortuneController();
        } else if (org.pelrirel.android.v6.mvc.view.worldboss.WorldBossFragment.class
						.equals(viewClass)) {
            // WorldBossFragment gets WorldBossTabController, and the player and alliance ranking
            // views share WorldBossController.
            return (C) new org.pelrirel.android.v6.mvc.controller.worldboss.WorldBossTabController();
        } else if (org.pelrirel.android.v6.mvc.view.worldboss.WorldBossPlayerRankingView.class.equals(viewClass)
						|| org.pelrirel.android.v6.mvc.view.worldboss.AllianceRankingFragment.class.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.worldboss.WorldBossController();
        } else if (org.pelrirel.android.v6.mvc.view.fyber.FyberView.class
						.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.fyber.FyberController();
        } else if (org.pelrirel.android.v6.mvc.view.realminfo.RealmsTab.class
						.equals(viewClass)) {
            // The three realm info tabs share VillageController from village2, and
            // RealmInfoFragment gets VillageDetailsController.
            return (C) new org.pelrirel.android.v6.mvc.controller.village2.VillageController();
        } else if (org.pelrirel.android.v6.mvc.view.realminfo.FeaturesTab.class
						.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.village2.VillageController();
        } else if (org.pelrirel.android.v6.mvc.view.realminfo.EndOfEraTab.class
				.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.village2.VillageController();
        } else if (org.pelrirel.android.v6.mvc.view.realminfo.RealmInfoFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.village2.VillageDetailsController();
		} else if (org.pelrirel.android.v6.mvc.view.inventory.InventoryChestFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.inventory.InventoryLoadController();
		} else if (org.pelrirel.android.v6.mvc.view.tavern.TavernHomeView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.tavern.TavernBaseController();
		} else if (org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsTabsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.dailyquests.DailyQuestsRequestController();
		} else if (org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsPrizesTabView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.dailyquests.DailyQuestsController();
		} else if (org.pelrirel.android.v6.mvc.view.winterevent.RankingTab.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.specialevents.SpecialEventScreenController();
		} else if (org.pelrirel.android.v6.mvc.view.profile.ProfileAssetsFragment.class
				.equals(viewClass)) {
			// ProfileAssetsFragment gets ProfileTabController, distinct from ProfileController and
			// ProfileViewController used by the other profile views.
			return (C) new org.pelrirel.android.v6.mvc.controller.profile.ProfileTabController();
		} else if (org.pelrirel.android.v6.mvc.view.inventory.InventoryTabsFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.inventory.InventoryListController();
		} else if (org.pelrirel.android.v6.mvc.view.login.EndRealmView.class.equals(viewClass)) {
			// EndRealmView is listed apart from EndRealmView2 and EndRealmView3 but gets the same
			// ScreenController. Counting RealmOverView and the two vacation views, six views share
			// it.
			return (C) new org.pelrirel.android.v6.mvc.controller.login.ScreenController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.GeneralPickerFragment.class
				.equals(viewClass)) {
			// GeneralPickerFragment gets SimulatorProfileController and SimulatorTabsFragment gets
			// SimulatorViewController. The other three simulator views share SimulatorController.
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorProfileController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorFragment.class
				.equals(viewClass)) {
			// SimulatorFragment, ParametersFragment and ArmyFragment share SimulatorController.
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.ParametersFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.ArmyFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorController();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabsFragment.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorViewController();
		} else if (org.pelrirel.android.v6.mvc.view.help.ContactUsView.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.help.AskPlayerQuestionsListView.class
						.equals(viewClass)) {
			// HelpTicketController serves AskQuestionView, AskPlayerQuestionsListView,
			// ContactUsView, HelpHomeView, TicketDetailView and AskPlayerQuestionView. The FAQ
			// views share HelpViewController, and AskFriendView gets HelpListController.
			return (C) new org.pelrirel.android.v6.mvc.controller.help.HelpTicketController();
		} else if (org.pelrirel.android.v6.mvc.view.help.AskFriendView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.help.HelpListController();
		} else if (org.pelrirel.android.v6.mvc.view.help.AskQuestionView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.help.HelpTicketController();
		} else if (org.pelrirel.android.v6.mvc.view.help.HelpHomeView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.help.HelpTicketController();
		} else if (org.pelrirel.android.v6.mvc.view.help.TicketDetailView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.help.HelpTicketController();
		} else if (org.pelrirel.android.v6.mvc.view.help.AskPlayerQuestionView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.help.HelpTicketController();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcTabFragment.class
				.equals(viewClass)) {
			// Each calculator view gets a controller of its own.
			return (C) new org.pelrirel.android.v6.mvc.controller.techTree.calculator.ResearchCalculationController();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcTabsFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechTreeResearchTabController();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.calculator.AllianceCalcView.class
				.equals(viewClass)) {
			// The calculator controllers do not follow the view names. AllianceCalcView gets
			// TechTreeCategoryTabController, BuildingCalcView gets
			// AllianceBuildingCalculationController, TechCalcView gets
			// BuildingCalculationController and ResearchCalcView gets
			// AllianceTechnologyCalculationController. Trace calculator behaviour by these
			// branches.
			return (C) new org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechTreeCategoryTabController();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.calculator.BuildingCalcView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.techTree.calculator.AllianceBuildingCalculationController();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.techTree.calculator.BuildingCalculationController();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.calculator.ResearchCalcView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.techTree.calculator.AllianceTechnologyCalculationController();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.TechTreeTabsView.class
				.equals(viewClass)) {
			// TechTreeTabsView gets TechTreeController, built with new like the branches above it.
			return (C) new org.pelrirel.android.v6.mvc.controller.techTree.TechTreeController();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeTabsPage.class
				.equals(viewClass)) {
			// Unlike the other branches, this one and the next do not call a constructor here. They
			// return what the TechTreeTabController factories forDevelopmentTree() and
			// forResearchTree() return, so this method does not itself guarantee a new instance per
			// call.
			return (C) org.pelrirel.android.v6.mvc.controller.techTree.tree.TechTreeTabController.forDevelopmentTree();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeSecondaryTabsFragment.class
				.equals(viewClass)) {
			// forResearchTree() serves TechTreeSecondaryTabsFragment, while forDevelopmentTree()
			// serves TechTreeTabsPage. The (C) cast applies to whatever object those factories
			// hand back.
			return (C) org.pelrirel.android.v6.mvc.controller.techTree.tree.TechTreeTabController.forResearchTree();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeEconomicFragment.class
				.equals(viewClass)) {
			// The economic, military and units tree views share TechTreeBaseController.
			return (C) new org.pelrirel.android.v6.mvc.controller.techTree.tree.TechTreeBaseController();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeMilitaryFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.techTree.tree.TechTreeBaseController();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeUnitsFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.techTree.tree.TechTreeBaseController();
		} else if (org.pelrirel.android.v6.mvc.view.ranking2.InviteView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.viber.ViberInviteController();
		} else if (org.pelrirel.android.v6.mvc.view.ranking2.ViberConnectView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.viber.ViberRootController();
		} else if (org.pelrirel.android.v6.mvc.view.ranking2.RankingView.class
				.equals(viewClass)) {
			// The four ranking2 views each get a different controller from one controller package,
			// including a placeholder controller for RankingView.
			return (C) new org.pelrirel.android.v6.mvc.controller.viber.ViberPlaceholderController();
		} else if (org.pelrirel.android.v6.mvc.view.ranking2.ViberFriendsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.viber.ViberFriendsController();
		// left out, no file holds this view and nothing opens it: } else if (org.pelrirel.android.v6.mvc.view.ap.g.class
				// .equals(viewClass)) {
			// return (C) new org.pelrirel.android.v6.mvc.controller.viber.ViberPlaceholderController();
		} else if (org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView.class
				.equals(viewClass)) {
			// HotOffersView gets ImperialItemsLoadController, while HotShopView and
			// RegularShopView share ImperialItemsController. BlackMarketTabHost further down gets
			// the mvcfork ImperialItemsController, which is a different class.
			return (C) new org.pelrirel.android.v6.mvc.controller.shop.ImperialItemsLoadController();
		} else if (org.pelrirel.android.v6.mvc.view.itemdialog.HotShopView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.shop.ImperialItemsController();
		} else if (org.pelrirel.android.v6.mvc.view.itemdialog.RegularShopView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.shop.ImperialItemsController();
		} else if (org.pelrirel.android.v6.mvc.view.greatpeople2.CreateGreatManView.class
				.equals(viewClass)) {
			// CreateGreatManView gets PersonProfile from greatpeople.profileview, a controller
			// class without the Controller suffix.
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.profileview.PersonProfile();
		} else if (org.pelrirel.android.v6.mvcfork.alliance.createjoin.CreateJoinAllianceFragment.class
				.equals(viewClass)) {
			// mvcfork views are mapped to mvcfork controllers here. JoinAllianceFragment reuses the
			// controller of CreateAllianceFragment.
			return (C) new org.pelrirel.android.v6.mvcfork.alliance.create.AllianceListController();
		}else if (org.pelrirel.android.v6.mvcfork.alliance.createjoin.CreateAllianceFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.alliance.create.AllianceCreateController();
		}else if (org.pelrirel.android.v6.mvcfork.alliance.createjoin.JoinAllianceFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.alliance.create.AllianceCreateController();
		}else if (org.pelrirel.android.v6.mvcfork.alliance.application.AllianceApplicationView.class
				.equals(viewClass)) {
			// AllianceApplicationView gets AllianceApplyController, and CandidatesFragment further
			// down gets AllianceMembersController. Both come from mvcfork.alliance.apply.
			return (C) new org.pelrirel.android.v6.mvcfork.alliance.apply.AllianceApplyController();
		}else if (org.pelrirel.android.v6.mvcfork.allianceranking.RankingAllianceDialog.class
				.equals(viewClass)) {
			// RankingAllianceDialog is an mvcfork class matched here in createController, and it
			// gets AllianceRequestController. The mvc AllianceRankingDialog is matched in
			// createDialogController instead.
			return (C) new org.pelrirel.android.v6.mvcfork.controller.ranking.AllianceRequestController();
		}else if (org.pelrirel.android.v6.mvc.view.login.EndRealmView3.class
				.equals(viewClass) || org.pelrirel.android.v6.mvc.view.login.RealmOverView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.login.ScreenController();
		}
		else if (org.pelrirel.android.v6.mvc.view.relocation.RelocationCreateView.class
				.equals(viewClass)) {
			// RelocationCreateView gets RelocationController from settings2, the package of most
			// settings screen controllers.
			return (C) new org.pelrirel.android.v6.mvc.controller.settings2.RelocationController();
		}else if (org.pelrirel.android.v6.mvcfork.alliance.members.OwnAllianceMembersView.class
				.equals(viewClass)) {
			// OwnAllianceMembersView and AllianceMembersReadOnlyView reuse the mvc
			// AllianceMembersListController rather than an mvcfork controller. The fork member
			// screens and their mvc counterparts therefore share one controller class.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersListController();
		}else if (org.pelrirel.android.v6.mvcfork.alliance.members.AllianceMembersReadOnlyView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersListController();
		}else if (org.pelrirel.android.v6.mvcfork.alliancedescription.AllianceDescriptionOtherView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.description.AllianceDescriptionController();
		}else if (org.pelrirel.android.v6.mvcfork.alliancedescription.AllianceDescriptionView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.description.AllianceDescriptionController();
		}else if (org.pelrirel.android.v6.mvcfork.view.alliance.AllianceHomeView.class
				.equals(viewClass)) {
			// The mvcfork AllianceHomeView shares the alliance AllianceController with the mvc
			// AllianceHomeView.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.AllianceController();
		} else if (org.pelrirel.android.v6.mvcfork.alliance.application.CandidatesFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.alliance.apply.AllianceMembersController();
		}

		else if (org.pelrirel.android.v6.mvcfork.view.messages.system.ForkedSystemMessagesCategoryView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.messages2.SocialController();
		} else if (org.pelrirel.android.v6.mvcfork.village.ForkedVillageFragment.class
				.equals(viewClass)) {
			// ForkedVillageFragment gets OverviewController, and so does VillageFragment below.
			// With VillageMenuView, ActivityLogView and VillageHoldingsDialog, five classes across
			// both methods share it.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController();
		} else if (org.pelrirel.android.v6.mvcfork.mapsearch.MapSearchView.class
				.equals(viewClass)) {
			// The mvcfork MapSearchView gets the mvcfork MapSearchTabController, not the dispatch
			// one used for MapSearchTabsView.
			return (C) new org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchTabController();
		} else if (org.pelrirel.android.v6.mvcfork.mapsearch.MapSearchScoutingView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController();
		} else if (org.pelrirel.android.v6.mvcfork.mapsearch.MapSearchAllianceView.class
				.equals(viewClass)) {
			// The mvcfork map search tabs share the mvcfork MapSearchController.
			return (C) new org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController();
		} else if (org.pelrirel.android.v6.mvcfork.mapsearch.MapSearchDetailsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController();
		} else if (org.pelrirel.android.v6.mvcfork.mapsearch.MapSearchPlayersAlliancesView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController();
		} else if (org.pelrirel.android.v6.mvc.view.chat.ChatFragment.class
						.equals(viewClass)) {
			// ChatFragment gets ChatController and ChatTabView gets AllianceController, both from
			// alliance3.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance3.ChatController();
		} else if (ChatTabView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance3.AllianceController();
		} else if (org.pelrirel.android.v6.mvc.view.government.GovernmentsView.class
						.equals(viewClass)) {
			// GovernmentsView, GovernmentFragment and BonusEffectsFragment each get a different
			// controller from the government package.
			return (C) new org.pelrirel.android.v6.mvc.controller.government.GovernmentsController();
		} else if (org.pelrirel.android.v6.mvc.view.government.GovernmentFragment.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.government.GovernmentsActivateController();
		} else if (org.pelrirel.android.v6.mvc.view.village.VillageFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController();
		} else if (org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.controller.shop.ImperialItemsController();
		} else if (org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketResourceTab.class
				.equals(viewClass)) {
			// The black market tabs share ShopPurchaseController. BlackMarketTabHost gets the
			// mvcfork ImperialItemsController.
			return (C) new org.pelrirel.android.v6.mvcfork.controller.shop.ShopPurchaseController();
		} else if (org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketArmyTab.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.controller.shop.ShopPurchaseController();
		} else if (org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketHealerTab.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.controller.shop.ShopPurchaseController();
		} else if (org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketPeopleTab.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.controller.shop.ShopPurchaseController();
		} else if (org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketUnitsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.controller.shop.ShopPurchaseController();
		} else if (org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketHotTab.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.controller.shop.ShopPurchaseController();
		} else if (org.pelrirel.android.v6.mvc.view.village.specialoffers.SpecialOffersView.class
				.equals(viewClass)) {
			// SpecialOffersView and OfferDetailsView share PurchaseIntentionController from
			// alliance.purchase.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.purchase.PurchaseIntentionController();
		} else if (org.pelrirel.android.v6.mvc.view.village.specialoffers.OfferDetailsView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.purchase.PurchaseIntentionController();
		} else if (org.pelrirel.android.v6.mvcfork.view.premium.RedeemView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.controller.premium.RedeemController();
		} else if (org.pelrirel.android.v6.mvc.view.help.FaqCategoryListView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.help.HelpViewController();
		} else if (org.pelrirel.android.v6.mvc.view.help.FaqQuestionView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.help.HelpViewController();
		} else if (org.pelrirel.android.v6.mvc.view.help.FaqQuestionListView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.help.HelpViewController();
		} else if (org.pelrirel.android.v6.mvc.view.ranking.RankingLeagueFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ranking.LeagueRankingPageController();
		} else if (org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ranking.RankingController();
		} else if (org.pelrirel.android.v6.mvc.view.ranking.AlliancesRankingFragment.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ranking.RankingAlliancesController();
		} else if (org.pelrirel.android.v6.mvc.view.social.SocialProfileView.class
				.equals(viewClass)) {
			// SocialProfileView gets ChestValueController and InviteFriendTabView gets
			// ChestsInfoController, both from the chests package.
			return (C) new org.pelrirel.android.v6.mvc.controller.chests.ChestValueController();
		} else if (org.pelrirel.android.v6.mvc.view.social.InviteFriendTabView.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.chests.ChestsInfoController();
		} else if (org.pelrirel.android.v6.mvc.view.premium.VaultView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.VaultController();
		}else if (TournamentsView.class.equals(viewClass)) {
			// The tournament names cross over. TournamentFragment gets
			// TournamentProgressController and TournamentProgressView gets
			// TournamentsRootController. TournamentsView gets the list controller, and the two
			// ranking views share TournamentRankingController.
			return (C) new org.pelrirel.android.v6.mvc.controller.tournaments.TournamentListController();
		} else if(org.pelrirel.android.v6.mvc.view.tournaments.TournamentFragment.class.equals(viewClass)){
			return (C) new org.pelrirel.android.v6.mvc.controller.tournaments.TournamentProgressController();
		} else if(org.pelrirel.android.v6.mvc.view.tournaments.TournamentProgressView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.tournaments.TournamentsRootController();
		} else if (org.pelrirel.android.v6.mvc.view.tournaments.TournamentRankingView2.class.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.tournaments.TournamentRankingView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.tournaments.TournamentRankingController();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.BarbarianFastSearchFragment.class.equals(viewClass)) {
			// BarbarianFastSearchFragment gets FastSearchController from dispatch instead of
			// MapSearchController2.
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.FastSearchController();
		} else if (org.pelrirel.android.v6.mvc.view.kakao.KakaoFriendsView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.kakao.KakaoInvitesController();
		} else if (org.pelrirel.android.v6.mvc.view.profile.ProfileBadgesMedalsView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.profile.ProfileController();
		} else if (org.pelrirel.android.v6.mvcfork.view.profile.ProfileForkView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.profile.ProfileViewController();
		} else if (org.pelrirel.android.v6.mvcfork.view.profile.ProfileForkDetailView.class.equals(viewClass)) {
			// ProfileForkDetailView gets the mvcfork ProfileController. That is a different class
			// from the mvc ProfileController used by ProfileMilitaryFragment, ProfileLevelsView
			// and ProfileBadgesMedalsView.
			return (C) new org.pelrirel.android.v6.mvcfork.controller.profile.ProfileController();
		} else if (org.pelrirel.android.v6.mvcfork.view.profile.AvatarsView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.controller.profile.AvatarController();
		}else if (org.pelrirel.android.v6.mvc.view.alliance.army.ArmyDonationsView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.army.AllianceArmyDonationsController();
		}else if (org.pelrirel.android.v6.mvc.view.worldboss.ScoutingAttackFragment.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.worldboss.ScoutingController();
		}else if (org.pelrirel.android.v6.mvc.view.actsofruling.ActsOfRulingPagerView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.actsofruling.ActsOfRulingPagedController();
		}else if (AbstractActOfRulingTabView.class.equals(viewClass)) {
			// Exact class matching means only AbstractActOfRulingTabView itself reaches
			// ActsOfRulingController. Any subclass passed here falls through to the default
			// controller unless a branch names it.
			return (C) new org.pelrirel.android.v6.mvc.controller.actsofruling.ActsOfRulingController();
		}else if (org.pelrirel.android.v6.mvc.view.crafting.CraftingTabsView.class.equals(viewClass)) {
			// CraftingTabsView gets CraftingRequestController and RelicsTabView gets
			// CraftingDetailController. ScrapFragment further down gets
			// CraftingSecondaryController.
			return (C) new org.pelrirel.android.v6.mvc.controller.crafting.CraftingRequestController();
		} else if (org.pelrirel.android.v6.mvc.view.crafting.CraftingView.class.equals(viewClass)) {
			// CraftingView and TotemFragment share CraftingController.
			return (C) new org.pelrirel.android.v6.mvc.controller.crafting.CraftingController();
		} else if (org.pelrirel.android.v6.mvc.view.crafting.TotemFragment.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.crafting.CraftingController();
		} else if (RelicsTabView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.crafting.CraftingDetailController();
		} else if (org.pelrirel.android.v6.mvc.view.quests.QuestsFragment.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.quests.QuestNavigationController();
		} else if (org.pelrirel.android.v6.mvcfork.barracks.BarracksUpgradeView2.class.equals(viewClass)) {
			return (C) new BarracksController();
		} else if (org.pelrirel.android.v6.mvc.view.privacy.PrivacyView.class.equals(viewClass)) {
			// PrivacyView gets GdprController and MarketingView gets GdprPrivacyController.
			return (C) new org.pelrirel.android.v6.mvc.controller.gdpr.GdprController();
		} else if (org.pelrirel.android.v6.mvc.view.privacy.MarketingView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.gdpr.GdprPrivacyController();
		} else if (org.pelrirel.android.v6.mvc.view.crafting.ScrapFragment.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.crafting.CraftingSecondaryController();
		} else if (ResourceDepotsFragment.class.equals(viewClass)) {
			// ResourceDepotsFragment from the map search package gets ResourceDepotsController
			// from dispatch. ResourceDepotView in the next branch gets ResourceDepotController
			// from its own package.
			return (C) new org.pelrirel.android.v6.mvc.controller.dispatch.ResourceDepotsController();
		} else if (org.pelrirel.android.v6.mvc.view.resourcedepots.ResourceDepotView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.resourcedepots.ResourceDepotController();
		} else if (org.pelrirel.android.v6.mvc.view.warriorday.BattlesOfTheDayView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday.MilitaryReportController();
		} else if (org.pelrirel.android.v6.mvc.view.warchild.WarChildView.class.equals(viewClass)) {
			// WarChildView gets StubController from misc.
			return (C) new org.pelrirel.android.v6.mvc.controller.misc.StubController();
		} else if (org.pelrirel.android.v6.mvc.view.government.BonusEffectsFragment.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.government.GovernmentsBonusController();
		} else if (org.pelrirel.android.v6.mvc.view.winteroffer.WinterOfferView.class.equals(viewClass)) {
            // WinterOfferView gets PlainController from the empty package. That is a different
            // class from the generic PlainController that RateUsDialog gets in
            // createDialogController.
            return (C) new org.pelrirel.android.v6.mvc.controller.empty.PlainController();
        } 
		
		else {
			// Any view class not listed above gets the default controller, and so does null when
			// isPendingUpdate() is false. A new view without a branch therefore does not fail here;
			// it runs with that default controller.
			return createDefaultController();
		}
	}

	/**
	 * Dialog counterpart of createController, with BaseController as the controller bound. It runs
	 * the same forked-annotation step under isPendingUpdate(), then matches dialogClass by exact
	 * class identity. The same null rules apply: getAnnotation throws NullPointerException when
	 * isPendingUpdate() is true, and the fallback controller is returned otherwise.
	 */
	public static <C extends BaseController> C createDialogController(
			Class<?> dialogClass) {

		// dialogClass is any Class<?>, so passing a view class here is not rejected at compile
		// time. If no dialog branch names it and it carries no fork, it simply gets
		// SimpleController.
		if (PelriRelV6App.isPendingUpdate()) {
			ControllerForked forked = dialogClass.getAnnotation(ControllerForked.class);
			if (null != forked) {
				BaseController controller = null;
				try {
					// As for views, the annotated class needs an accessible no-argument constructor
					// and must be a BaseController. An instantiation failure is logged and falls
					// through to the mapping below. Any other exception from the constructor, and a
					// failed cast to BaseController, propagates to the caller.
					controller = (BaseController) forked.value().newInstance();
				} catch (InstantiationException e) {
					// controller stays null after this, so the chain below decides.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (null != controller) {
					// A forked dialog controller returns here and skips the whole chain, including
					// the SimpleController fallback.
					return (C) controller;
				}
			}
		}


		// As in createController, each branch compares by identity and builds a fresh instance, so
		// nothing is shared between two open dialogs.
		if (org.pelrirel.android.v6.mvc.view.offers.SpecialOfferDialog.class
				.equals(dialogClass)
				|| org.pelrirel.android.v6.mvc.view.offers.DynamicPromotionDialog.class
						.equals(dialogClass)) {
			// PremiumPurchaseController also serves PremiumBuyDiamondsView2, SpecialOfferView and
			// PremiumBuyDiamondsView in createController. It is therefore used both as a screen
			// controller and as a dialog controller, and a change to it affects both uses.
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.PremiumPurchaseController();
		} else if (org.pelrirel.android.v6.mvc.view.map.terrain.TerrainDetailDialog.class
						.equals(dialogClass)) {
			// TerrainDetailDialog gets AnnexController from annex2. That is a different class from
			// the annex AnnexController of the annex views in createController.
			return (C) new org.pelrirel.android.v6.mvc.controller.annex2.AnnexController();
		} else if (org.pelrirel.android.v6.mvc.view.map.found.TerrainActionsDialog.class
						.equals(dialogClass)) {
			// TerrainActionsDialog gets MapController from the found package.
			return (C) new org.pelrirel.android.v6.mvc.controller.found.MapController();
		} else if (org.pelrirel.android.v6.mvc.view.map.allyenemyholding.AllyEnemyHoldingActionsDialog.class
						.equals(dialogClass)) {
			// AllyEnemyHoldingActionsDialog and AllyEnemyHoldingDialog further down share
			// MultiController.
			return (C) new org.pelrirel.android.v6.mvc.controller.shared.multi.MultiController();
		} else if (org.pelrirel.android.v6.mvc.view.map.possessions.NpcDialog.class
						.equals(dialogClass)) {
			// NpcDialog gets the alliance.rallypoint AttackController, one of four
			// AttackController classes in this factory.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.rallypoint.AttackController();
		} else if (org.pelrirel.android.v6.mvc.view.map.possessions.RallyPointDialog.class
						.equals(dialogClass)) {
			// AllianceCastleMapDialog below gets CommandCenterController and
			// BarbarianCampMapDialog gets AttackSpyController. These and RallyPointController all
			// come from alliance.rallypoint.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.rallypoint.RallyPointController();
		} else if (org.pelrirel.android.v6.mvc.view.map.vassal.MyVassalMapDialog.class
						.equals(dialogClass)) {
			// The three vassal map dialogs share ScreenDispatchController. VassalTributeView gets
			// VassalTributeController in createController.
			return (C) new org.pelrirel.android.v6.mvc.controller.vassal.ScreenDispatchController();
		} else if (org.pelrirel.android.v6.mvc.view.map.vassal.AllyVassalMapDialog.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.vassal.ScreenDispatchController();
		} else if (org.pelrirel.android.v6.mvc.view.map.vassal.EnemyVassalMapDialog.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.vassal.ScreenDispatchController();
		} else if (org.pelrirel.android.v6.mvc.view.map.possessions.AllianceCastleMapDialog.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.rallypoint.CommandCenterController();
		} else if (org.pelrirel.android.v6.mvc.view.map.destroy.DestroyColonyView.class
						.equals(dialogClass)) {
			// DestroyColonyView, DestroyMilitaryPointView and DestroyCommersialPointView are
			// matched here in createDialogController, not in createController, and share
			// HoldingDialogController.
			return (C) new org.pelrirel.android.v6.mvc.controller.holding2.HoldingDialogController();
		} else if (org.pelrirel.android.v6.mvc.view.map.destroy.DestroyMilitaryPointView.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.holding2.HoldingDialogController();
		} else if (org.pelrirel.android.v6.mvc.view.map.destroy.DestroyCommersialPointView.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.holding2.HoldingDialogController();
		} else if (org.pelrirel.android.v6.mvc.view.map.destroy.DestroyRallyPointView.class
						.equals(dialogClass)) {
			// DestroyRallyPointView gets RallyPointController, the same controller as
			// RallyPointDialog. The other destroy dialogs share HoldingDialogController.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.rallypoint.RallyPointController();
		} else if (org.pelrirel.android.v6.mvc.view.map.holding.MyHoldingDialog.class
						.equals(dialogClass)) {
			// MyHoldingDialog and UnderConstructionDialog share DestroyPointController, while the
			// destroy views above get HoldingDialogController. The destroy name belongs to the
			// controller of the holding dialogs, not to the destroy views.
			return (C) new org.pelrirel.android.v6.mvc.controller.map.personal.possessions.DestroyPointController();
		} else if (org.pelrirel.android.v6.mvc.view.map.holding.UnderConstructionDialog.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.map.personal.possessions.DestroyPointController();
		} else if (org.pelrirel.android.v6.mvc.view.map.allyenemyholding.AllyEnemyHoldingDialog.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.shared.multi.MultiController();
		} else if (org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog.class
						.equals(dialogClass)) {
			// RankingPlayerDialog gets the ranking SocialController, not the messages2
			// SocialController used by the system message views.
			return (C) new org.pelrirel.android.v6.mvc.controller.ranking.SocialController();
		} else if (org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog.class
						.equals(dialogClass)) {
			// AllianceRankingDialog gets ranking.AllianceMembersController, a different class from
			// the mvcfork AllianceMembersController of CandidatesFragment.
			return (C) new org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController();
		} else if (org.pelrirel.android.v6.mvc.view.build.BuildPricesDialog.class
						.equals(dialogClass)) {
			// BuildPricesDialog gets BuildBaseController. The build screens in createController
			// get BuildScreenController or BuildScreenLoadController instead.
			return (C) new org.pelrirel.android.v6.mvc.controller.build.BuildBaseController();
		} else if (org.pelrirel.android.v6.mvc.view.map.possessions.BarbarianCampMapDialog.class
				.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.rallypoint.AttackSpyController();
		} else if (org.pelrirel.android.v6.dialog.VillageHoldingsDialog.class
				.equals(dialogClass)) {
			// VillageHoldingsDialog comes from the dialog package rather than mvc.view. It gets
			// OverviewController, the same controller class that createController gives to
			// VillageMenuView and to ActivityLogView.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController();
		} else if (org.pelrirel.android.v6.mvc.view.rate.RateUsDialog.class
						.equals(dialogClass)) {
			// RateUsDialog gets the generic PlainController, separate from the PlainController in
			// the empty package that WinterOfferView gets.
			return (C) new org.pelrirel.android.v6.mvc.controller.generic.PlainController();
		} else if (org.pelrirel.android.v6.mvc.view.map.WorldBossMapDialog.class
						.equals(dialogClass)) {
			// WorldBossMapDialog gets the holding AttackController.
			return (C) new org.pelrirel.android.v6.mvc.controller.holding.AttackController();
		} else if (org.pelrirel.android.v6.mvc.view.onlinerewards.OnlineRewardDialog.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.onlinerewards.OnlineRewardsController();
		} else if (org.pelrirel.android.v6.mvc.view.chat.ChatPlayerDialog.class
						.equals(dialogClass)) {
			// The chat dialog shares SocialController with RankingPlayerDialog above.
			return (C) new org.pelrirel.android.v6.mvc.controller.ranking.SocialController();
		} else {
			// The dialog fallback builds SimpleController directly instead of calling
			// createDefaultController, whose type parameter is bounded by Controller rather than
			// BaseController. A change to the default controller has to be made in both places.
			return (C) new SimpleController();
		}
	}

	/**
	 * Default for createController when no branch matches. It builds a new SimpleController on each
	 * call, and the cast to C is unchecked like the others.
	 */
	private static <C extends Controller> C createDefaultController() {
		// createController reaches this only from its final else, after the forked step and every
		// branch have declined. The result is the same class the dialog fallback builds.
		return (C) new SimpleController();
	}
}
