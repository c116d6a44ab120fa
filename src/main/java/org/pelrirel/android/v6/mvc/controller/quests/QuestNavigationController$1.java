package org.pelrirel.android.v6.mvc.controller.quests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.quests.QuestsFragment2;

/**
 * Wraps quest results in a ViewRequest for QuestsFragment2 and sends it through callback. This
 * opens that view rather than refreshing through updateCallback.
 */
public final class QuestNavigationController$1 extends AbstractAsyncServiceCallback {
	final QuestNavigationController controller;

	public QuestNavigationController$1(QuestNavigationController controller, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		this.controller = controller;
	}

	public <E extends Serializable> void onServiceResult(E messages) {
		ViewRequest<E> viewRequest = new ViewRequest<>(QuestsFragment2.class, messages);
		callback.onResult(viewRequest);
	}
}
