/*
 * Holds the callbacks that turn barracks service results into view requests for the home, recruit,
 * trainings, disband and upgrade screens. Each is built with a listener handed to the base
 * callback. When onServiceResult runs, it casts the result to the entity type of its screen and
 * passes a ViewRequest to the inherited callback, and drops the result when that callback is null.
 * The disband callback builds its own bundle from a stored barracks type. The recruit, trainings
 * and upgrade callbacks forward the bundle given at construction, and the home callback sends
 * none.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;
import org.pelrirel.android.v6.mvc.view.barracks.DisbandUnitView;

/**
 * Its five nested callbacks each open a different barracks view.
 */
public final class BarracksHomeController extends BaseController {

    /**
     * Opens the home view with the entity alone, so the home screen gets no bundle arguments.
     */
    public static final class HomeScreenCallback extends AbstractAsyncServiceCallback {
        final BarracksHomeController controller;

        public HomeScreenCallback(BarracksHomeController controller, Controller.ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            // The service must deliver a BarracksHomeScreenEntity here, because any other type
            // fails the cast with ClassCastException.
            if (this.callback != null) {
                ViewRequest viewRequest = new ViewRequest<>(BarracksHomeView.class, (BarracksHomeScreenEntity) serializable);
                this.callback.onResult(viewRequest);
            }
        }
    }

    /**
     * The bundle given at construction goes to the recruit view as is, so the code that builds
     * this callback decides which keys the view receives.
     */
    public static final class RecruitCallback extends AbstractAsyncServiceCallback {
        final BarracksHomeController controller;
        final Bundle bundle;

        public RecruitCallback(BarracksHomeController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
            super(controllerListener);
            this.controller = controller;
            this.bundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (this.callback != null) {
                ViewRequest viewRequest = new ViewRequest<>(BarracksRecruitView.class, (BarracksRecruitEntity) serializable, this.bundle);
                this.callback.onResult(viewRequest);
            }
        }
    }

    /**
     * Works like RecruitCallback, but targets the trainings view and expects a
     * BarracksTrainingsEntity.
     */
    public static final class TrainingsCallback extends AbstractAsyncServiceCallback {
        final BarracksHomeController controller;
        final Bundle bundle;

        public TrainingsCallback(BarracksHomeController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
            super(controllerListener);
            this.controller = controller;
            this.bundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (this.callback != null) {
                ViewRequest viewRequest = new ViewRequest<>(BarracksTrainingsView.class, (BarracksTrainingsEntity) serializable, this.bundle);
                this.callback.onResult(viewRequest);
            }
        }
    }

    /**
     * Stores only an int barracks type rather than a bundle, and creates the bundle when the
     * result arrives.
     */
    public static final class DisbandCallback extends AbstractAsyncServiceCallback {
        final BarracksHomeController controller;
        final int barrackType;

        public DisbandCallback(BarracksHomeController controller, Controller.ControllerListener controllerListener, int barrackType) {
            super(controllerListener);
            this.controller = controller;
            this.barrackType = barrackType;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (this.callback != null) {
                // Each result gets a new bundle that holds only the barrack_type key. For a
                // callback built with type 2, the disband view receives barrack_type 2 and no
                // other arguments.
                Bundle bundle = new Bundle();
                bundle.putInt("barrack_type", this.barrackType);
                ViewRequest viewRequest = new ViewRequest<>(DisbandUnitView.class, (BarracksDisbandEntity) serializable, bundle);
                this.callback.onResult(viewRequest);
            }
        }
    }

    /**
     * Follows the same pattern for upgrades: it casts to BarracksUpgradeEntity and forwards the
     * stored bundle to the upgrade view.
     */
    public static final class UpgradeCallback extends AbstractAsyncServiceCallback {
        final BarracksHomeController controller;
        final Bundle bundle;

        public UpgradeCallback(BarracksHomeController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
            super(controllerListener);
            this.controller = controller;
            this.bundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (this.callback != null) {
                ViewRequest viewRequest = new ViewRequest<>(BarracksUpgradeView.class, (BarracksUpgradeEntity) serializable, this.bundle);
                this.callback.onResult(viewRequest);
            }
        }
    }
}
