/*
 * Handles replies for the email confirmation flow in four callbacks. ConfirmCallback shows the
 * reply in ConfirmEmailView. The text answer, choice answer and reward callbacks pass the raw
 * reply to the controller's updateCallback with no arguments.
 */
package org.pelrirel.android.v6.mvc.controller.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.ConfirmEmailView;

public final class ConfirmEmailController extends BaseController {
    /**
     * Builds the ConfirmEmailView request from the reply.
     */
    public static final class ConfirmCallback extends AbstractAsyncServiceCallback {
        final ConfirmEmailController controller;

        public ConfirmCallback(ConfirmEmailController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (this.callback != null) {
                // The cast requires a ConfirmEmailEntity or null; another reply type throws
                // ClassCastException.
                ViewRequest viewRequest = new ViewRequest<>(
                        ConfirmEmailView.class,
                        (ConfirmEmailEntity) serializable);
                this.callback.onResult(viewRequest);
            }
        }
    }

    /**
     * Forwards a text answer reply to updateCallback instead of opening a view.
     */
    public static final class TextAnswerCallback extends AbstractAsyncServiceCallback {
        final ConfirmEmailController controller;

        public TextAnswerCallback(ConfirmEmailController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            // Tests the inherited callback, then delivers through the controller's updateCallback
            // with a null Bundle.
            if (this.callback != null) {
                this.controller.updateCallback.onResult(serializable, null);
            }
        }
    }

    /**
     * Same delivery as TextAnswerCallback, for choice answer replies.
     */
    public static final class ChoiceAnswerCallback extends AbstractAsyncServiceCallback {
        final ConfirmEmailController controller;

        public ChoiceAnswerCallback(ConfirmEmailController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (this.callback != null) {
                this.controller.updateCallback.onResult(serializable, null);
            }
        }
    }

    /**
     * Same delivery as the answer callbacks, used for reward replies.
     */
    public static final class RewardCallback extends AbstractAsyncServiceCallback {
        final ConfirmEmailController controller;

        public RewardCallback(ConfirmEmailController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (this.callback != null) {
                this.controller.updateCallback.onResult(serializable, null);
            }
        }
    }
}
