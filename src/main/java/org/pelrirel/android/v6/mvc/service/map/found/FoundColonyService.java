/*
 * Declares colony-founding calls with codes 59500 to 59503, each taking the x and y position.
 */
package org.pelrirel.android.v6.mvc.service.map.found;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FoundColonyService extends AsyncService {

	/**
	 * This loadTerrainsBonuses takes a terrainType, where the annex version takes a
	 * rallypointGameId.
	 */
	@ServiceMethod("59500")
	FoundModifiersEntity loadTerrainsBonuses(@Param("x") int x,
			@Param("y") int y,
			@Param("terrainType") int terrainType);

	@ServiceMethod("59501")
	FoundColonyEntity loadFoundColonyResume(@Param("x") int x,
			@Param("y") int y,
			@Param("modifierId") int modifierId,
			@Param("terrainId") int terrainId);

	/**
	 * foundColonyCommand carries the same modifierId and terrainId as loadFoundColonyResume plus a
	 * specialResourceId, and returns a MessageEntity.
	 */
	@ServiceMethod("59502")
	MessageEntity foundColonyCommand(@Param("x") int x,
			@Param("y") int y,
			@Param("modifierId") int modifierId,
			@Param("terrainId") int terrainId,
			@Param("specialResourceId") int specialResourceId);

	@ServiceMethod("59503")
	FoundTerrainsEntity loadFoundColonyTerrains(@Param("x") int x,
			@Param("y") int y);
}
