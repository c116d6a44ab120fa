/*
 * Declares the scouting tab of map search: mapScouting loads the tab, and loadRallyPointEnemy runs
 * a filtered search by searchType over a SearchParams array.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

public interface MapSearchTabScoutingService extends AsyncService {

	@ServiceMethod("60500")
	MapSearchTabScoutingEntity mapScouting();

	@ServiceMethod("60501")
	MapSearchByFilterEntity loadRallyPointEnemy(@Param("searchType") int searchType,
			@Param("paramsArray") SearchParams[] paramsArray);
}
