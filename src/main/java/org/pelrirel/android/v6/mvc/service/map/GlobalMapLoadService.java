/*
 * Declares global-map calls with codes 58900 to 58903: load the map for a set of points of
 * interest, load the map images, page through the barbarian fast search, and switch to a village.
 */
package org.pelrirel.android.v6.mvc.service.map;

import java.util.Set;

import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.BarbarianFastSearchEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface GlobalMapLoadService extends AsyncService {

	/**
	 * pointsOfInterest is a Set of Integer, so it can hold each point only once.
	 */
	@ServiceMethod("58900")
	GlobalMapEntity load(@Param("pointsOfInterest") Set<Integer> pointsOfInterest);

	@ServiceMethod("58901")
	GlobalMapImagesEntity loadMapImages();

	@ServiceMethod("58902")
	BarbarianFastSearchEntity loadFastSearch(@Param("nextPage") int nextPage,
			@Param("sortOrder") String sortOrder);

	/**
	 * switchToVillage takes holdingId as a string together with an int type, and returns a
	 * VillageEntity.
	 */
	@ServiceMethod("58903")
	VillageEntity switchToVillage(@Param("holdingId") String holdingId,
			@Param("type") int type);
}
