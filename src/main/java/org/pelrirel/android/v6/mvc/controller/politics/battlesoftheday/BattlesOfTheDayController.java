/*
 * Handles three kinds of battles-of-the-day answers through nested callbacks.
 * PlayerProfileCallback and InviteCallback pass the result to the controller's inherited
 * updateCallback, the first with a Bundle holding the user id and the second with null extras.
 * Neither of them checks anything first. WarriorOfTheDayCallback instead opens WarriorOfTheDayView
 * through a ViewRequest, and only while its callback field is set.
 */
package org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.warriorday.WarriorOfTheDayView;

/**
 * Holds no fields or methods of its own; its service callbacks are the nested classes
 * below.
 */
public final class BattlesOfTheDayController extends BaseController {
    public static final class PlayerProfileCallback extends AbstractAsyncServiceCallback {
        final BattlesOfTheDayController controller;
        /**
         * The id of the player whose profile was requested, copied into the extras under the key
         * userId with each result.
         */
        final int userId;

        public PlayerProfileCallback(BattlesOfTheDayController controller, ControllerListener listener, int userId) {
            super(listener);
            this.controller = controller;
            this.userId = userId;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            // A new Bundle is built for each answer, so extras from one profile result are never
            // carried into another.
            Bundle extras = new Bundle();
            extras.putInt("userId", userId);
            controller.updateCallback.onResult(result, extras);
        }
    }

    public static final class InviteCallback extends AbstractAsyncServiceCallback {
        final BattlesOfTheDayController controller;

        public InviteCallback(BattlesOfTheDayController controller, ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            // There is no check here, so updateCallback must be non-null when the service answers.
            controller.updateCallback.onResult(result, null);
        }
    }

    public static final class WarriorOfTheDayCallback extends AbstractAsyncServiceCallback {
        final BattlesOfTheDayController controller;

        public WarriorOfTheDayCallback(BattlesOfTheDayController controller, ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (callback != null) {
                // The cast throws ClassCastException for any non-null result that is not a
                // WarriorOfTheDayEntity.
                ViewRequest request = new ViewRequest<>(WarriorOfTheDayView.class, (WarriorOfTheDayEntity) result);
                callback.onResult(request);
            }
        }
    }
}
