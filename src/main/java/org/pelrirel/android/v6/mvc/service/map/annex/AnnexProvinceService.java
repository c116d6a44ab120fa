/*
 * Declares annexation calls with codes 59300 to 59307. The load calls take the x and y position,
 * some with added modifier, terrain or rally point ids, and return annex entities; annexNPC,
 * annexVassal and annex return a MessageEntity.
 */
package org.pelrirel.android.v6.mvc.service.map.annex;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AnnexProvinceService extends AsyncService {

	/**
	 * loadTerrainsBonuses is the only call here with a rallypointGameId, and it is an int, while
	 * RallyPointsService labels its rally point as a string.
	 */
	@ServiceMethod("59300")
	AnnexModifiersEntity loadTerrainsBonuses(@Param("x") int x,
			@Param("y") int y,
			@Param("rallypointGameId") int rallypointGameId);

	@ServiceMethod("59301")
	AnnexProvinceEntity loadAnnexResume(@Param("x") int x,
			@Param("y") int y,
			@Param("modifierId") int modifierId,
			@Param("terrainId") int terrainId);

	@ServiceMethod("59302")
	AnnexCityEntity loadAnnexNPCActions(@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("59303")
	AnnexCityEntity loadAnnexVassalActions(@Param("x") int x,
			@Param("y") int y);

	/**
	 * annexNPC and annexVassal have the same signature (rid, boostType, boostGroup, mod1, mod2)
	 * and differ only by code, so calling the wrong one still compiles.
	 */
	@ServiceMethod("59304")
	MessageEntity annexNPC(@Param("rid") int rid,
			@Param("boostType") int boostType,
			@Param("boostGroup") int boostGroup,
			@Param("mod1") int mod1,
			@Param("mod2") int mod2);

	@ServiceMethod("59305")
	MessageEntity annexVassal(@Param("rid") int rid,
			@Param("boostType") int boostType,
			@Param("boostGroup") int boostGroup,
			@Param("mod1") int mod1,
			@Param("mod2") int mod2);

	/**
	 * annex is the only call here with specialResourceId and peopleToSend. Its coordinates,
	 * modifierId and terrainId match those of loadAnnexResume.
	 */
	@ServiceMethod("59306")
	MessageEntity annex(@Param("x") int x,
			@Param("y") int y,
			@Param("modifierId") int modifierId,
			@Param("terrainId") int terrainId,
			@Param("specialResourceId") int specialResourceId,
			@Param("peopleToSend") int peopleToSend);

	@ServiceMethod("59307")
	AnnexTerrainsEntity loadTerrainsInformation(@Param("x") int x,
			@Param("y") int y);
}
