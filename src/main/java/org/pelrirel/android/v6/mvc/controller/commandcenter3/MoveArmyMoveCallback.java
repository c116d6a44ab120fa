/*
 * Handles the reply to a move order, which carries a MoveArmyCurrentMoveEntity. With a blocking
 * message, the reply goes to the controller's updateCallback. Otherwise the isAlliance flag
 * decides whether alliance or personal missions are loaded, and MissionsFragment then opens with
 * the move reply as serverMessage. hasAlliance there is read from PelriRelV6App.isAlliance's app
 * state, and tab 1 is preselected only for the alliance case.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter3;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class MoveArmyMoveCallback extends AbstractAsyncServiceCallback {

	final MoveArmyController controller;
	/**
	 * Decides two things at once. With true, alliance missions load and arg_selected_tab is set to
	 * 1. With false, personal missions load and no tab key is put.
	 */
	final boolean isAlliance;

	public MoveArmyMoveCallback(MoveArmyController controller, Controller.ControllerListener listener,
			boolean isAlliance) {
		super(listener);
		this.controller = controller;
		this.isAlliance = isAlliance;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		// Declared final so that the nested callback can store it. A reply of any other type
		// throws ClassCastException.
		final MoveArmyCurrentMoveEntity moveArmyEntity = (MoveArmyCurrentMoveEntity) entity;
		if (BaseViewFragment.hasBlockingMessage(moveArmyEntity)) {
			// The reply goes through the controller's updateCallback with null as the second
			// argument, instead of opening a view.
			controller.updateCallback.onResult(entity, null);
		} else {
			MissionsPersonalService service = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
					new AbstractAsyncServiceCallback(callback) {

						@Override
						public <M extends Serializable> void onServiceResult(M entity) {
							if (callback != null) {
								// hasAlliance is taken from PelriRelV6App.isInAlliance(), not
								// from the missions reply.
								boolean isInAlliance = PelriRelV6App.isInAlliance();

								Bundle bundle = new Bundle();
								bundle.putBoolean("hasAlliance", isInAlliance);
								bundle.putSerializable("serverMessage", moveArmyEntity);
								bundle.putString("fromMoveArmy", "yes");
								// The outer field is read through MoveArmyMoveCallback.this
								// because the nested class is a different
								// AbstractAsyncServiceCallback instance.
								if (MoveArmyMoveCallback.this.isAlliance) {
									bundle.putInt("arg_selected_tab", 1);
								}

								ViewRequest<M> request = new ViewRequest<>(MissionsFragment.class,
										entity, bundle);
								callback.onResult(request);
							}
						}
					});
			// The same flag chooses the request here and the tab key in the reply, so both always
			// agree.
			if (isAlliance) {
				service.loadAllianceMissions();
			} else {
				service.loadPersonalMissions();
			}
		}
	}
}
