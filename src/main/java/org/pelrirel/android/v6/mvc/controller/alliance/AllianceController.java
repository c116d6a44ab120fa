/*
 * Turns the results of alliance screen services into requests to open a view. Each nested callback
 * is built with a controller and a ControllerListener, gets one Serializable result through
 * onServiceResult, and, when its inherited callback field is set, wraps that result in a
 * ViewRequest that names the view class to show. Most callbacks pass the entity on with at most a
 * cast. The tax, diamond treasury and diplomacy callbacks also put a rights flag into a Bundle
 * that travels with the request. The callbacks share no state with one another, and a null
 * callback means the result is dropped and no view is requested.
 */
package org.pelrirel.android.v6.mvc.controller.alliance;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchView;
import org.pelrirel.android.v6.mvc.view.alliance.army.AllianceArmyView;
import org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionView;
import org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.DiamondsTreasuryView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyView;
import org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersForkView;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabsView;
import org.pelrirel.android.v6.mvc.view.alliance.statistics.AllianceStatisticsView;
import org.pelrirel.android.v6.mvc.view.alliance.tax.AllianceTaxTabsView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryTabs;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabFragment;

/**
 * Has no members of its own besides the nested service callbacks, which keep a reference to it.
 */
public final class AllianceController extends BaseController {
    /**
     * @noinspection unchecked
     */
    public static final class HomeCallback extends AbstractAsyncServiceCallback {
        /**
         * The creating controller, stored at construction; the same field appears in every
         * callback below.
         */
        final AllianceController controller;

        /**
         * The listener goes to the AbstractAsyncServiceCallback constructor, and only the
         * controller is stored here.
         */
        public HomeCallback(AllianceController allianceController,
    							 Controller.ControllerListener listener) {
            super(listener);
            controller = allianceController;
        }

