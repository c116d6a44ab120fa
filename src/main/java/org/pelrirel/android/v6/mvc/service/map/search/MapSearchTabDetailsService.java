/*
 * Declares one call, code 60300, that loads map search tab details; its only argument is the
 * boolean flag sent as "details".
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MapSearchTabDetailsService extends AsyncService {

	@ServiceMethod("60300")
	MapSearchTabDetailsEntity mapSearchDetails(@Param("details") boolean details);
}
