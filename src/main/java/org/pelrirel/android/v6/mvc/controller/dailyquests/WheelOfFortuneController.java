package org.pelrirel.android.v6.mvc.controller.dailyquests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.fyber.FyberController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestListener;

public final class WheelOfFortuneController extends FyberController {

	public final void claimPrize2(Integer spinId, String taskId) {
		WheelOfFortuneAsyncService service = getWheelOfFortuneService();
		// If either argument is null the no-argument claim is used, so a pair with only one value
		// is never sent.
		if (spinId == null || taskId == null) {
			service.claimPrize();
		} else {
			service.claimPrize(spinId, taskId);
		}
	}

	public final WheelOfFortuneAsyncService getWheelOfFortuneService() {
		// Each call creates a new service with its own callback.
		return AsyncServiceFactory.createAsyncService(
				WheelOfFortuneAsyncService.class, new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E entity) {
						// The cast throws unless the service returned a WheelOfFortuneEntity; the
						// view request targets DailyQuestListener.
						ViewRequest request = new ViewRequest(
								DailyQuestListener.class,
								(WheelOfFortuneEntity) entity);
						if (callback != null) callback.onResult(request);
					}
				});
	}
}
