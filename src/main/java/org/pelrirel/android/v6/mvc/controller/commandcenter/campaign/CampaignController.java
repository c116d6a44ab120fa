package org.pelrirel.android.v6.mvc.controller.commandcenter.campaign;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.campaign.CampaingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignAttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;

public final class CampaignController extends BaseController {

	@Override
	public void onSaveState(Bundle toSave) {
		getCampaignService().loadNext();
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		getCampaignService().loadPrevious("prev");
	}

	/**
	 * Sends the picked units on a campaign of the given time option; the reply goes to
	 * CampaignController$1 (missions on success, the view's update otherwise).
	 */
	public final void sendCampaign(int time, Units[] units) {
		AsyncServiceFactory.createAsyncService(CampaingAsyncService.class,
				new CampaignController$1(this, listener)).sendCampaign(time, units);
	}

	/**
	 * Each call builds a new service with its own callback. The result must be an AttackEntity or
	 * the cast throws.
	 */
	public CampaingAsyncService getCampaignService() {
		CampaingAsyncService service = AsyncServiceFactory
				.createAsyncService(
						CampaingAsyncService.class,
						new AbstractAsyncServiceCallback(this.listener) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// Nothing is shown when no view callback is attached.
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

}
