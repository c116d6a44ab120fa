package org.pelrirel.android.v6.mvc.controller.holding;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * Opens VillageFragment with the loaded VillageEntity and no holding bundle. Only callback is
 * checked, so a null result still produces a request.
 */
public final class HoldingController$11 extends AbstractAsyncServiceCallback {

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest<VillageEntity> request = new ViewRequest<VillageEntity>(VillageFragment.class,
					(VillageEntity) result);
			callback.onResult(request);
		}
	}
	
	final HoldingController this$0;
	
	public HoldingController$11(HoldingController this$0, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener) {
		super(controllerlistener);
		this.this$0 = this$0;
	}
}
