/*
 * Loads and changes the pages of the build screen, picking the page view from a category number.
 * getViewClassForCategory maps a category to a page class. createBuildScreenService fixes that
 * class and an optional Bundle inside a callback, so each reply from the build service is shown on
 * that page with those arguments. loadCategory, buildItem2, cancelItem2 and the save and restore
 * hooks each build a fresh service this way and make one call on it. The nested callbacks route
 * other replies: diamond treasury actions, a price dialog update, and imperial items merged into
 * an already loaded build entity.
 */
package org.pelrirel.android.v6.mvc.controller.build;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.OldParams;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchView;
import org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.DiamondsTreasuryView;
import org.pelrirel.android.v6.mvc.view.build.BaseBuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsPage;
import org.pelrirel.android.v6.mvc.view.build.EconomyResearchesPage;
import org.pelrirel.android.v6.mvc.view.build.MilitaryConstructionsFragment;
import org.pelrirel.android.v6.mvc.view.build.MilitaryResearchesPage;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityPage;
import org.pelrirel.android.v6.mvc.view.build.TownHallPage;
import org.pelrirel.android.v6.mvc.view.build.UniversityPage;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;

public final class BuildScreenController extends BaseController {

    /**
     * Holds a category id in a Serializable object of type OldParams.
     */
    public static class BuildScreenOldParams implements Serializable, OldParams {
        private static final long serialVersionUID = 5662081369132218578L;
        private int categoryId;

        public BuildScreenOldParams(int categoryId) {
            this.categoryId = categoryId;
        }
    }

    private static BuildScreenAsyncService createBuildScreenService(int category, Controller.ControllerListener controllerListener, final Bundle bundle) {
        // The view class is looked up once, when the service is made, not when the reply comes. A
        // category with no page gives null, and that null goes into every ViewRequest as the view
        // class.
        final Class viewClassForCategory = getViewClassForCategory(category);
        return AsyncServiceFactory.getBuildScreenService(new AbstractAsyncServiceCallback(controllerListener) {

            @Override
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    // The bundle is the one passed in, or null when the service came from
                    // getBuildService.
                    ViewRequest viewRequest = new ViewRequest(viewClassForCategory, (BuildScreenEntity) e, bundle);
                    this.callback.onResult(viewRequest);
                }
            }
        });
    }

    /**
     * Categories 0 to 6 and 8 each have a page; for example, 3 gives EconomyConstructionsPage and
     * 8 gives AllianceResearchView. Category 7, negative numbers and anything above 8 give null.
     */
    public static Class<? extends BaseBuildScreenView> getViewClassForCategory(int category) {
        switch (category) {
            case 0:
                return TownHallPage.class;
            case 1:
                return UniversityPage.class;
            case 2:
                return MilitaryUniversityPage.class;
            case 3:
                return EconomyConstructionsPage.class;
            case 4:
                return MilitaryConstructionsFragment.class;
            case 5:
                return EconomyResearchesPage.class;
            case 6:
                return MilitaryResearchesPage.class;
            case 8:
                return AllianceResearchView.class;
            default:
                return null;
        }
    }

    public final void loadCategory(int category, Bundle bundle) {
        // The same category picks the page view and is sent to load. The bundle travels with the
        // reply to that page as its arguments.
        getBuildServiceWithBundle(category, bundle).load(category);
    }

    /**
     * The category both picks the view and is the first argument to buildItem.
     */
    public final void buildItem2(int category, int typeId, int count) {
        getBuildService(category).buildItem(category, typeId, count);
    }

    public final void cancelItem2(int category, int typeId) {
        getBuildService(category).cancelItem(category, typeId);
    }

    public final BuildScreenAsyncService getBuildService(int category) {
        // Passes a null bundle, so replies to build and cancel calls reach the page without
        // arguments.
        return createBuildScreenService(category, this.listener, null);
    }

    private BuildScreenAsyncService getBuildServiceWithBundle(int category, Bundle bundle) {
        return createBuildScreenService(category, this.listener, bundle);
    }

    @Override
    public final void onSaveState(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is missing, so a bundle without a category is
        // handled as category 0 and shown on TownHallPage. The whole bundle also goes back to that
        // page as its arguments.
        getBuildServiceWithBundle(bundle.getInt("category"), bundle).loadNext();
    }

    @Override
    public final void onRestoreState(Bundle bundle) {
        // Asks the service for the previous state with the key prev, reading the category the same
        // way onSaveState does.
        getBuildServiceWithBundle(bundle.getInt("category"), bundle).loadPrevious("prev");
    }

    /**
     * Called only from BaseBuildScreenView.onRulesClickedPlaceholder. The pages show their rules
     * themselves (onRulesClicked); no service serves build rules, so nothing is loaded here.
     */
    public final void showRules() {
    }

    @Override
    public final void loadHotOffers2() {
        // AsyncServiceCallbackForView is given its target view, HotOffersView, so this reply needs
        // no custom callback.
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(this.listener, HotOffersView.class)).loadHotOffers();
    }

    public static final class DiamondsTreasuryCallback extends AbstractAsyncServiceCallback {
        final BuildScreenController controller;

        public DiamondsTreasuryCallback(BuildScreenController buildScreenController, Controller.ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = buildScreenController;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E e) {
            if (this.callback != null) {
                Bundle bundle = new Bundle();
                // The hasRights flag is copied from the entity into the bundle, so
                // DiamondsTreasuryView gets it both as an argument and inside the entity.
                bundle.putBoolean("hasRights", ((AllianceDiamondTreasuryActionsTabEntity) e).hasRights);
                ViewRequest viewRequest = new ViewRequest(DiamondsTreasuryView.class, e, bundle);
                this.callback.onResult(viewRequest);
            }
        }
    }

    public static final class PricesDialogCallback extends AbstractAsyncServiceCallback {
        final BuildScreenController controller;
        final Bundle bundle;

        public PricesDialogCallback(BuildScreenController buildScreenController, Controller.ControllerListener controllerListener, Bundle bundle) {
            super(controllerListener);
            this.controller = buildScreenController;
            this.bundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E e) {
            // The reply and the stored bundle go straight to the controller's updateCallback
            // rather than the listener, and no ViewRequest is made.
            this.controller.updateCallback.onResult(e, this.bundle);
        }
    }

    public static final class ImperialItemsCallback extends AbstractAsyncServiceCallback {
        final BuildScreenController controller;
        final BuildScreenEntity buildEntity;
        final int category;

        public ImperialItemsCallback(BuildScreenController buildScreenController, Controller.ControllerListener controllerListener, BuildScreenEntity buildScreenEntity, int category) {
            super(controllerListener);
            this.controller = buildScreenController;
            this.buildEntity = buildScreenEntity;
            this.category = category;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E e) {
            if (this.callback != null) {
                ImperialItemsBaseEntity imperialItemsBaseEntity = (ImperialItemsBaseEntity) e;
                // Only messages, imperialItems and availableDiamonds are replaced, and every other
                // field of the earlier build entity stays. The page therefore redraws with its
                // build data plus the new item offers. The page is found again from the stored
                // category; for example, category 1 gives UniversityPage.
                this.buildEntity.messages = imperialItemsBaseEntity.messages;
                this.buildEntity.imperialItems = imperialItemsBaseEntity.imperialItems;
                this.buildEntity.availableDiamonds = imperialItemsBaseEntity.availableDiamonds;
                this.callback.onResult(new ViewRequest(BuildScreenController.getViewClassForCategory(this.category), this.buildEntity));
            }
        }
    }
}
