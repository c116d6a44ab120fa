/*
 * Declares one request that loads a barracks home screen for the given barracks type into a home
 * screen entity.
 */
package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BarracksHomeScreenAsyncService extends AsyncService {

	@ServiceMethod("52700")
	BarracksHomeScreenEntity load(@Param("barrackType") int barrackType);
}
