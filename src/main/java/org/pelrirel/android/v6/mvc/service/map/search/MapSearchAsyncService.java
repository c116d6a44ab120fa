/*
 * Declares map search calls that each return a MapSearchByFilterEntity, one call per kind of map
 * object: colonies, military posts, special resources, trade posts, players by range, abandoned
 * holdings, independent cities and nomad camps. Codes run from 59900 to 59907 in declaration
 * order.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

public interface MapSearchAsyncService extends AsyncService {

	@ServiceMethod("59900")
	MapSearchByFilterEntity loadColonies(@Param("searchPosY") int searchPosY,
			@Param("params") SearchParams[] params);

	@ServiceMethod("59901")
	MapSearchByFilterEntity loadMilitaryPosts(@Param("searchPosY") int searchPosY,
			@Param("params") SearchParams[] params);

	@ServiceMethod("59902")
	MapSearchByFilterEntity loadSpecialResources(@Param("searchType") int searchType,
			@Param("paramsArray") SearchParams[] paramsArray);

	@ServiceMethod("59903")
	MapSearchByFilterEntity loadTradePosts(@Param("searchPosY") int searchPosY,
			@Param("params") SearchParams[] params);

	@ServiceMethod("59904")
	MapSearchByFilterEntity loadPlayersByRange(@Param("searchPosY") int searchPosY,
			@Param("params") SearchParams[] params);

	@ServiceMethod("59905")
	MapSearchByFilterEntity loadAbandoned(@Param("searchPosY") int searchPosY,
			@Param("params") SearchParams[] params);

	@ServiceMethod("59906")
	MapSearchByFilterEntity loadIndependentCities(@Param("searchPosY") int searchPosY,
			@Param("params") SearchParams[] params);

	@ServiceMethod("59907")
	MapSearchByFilterEntity loadNomadCamps(@Param("searchPosY") int searchPosY,
			@Param("params") SearchParams[] params);
}
