/*
 * Maps each politics service answer to the screen that shows it. Each of the five nested callbacks
 * casts the result to its own entity type, wraps it in a ViewRequest for the matching view, and
 * passes it to its inherited callback field. Nothing is sent while that field is null. A result of
 * the wrong type makes the cast throw ClassCastException before anything is sent.
 */
package org.pelrirel.android.v6.mvc.controller.politics;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.PoliticsInfluenceRangeEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.influencerange.PoliticsInfluenceRangeView;
import org.pelrirel.android.v6.mvc.view.warriorday.BattlesOfTheDayView;
import org.pelrirel.android.v6.mvc.view.warriorday.WarriorOfTheDayView;
import org.pelrirel.android.v6.mvc.view.wars.PoliticsActiveWarsView;
import org.pelrirel.android.v6.mvc.view.wars.PoliticsEndedWarsView;

/**
 * Holds no fields or methods of its own; its service callbacks are the nested classes below.
 */
public final class PoliticsController extends BaseController {
    /**
     * Turns an active-wars answer into a request to open PoliticsActiveWarsView.
     */
    public static final class ActiveWarsCallback extends AbstractAsyncServiceCallback {
        final PoliticsController controller;

        public ActiveWarsCallback(PoliticsController controller, ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (callback != null) {
                // The result is cast to PoliticsActiveWarsEntity; a null result passes the cast
                // and is wrapped as it is.
                callback.onResult(new ViewRequest<>(PoliticsActiveWarsView.class, (PoliticsActiveWarsEntity) result));
            }
        }
    }

    /**
     * Turns an influence-range answer into a request to open PoliticsInfluenceRangeView.
     */
    public static final class InfluenceRangeCallback extends AbstractAsyncServiceCallback {
        final PoliticsController controller;

        public InfluenceRangeCallback(PoliticsController controller, ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (callback != null) {
                callback.onResult(new ViewRequest<>(PoliticsInfluenceRangeView.class, (PoliticsInfluenceRangeEntity) result));
            }
        }
    }

    /**
     * Turns an ended-wars answer into a request to open PoliticsEndedWarsView.
     */
    public static final class EndedWarsCallback extends AbstractAsyncServiceCallback {
        final PoliticsController controller;

        public EndedWarsCallback(PoliticsController controller, ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (callback != null) {
                // Expects a PoliticsEndedWarsEntity and follows the same cast-and-wrap steps as
                // the active-wars and influence-range callbacks.
                callback.onResult(new ViewRequest<>(PoliticsEndedWarsView.class, (PoliticsEndedWarsEntity) result));
            }
        }
    }

    /**
     * Opens BattlesOfTheDayView with the result once callback is set.
     */
    public static final class BattlesOfTheDayCallback extends AbstractAsyncServiceCallback {
        final PoliticsController controller;

        public BattlesOfTheDayCallback(PoliticsController controller, ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (callback != null) {
                // Follows the same flow as the war callbacks, except that the request is held in a
                // raw ViewRequest local before it is sent.
                ViewRequest request = new ViewRequest<>(BattlesOfTheDayView.class, (PoliticsBattlesOfTheDayEntity) result);
                callback.onResult(request);
            }
        }
    }

    /**
     * Turns a warrior-of-the-day answer into a request to open WarriorOfTheDayView.
     * BattlesOfTheDayController has a nested class of the same name that does the same work for
     * its own controller type.
     */
    public static final class WarriorOfTheDayCallback extends AbstractAsyncServiceCallback {
        final PoliticsController controller;

        public WarriorOfTheDayCallback(PoliticsController controller, ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (callback != null) {
                ViewRequest request = new ViewRequest<>(WarriorOfTheDayView.class, (WarriorOfTheDayEntity) result);
                callback.onResult(request);
            }
        }
    }
}
