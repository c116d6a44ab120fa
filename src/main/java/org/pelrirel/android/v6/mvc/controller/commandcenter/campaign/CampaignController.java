/*
 * Drives the campaign screens. It loads campaign data into CampaignAttackView, and it sends a
 * campaign. When a send succeeds, it chains a second request for personal missions before showing
 * MissionsFragment. getCampaignService builds a fresh CampaingAsyncService with its own view
 * callback on every call, so save, restore and each other use get separate service objects. A
 * failed send is returned unchanged to the controller's updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.campaign;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.campaign.CampaingAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignAttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class CampaignController extends BaseController {

	@Override
	public void onSaveState(Bundle toSave) {
		// toSave is not written to; saving state instead starts a loadNext request whose reply
		// arrives through the callback made in getCampaignService.
		getCampaignService().loadNext();
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		// savedInstanceState is not read; the fixed key "prev" is what is passed to the service.
		getCampaignService().loadPrevious("prev");
	}

	/**
	 * Sends the picked units on a campaign of the given time option; the reply goes to
	 * SendCampaignCallback (missions on success, the view's update otherwise).
	 */
	public final void sendCampaign(int time, Units[] units) {
		AsyncServiceFactory.createAsyncService(CampaingAsyncService.class,
				new SendCampaignCallback(this, listener)).sendCampaign(time, units);
	}

	public CampaingAsyncService getCampaignService() {
		CampaingAsyncService service = AsyncServiceFactory
				.createAsyncService(
						CampaingAsyncService.class,
						new AbstractAsyncServiceCallback(this.listener) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// A null callback drops the reply; otherwise the result must be an
								// AttackEntity or the cast throws ClassCastException.
								if (callback != null) {
									ViewRequest request = new ViewRequest<>(
											CampaignAttackView.class,
											(AttackEntity) result);
									callback.onResult(request);
								}
							}
						});
		return service;
	}

	public static final class SendCampaignCallback extends AbstractAsyncServiceCallback {
		final CampaignController controller;

		public SendCampaignCallback(CampaignController controller, Controller.ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// entity is final so the nested missions callback can capture it and later put it into
			// the bundle as the server message.
			final SendCampaignEntity entity = (SendCampaignEntity) result;
			if (entity.success) {
				// on success, show the personal missions with the server message
				AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
						new AbstractAsyncServiceCallback(callback) {
						@Override
						public <M extends Serializable> void onServiceResult(M missionsResult) {
							if (callback != null) {
								// The alliance flag comes from the missions reply, not from the
								// campaign reply, so it reflects the state at the time the
								// missions were loaded.
								boolean hasAlliance = ((MissionsPersonalEntity) missionsResult).isInAlliance;
								Bundle bundle = new Bundle();
								bundle.putBoolean("hasAlliance", hasAlliance);
								bundle.putSerializable("serverMessage", entity);
								ViewRequest request = new ViewRequest<>(
										MissionsFragment.class, missionsResult, bundle);
								callback.onResult(request);
							}
						}
					}).loadPersonalMissions();
				return;
			}
			// Reached only when success is false. The whole SendCampaignEntity goes back with a
			// null bundle, so the receiver gets no hasAlliance or serverMessage keys.
			controller.updateCallback.onResult(result, null);
		}
	}
}
