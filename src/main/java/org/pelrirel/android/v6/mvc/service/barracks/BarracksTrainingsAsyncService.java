/*
 * Declares the training list requests: load, and instant, mobilize or cancel for one training or
 * for all. Each replies with the trainings entity.
 */
package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BarracksTrainingsAsyncService extends AsyncService {

	/**
	 * load sends the filter under activeSpinnerItem, while every action sends it under
	 * filterValue.
	 */
	@ServiceMethod("52900")
	BarracksTrainingsEntity load(@Param("activeSpinnerItem") String activeSpinnerItem);

	@ServiceMethod("52901")
	BarracksTrainingsEntity instantAll(@Param("filterValue") String filterValue);

	@ServiceMethod("52902")
	BarracksTrainingsEntity mobilizeAll(@Param("filterValue") String filterValue);

	/**
	 * The single-training actions add a trainingId beside the filter.
	 */
	@ServiceMethod("52903")
	BarracksTrainingsEntity cancelTraining(@Param("trainingId") int trainingId,
			@Param("filterValue") String filterValue);

	@ServiceMethod("52904")
	BarracksTrainingsEntity instant(@Param("trainingId") int trainingId,
			@Param("filterValue") String filterValue);

	@ServiceMethod("52905")
	BarracksTrainingsEntity mobilize(@Param("trainingId") int trainingId,
			@Param("filterValue") String filterValue);
}
