/*
 * Declares the disband screen requests: load for a barracks type, disband units, and page with
 * loadNext and loadPrevious. Each replies with the disband entity.
 */
package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BarracksDisbandAsyncService extends AsyncService {

	/**
	 * loadNext and loadPrevious share id 9999 and differ only in the to key that loadPrevious
	 * adds.
	 */
	@ServiceMethod("9999")
	BarracksDisbandEntity loadNext();

	@ServiceMethod("9999")
	BarracksDisbandEntity loadPrevious(@Param("to") String to);

	@ServiceMethod("52600")
	BarracksDisbandEntity load(@Param("barrackType") int barrackType);

	@ServiceMethod("52601")
	BarracksDisbandEntity disband(@Param("barrackType") int barrackType,
			@Param("type") String type,
			@Param("value") int value);
}
