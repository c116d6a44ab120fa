package org.pelrirel.android.v6.mvc.controller.realm;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationView2;

/**
 * Opens VacationView2 with the VillageEntity result and no bundle. loadVacationMode differs by
 * attaching "send register and device". Results are ignored when callback is null.
 */
public final class RealmController$8 extends AbstractAsyncServiceCallback {
	public RealmController$8(RealmController this$0, Controller.ControllerListener listener) {
		super(listener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest<VillageEntity> viewRequest = new ViewRequest<>(VacationView2.class, (VillageEntity) result);
			callback.onResult(viewRequest);
		}
	}
}
