/*
 * Handles an armies-tab reply that carries a MoveArmyArmiesEntity. If
 * BaseViewFragment.hasBlockingMessage reports true, the entity is shown again in MoveArmyTabsView
 * on tab 2. Otherwise personal missions are loaded, and MissionsFragment opens with the move reply
 * stored under serverMessage and hasAlliance taken from the missions reply. The second request
 * starts only after the first reply has arrived.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter3;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabsView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class MoveArmyArmiesMissionsCallback extends AbstractAsyncServiceCallback {

	/**
	 * Set in the constructor and not read anywhere in this class.
	 */
	final MoveArmyArmiesController controller;

	public MoveArmyArmiesMissionsCallback(MoveArmyArmiesController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		// Declared final so that the nested missions callback can store the move reply under
		// serverMessage. A reply of any other type throws ClassCastException.
		final MoveArmyArmiesEntity moveArmyEntity = (MoveArmyArmiesEntity) entity;
		if (BaseViewFragment.hasBlockingMessage(moveArmyEntity)) {
			Bundle bundle = new Bundle();
			bundle.putInt("arg_selected_tab", 2);
			ViewRequest<E> viewRequest = new ViewRequest<>(MoveArmyTabsView.class, entity, bundle);
			callback.onResult(viewRequest);
		} else {
			MissionsPersonalService service = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
					new AbstractAsyncServiceCallback(callback) {

						@Override
						public <M extends Serializable> void onServiceResult(M entity) {
							// Checked again because the missions reply arrives in a later,
							// separate call. If callback is null then, the result is dropped.
							if (callback != null) {
								MissionsPersonalEntity missionsPersonalEntity = (MissionsPersonalEntity) entity;

								Bundle bundle = new Bundle();
								// The alliance flag comes from the missions reply itself, not from
								// app state as it does in MoveArmyMoveCallback.
								bundle.putBoolean("hasAlliance", missionsPersonalEntity.isInAlliance);
								bundle.putSerializable("serverMessage", moveArmyEntity);
								bundle.putString("fromMoveArmy", "yes");

								ViewRequest<M> request = new ViewRequest<>(MissionsFragment.class,
										entity, bundle);
								callback.onResult(request);
							}
						}
					});
			service.loadPersonalMissions();
		}
	}
}
