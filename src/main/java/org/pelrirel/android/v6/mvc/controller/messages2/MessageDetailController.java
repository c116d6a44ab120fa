/*
 * Passes message-detail service results to the controller's updateCallback, each tagged with an id
 * in a Bundle. The offer-decision path stores the message id under "message_id", and the alliance
 * path stores the alliance id under "allianceId". The two key styles differ, so a receiver must
 * read the key that matches the path.
 */
package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Its updateCallback receives the results of its nested callbacks.
 */
public final class MessageDetailController extends BaseController {

	public static final class OfferDecisionCallback extends AbstractAsyncServiceCallback {
	    final MessageDetailController controller;
	    final int messageId;

	    public OfferDecisionCallback(MessageDetailController controller, Controller.ControllerListener callback, int messageId) {
	        super(callback);
	        this.controller = controller;
	        this.messageId = messageId;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E entity) {
	        // The listener given at construction is only tested here and is never called. When it
	        // is null the result is dropped instead of being forwarded to updateCallback.
	        if (callback != null) {
	            Bundle bundle = new Bundle();
	            bundle.putInt("message_id", messageId);
	            controller.updateCallback.onResult(entity, bundle);
	        }
	    }
	}

	public static final class OpenAllianceCallback extends AbstractAsyncServiceCallback {
	    final MessageDetailController controller;
	    final int allianceId;

	    public OpenAllianceCallback(MessageDetailController controller, Controller.ControllerListener callback, int allianceId) {
	        super(callback);
	        this.controller = controller;
	        this.allianceId = allianceId;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E entity) {
	        // Runs with no null-listener check, unlike OfferDecisionCallback.
	        Bundle bundle = new Bundle();
	        // Same key as the profile callback in AllianceMessagesController, so a receiver can
	        // read the alliance id the same way from either path.
	        bundle.putInt("allianceId", allianceId);

	        controller.updateCallback.onResult(entity, bundle);
	    }
	}
}
