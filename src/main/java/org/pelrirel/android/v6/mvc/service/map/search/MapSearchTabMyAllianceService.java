/*
 * Declares the my-alliance tab of map search. myAlliance loads the tab with no arguments, while
 * myAllianceHoldings runs a filtered holdings search by searchType and SearchParams and returns
 * the same MapSearchByFilterEntity the other filter searches use.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

public interface MapSearchTabMyAllianceService extends AsyncService {

	@ServiceMethod("60400")
	MapSearchTabMyAllianceEntity myAlliance();

	@ServiceMethod("60401")
	MapSearchByFilterEntity myAllianceHoldings(@Param("searchType") int searchType,
			@Param("params") SearchParams[] params);
}
