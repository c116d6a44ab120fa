package org.pelrirel.android.v6.mvc.service.wizzo;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface WizzoService extends AsyncService {

	/**
	 * The events this device can still complete, with the server date. The method id is not given
	 * by the code; 16601 is unused.
	 */
	@ServiceMethod("16601")
	EventEntity getTrackInfo(@Param("uuid") String uuid);

	/**
	 * Reports the finished events of this device; the reply lists the events still available.
	 * The method id is not given by the code; 16600 is unused.
	 */
	@ServiceMethod("16600")
	EventEntity sendTrackedData(
			@Param("uuid") String uuid,
			@Param("events") ArrayList<EventEntity.Event> events);
}
