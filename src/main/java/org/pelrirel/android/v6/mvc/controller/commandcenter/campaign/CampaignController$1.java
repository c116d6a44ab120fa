package org.pelrirel.android.v6.mvc.controller.commandcenter.campaign;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;
import android.os.Bundle;

/**
 * Handles a campaign send. On success it chains a personal-missions load, and on failure it hands
 * the result back as an update.
 */
public final class CampaignController$1 extends AbstractAsyncServiceCallback {
	final CampaignController val$controller;

	public CampaignController$1(CampaignController controller, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		this.val$controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		final SendCampaignEntity entity = (SendCampaignEntity) result;
		// A null result throws here before either branch runs.
		if (entity.success) {
			// on success, show the personal missions with the server message
			AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
					new AbstractAsyncServiceCallback(callback) {
					@Override
					public <M extends Serializable> void onServiceResult(M missionsResult) {
						if (callback != null) {
							boolean hasAlliance = ((MissionsPersonalEntity) missionsResult).isInAlliance;
							Bundle bundle = new Bundle();
							bundle.putBoolean("hasAlliance", hasAlliance);
							// The whole send result travels with the missions view, so its message
							// can be shown there.
							bundle.putSerializable("serverMessage", entity);
							ViewRequest request = new ViewRequest<>(
									MissionsFragment.class, missionsResult, bundle);
							callback.onResult(request);
						}
					}
				}).loadPersonalMissions();
			// Returning here skips the update callback, so the send result is never delivered
			// twice.
			return;
		}
		// On failure no bundle is passed.
		val$controller.updateCallback.onResult(result, null);
	}
}
