/*
 * Handles a holdings-tab reply that carries a MoveArmyHoldingsEntity. With a blocking message, the
 * entity is shown again in MoveArmyTabsView on tab 1. Otherwise personal missions are loaded, and
 * MissionsFragment opens with the holdings reply under serverMessage and hasAlliance read from the
 * missions reply. All of this is skipped when no callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter3;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabsView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class MoveArmyHoldingsMissionsCallback extends AbstractAsyncServiceCallback {

	/**
	 * Set in the constructor and not read anywhere in this class.
	 */
	final MoveArmyHoldingsController controller;

	public MoveArmyHoldingsMissionsCallback(MoveArmyHoldingsController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		// With no callback, nothing happens, not even the follow-up missions load. The armies
		// variant has no such outer guard.
		if (callback != null) {
			// Declared final so that the nested callback can later store it under serverMessage. A
			// non-holdings reply throws ClassCastException.
			final MoveArmyHoldingsEntity moveArmyHoldingsEntity = (MoveArmyHoldingsEntity) entity;
			if (BaseViewFragment.hasBlockingMessage(moveArmyHoldingsEntity)) {
				Bundle bundle = new Bundle();
				bundle.putInt("arg_selected_tab", 1);
				ViewRequest<E> viewRequest = new ViewRequest<>(MoveArmyTabsView.class, entity,
						bundle);
				callback.onResult(viewRequest);
			} else {
				MissionsPersonalService service = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <M extends Serializable> void onServiceResult(M entity) {
								if (callback != null) {
									MissionsPersonalEntity missionsPersonalEntity = (MissionsPersonalEntity) entity;

									Bundle bundle = new Bundle();
									// Taken from the missions reply. For example, isInAlliance
									// false gives hasAlliance false, whatever the holdings reply
									// contained.
									bundle.putBoolean("hasAlliance", missionsPersonalEntity.isInAlliance);
									bundle.putSerializable("serverMessage", moveArmyHoldingsEntity);
									bundle.putString("fromMoveArmy", "yes");

									ViewRequest<M> request = new ViewRequest<>(
											MissionsFragment.class, entity, bundle);
									callback.onResult(request);
								}
							}
						});
				service.loadPersonalMissions();
			}
		}
	}
}
