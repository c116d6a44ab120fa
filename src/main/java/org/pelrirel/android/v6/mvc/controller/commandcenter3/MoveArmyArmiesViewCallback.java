/*
 * Shows a MoveArmyArmiesEntity reply on tab 2 of MoveArmyTabsView, but only when
 * BaseViewFragment.hasBlockingMessage reports true for it. In every other case the method returns
 * without calling callback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter3;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabsView;

public final class MoveArmyArmiesViewCallback extends AbstractAsyncServiceCallback {

	final MoveArmyArmiesController controller;

	public MoveArmyArmiesViewCallback(MoveArmyArmiesController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		// The cast assumes a MoveArmyArmiesEntity reply, and any other type throws
		// ClassCastException.
		final MoveArmyArmiesEntity moveArmyEntity = (MoveArmyArmiesEntity) entity;
		if (BaseViewFragment.hasBlockingMessage(moveArmyEntity)) {
			Bundle bundle = new Bundle();
			// Index 2 matches the armies case in MoveArmyTabController.loadTab.
			bundle.putInt("arg_selected_tab", 2);
			ViewRequest<E> viewRequest = new ViewRequest<>(MoveArmyTabsView.class, entity, bundle);
			callback.onResult(viewRequest);
		}
	}
}
