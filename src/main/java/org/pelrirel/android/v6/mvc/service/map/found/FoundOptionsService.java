/*
 * Declares calls with codes 59600 to 59607 for options at a map position: annex or colony
 * information, commercial, military and rally point information, and founding commercial or
 * military points.
 */
package org.pelrirel.android.v6.mvc.service.map.found;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FoundOptionsService extends AsyncService {

	/**
	 * loadAnnexInformation labels its position posX and posY, while loadFoundColonyInformation
	 * uses x and y. Both carry fromMap and return AnnexScreenDispatcherEntity.
	 */
	@ServiceMethod("59600")
	AnnexScreenDispatcherEntity loadAnnexInformation(@Param("posX") int posX,
			@Param("posY") int posY,
			@Param("fromMap") boolean fromMap);

	@ServiceMethod("59601")
	AnnexScreenDispatcherEntity loadFoundColonyInformation(@Param("x") int x,
			@Param("y") int y,
			@Param("fromMap") boolean fromMap);

	@ServiceMethod("59602")
	FoundCommersialPointEntity loadFoundCommercialPointInfo(@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("59603")
	FoundMilitaryPointEntity loadFoundMilitaryPointInfo(@Param("x") int x,
			@Param("y") int y);

	/**
	 * loadFoundRallyPointInfo returns FoundMilitaryPointEntity, the same type as the military
	 * point information call.
	 */
	@ServiceMethod("59604")
	FoundMilitaryPointEntity loadFoundRallyPointInfo(@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("59605")
	MessageEntity foundCommercialPoint(@Param("x") int x,
			@Param("y") int y,
			@Param("modifierId") int modifierId,
			@Param("terrainId") int terrainId,
			@Param("specialResourceId") int specialResourceId);

	/**
	 * The NoModifier form drops modifierId but keeps terrainId and specialResourceId.
	 * foundMilitaryPoint below takes only the position and terrainId.
	 */
	@ServiceMethod("59606")
	MessageEntity foundCommercialPointNoModifier(@Param("x") int x,
			@Param("y") int y,
			@Param("terrainId") int terrainId,
			@Param("specialResourceId") int specialResourceId);

	@ServiceMethod("59607")
	MessageEntity foundMilitaryPoint(@Param("x") int x,
			@Param("y") int y,
			@Param("terrainId") int terrainId);
}
