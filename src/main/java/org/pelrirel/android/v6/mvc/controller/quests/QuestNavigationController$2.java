package org.pelrirel.android.v6.mvc.controller.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class QuestNavigationController$2 extends AbstractAsyncServiceCallback {
	final QuestNavigationController controller;

	public QuestNavigationController$2(QuestNavigationController controller, Controller.ControllerListener controllerListener, int completedQuestId) {
		super(controllerListener);
		this.controller = controller;
		this.completedQuestId = completedQuestId;
	}

	final int completedQuestId;

	/**
	 * Refreshes the current view through updateCallback. The quest id given at construction goes
	 * in under "curr_completed_quest_id" so the receiver knows which quest finished.
	 */
	public <E extends Serializable> void onServiceResult(E result) {
		Bundle bundle = new Bundle();
		bundle.putInt("curr_completed_quest_id", completedQuestId);
		controller.updateCallback.onResult(result, bundle);
	}
}