        @Override
        public <E extends Serializable> void onServiceResult(E e) {
            // When the callback is null the whole body is skipped, so the service result is
            // discarded and nothing is shown.
            if (callback != null) {
                // The cast fixes this callback's contract. The service must deliver an
                // AllianceHomeEntity, or a ClassCastException is thrown before any request is
                // made.
                ViewRequest viewRequest = new ViewRequest(AllianceHomeView.class,
    					(AllianceHomeEntity) e);
                // The finished request goes to the inherited callback, which decides how
                // AllianceHomeView is opened.
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * @noinspection unchecked
     */
    public static final class TaxCallback extends AbstractAsyncServiceCallback {
        final AllianceController controller;

        public TaxCallback(AllianceController allianceController, Controller.ControllerListener listener) {
            super(listener);
            controller = allianceController;
        }

        @Override
        public <E extends Serializable> void onServiceResult(E e) {
            if (callback != null) {
                Bundle bundle = new Bundle();
                // The result is cast first because the rights flag is read from it. Any other
                // result type throws here before the bundle is filled.
                AllianceTaxLogEntity entity = (AllianceTaxLogEntity) e;
                // The flag is stored under the key "hasRights", so the tax tabs view must read
                // that exact key from the bundle.
                bundle.putBoolean("hasRights", entity.hasRights);
                // The entity itself is passed along as well, so the view gets both the data and
                // the flag.
                ViewRequest viewRequest = new ViewRequest(AllianceTaxTabsView.class, e, bundle);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * @noinspection unchecked
     */
    public static final class ArmyCallback extends AbstractAsyncServiceCallback {
        final AllianceController controller;

        public ArmyCallback(AllianceController allianceController, Controller.ControllerListener listener) {
            super(listener);
            controller = allianceController;
        }

        @Override
        public <E extends Serializable> void onServiceResult(E e) {
            if (callback != null) {
                // There is no cast here, so whatever Serializable the service returns reaches
                // AllianceArmyView unchecked.
                ViewRequest viewRequest = new ViewRequest(AllianceArmyView.class, e);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * @noinspection unchecked
     */
    public static final class StatisticsCallback extends AbstractAsyncServiceCallback {
        final AllianceController controller;

        public StatisticsCallback(AllianceController allianceController, Controller.ControllerListener listener) {
            super(listener);
            controller = allianceController;
        }

        @Override
        public <E extends Serializable> void onServiceResult(E e) {
            if (callback != null) {
                // The cast requires the statistics service to return an AllianceStatisticsEntity;
                // any other type throws before the request is built.
                ViewRequest viewRequest = new ViewRequest(AllianceStatisticsView.class,
    					(AllianceStatisticsEntity) e);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * @noinspection unchecked
     */
    public static final class ElectionsCallback extends AbstractAsyncServiceCallback {
        final AllianceController controller;

        public ElectionsCallback(AllianceController allianceController, Controller.ControllerListener listener) {
            super(listener);
            controller = allianceController;
        }

        @Override
        public <E extends Serializable> void onServiceResult(E e) {
            if (callback != null) {
                // The cast requires an AllianceElectionsEntity for the same reason.
                ViewRequest viewRequest = new ViewRequest(AllianceElectionsView.class,
    					(AllianceElectionsEntity) e);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * @noinspection unchecked
     */
    public static final class DescriptionCallback extends AbstractAsyncServiceCallback {
        final AllianceController controller;

        public DescriptionCallback(AllianceController allianceController, Controller.ControllerListener listener) {
            super(listener);
            controller = allianceController;
        }

        @Override
        public <E extends Serializable> void onServiceResult(E e) {
            if (callback != null) {
                // The cast requires an AllianceDescriptionEntity before AllianceDescriptionView is
                // requested.
                ViewRequest viewRequest = new ViewRequest(AllianceDescriptionView.class,
    					(AllianceDescriptionEntity) e);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * @noinspection unchecked
     */
    public static final class ResearchCallback extends AbstractAsyncServiceCallback {
        final AllianceController controller;

        public ResearchCallback(AllianceController allianceController, Controller.ControllerListener listener) {
            super(listener);
            controller = allianceController;
        }

        @Override
        public <E extends Serializable> void onServiceResult(E e) {
            if (callback != null) {
                // The research screen takes a BuildScreenEntity rather than an alliance-specific
                // entity, and the cast enforces that type.
                ViewRequest viewRequest = new ViewRequest(AllianceResearchView.class, (BuildScreenEntity) e);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * @noinspection unchecked
     */
    public static final class TreasuryCallback extends AbstractAsyncServiceCallback{
        final AllianceController controller;

        public TreasuryCallback(AllianceController allianceController, Controller.ControllerListener listener) {
            super(listener);
            controller = allianceController;
        }

        @Override
        public <E extends Serializable> void onServiceResult(E e) {
            if (callback != null) {
                // The result is not cast, so the treasury tabs view receives it as whatever type
                // the service produced.
                ViewRequest viewRequest = new ViewRequest(AllianceTreasuryTabs.class, e);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * @noinspection unchecked
     */
    public static final class WarsCallback extends AbstractAsyncServiceCallback {
        final AllianceController controller;

        public WarsCallback(AllianceController allianceController, Controller.ControllerListener listener) {
            super(listener);
            controller = allianceController;
        }

        @Override
        public <E extends Serializable> void onServiceResult(E e) {
            if (callback != null) {
                // The target is a tab fragment class, and the result reaches it uncast.
                ViewRequest viewRequest = new ViewRequest(WarsTabFragment.class, e);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * @noinspection unchecked
     */
    public static final class DiamondTreasuryCallback extends AbstractAsyncServiceCallback {
        final AllianceController controller;

        public DiamondTreasuryCallback(AllianceController allianceController, Controller.ControllerListener listener) {
            super(listener);
            controller = allianceController;
        }

        @Override
        public <E extends Serializable> void onServiceResult(E e) {
            if (callback != null) {
                Bundle bundle = new Bundle();
                // The cast is needed to read hasRights. A result of another type throws here.
                AllianceDiamondTreasuryActionsTabEntity entity = (AllianceDiamondTreasuryActionsTabEntity) e;
                // This uses the same "hasRights" key as the tax callback, so both views can read
                // the flag the same way.
                bundle.putBoolean("hasRights", entity.hasRights);
                ViewRequest viewRequest = new ViewRequest(DiamondsTreasuryView.class, e, bundle);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * @noinspection unchecked
     */
    public static final class PollsCallback extends AbstractAsyncServiceCallback {
        final AllianceController controller;

        public PollsCallback(AllianceController allianceController, Controller.ControllerListener listener) {
            super(listener);
            controller = allianceController;
        }

        @Override
        public <E extends Serializable> void onServiceResult(E e) {
            if (callback != null) {
                // The poll tabs view receives the raw result with no type check.
                ViewRequest viewRequest = new ViewRequest(AlliancePollsTabsView.class, e);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * @noinspection unchecked
     */
    public static final class MembersCallback extends AbstractAsyncServiceCallback {
        final AllianceController controller;

        public MembersCallback(AllianceController allianceController, Controller.ControllerListener listener) {
            super(listener);
            controller = allianceController;
        }

        @Override
        public <E extends Serializable> void onServiceResult(E e) {
            if (callback != null) {
                // The members result must be an AllianceMembersEntity. It opens
                // AllianceMembersForkView.
                ViewRequest viewRequest = new ViewRequest(AllianceMembersForkView.class,
    					(AllianceMembersEntity) e);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * @noinspection unchecked
     */
    public static final class DiplomacyCallback extends AbstractAsyncServiceCallback {
        final AllianceController controller;

        public DiplomacyCallback(AllianceController allianceController, Controller.ControllerListener listener) {
            super(listener);
            controller = allianceController;
        }

        @Override
        public <E extends Serializable> void onServiceResult(E e) {
            if (callback != null) {
                // The flag starts as false, so a result that is not an
                // AllianceDiplomacyCurrentEntity, null included (instanceof is false for null),
                // still opens the view, but without rights.
                boolean hasRights = false;
                // Unlike the other callbacks, this one checks the type instead of casting blindly,
                // so an unexpected result cannot throw here.
                if (e instanceof AllianceDiplomacyCurrentEntity) {
                    AllianceDiplomacyCurrentEntity entity = (AllianceDiplomacyCurrentEntity) e;
                    hasRights = entity.hasRights;
                }
                Bundle bundle = new Bundle();
                // The key is spelled "has_rights" here, unlike the "hasRights" used by the tax and
                // diamond treasury callbacks, so the diplomacy view must read this spelling.
                bundle.putBoolean("has_rights", hasRights);
                ViewRequest viewRequest = new ViewRequest(AllianceDiplomacyView.class, e, bundle);
                callback.onResult(viewRequest);
            }
        }
    }
}
