/*
 * Declares the terrain dialog calls, both returning a TerrainEntity: load fetches a map cell by x
 * and y, and addBookmark sends a holding id with map coordinates.
 */
package org.pelrirel.android.v6.mvc.service.map.terrain;

import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TerrainDialogService extends AsyncService {

	@ServiceMethod("60700")
	TerrainEntity load(@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("60701")
	TerrainEntity addBookmark(@Param("holdingId") String holdingId,
			@Param("mapX") int mapX,
			@Param("mapY") int mapY);
}
