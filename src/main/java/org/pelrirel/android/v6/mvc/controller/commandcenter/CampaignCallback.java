/*
 * Routes an asynchronous service result to CampaignAttackView. onServiceResult casts it to
 * AttackEntity and, if the inherited callback is set, passes that callback a request with no
 * extras.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignAttackView;

public final class CampaignCallback extends AbstractAsyncServiceCallback {
	private final DeploymentController controller;

	public CampaignCallback(DeploymentController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					CampaignAttackView.class, (AttackEntity) serializable);
			callback.onResult(request);
		}
	}
}
