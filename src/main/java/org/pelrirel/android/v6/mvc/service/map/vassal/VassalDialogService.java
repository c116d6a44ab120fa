/*
 * Declares three loads for the vassal dialog, one each for the player's own vassal, an ally's
 * vassal and an enemy's vassal. All three take the same holding id plus x and y. They differ only
 * in code, 60800 to 60802, and in the entity type returned, so the caller picks the call that
 * matches the relation.
 */
package org.pelrirel.android.v6.mvc.service.map.vassal;

import org.pelrirel.android.v6.mvc.entity.map.vassal.AllyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.EnemyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.MyVassalEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface VassalDialogService extends AsyncService {

	@ServiceMethod("60800")
	MyVassalEntity loadMyVassal(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("60801")
	AllyVassalEntity loadAllyVassal(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("60802")
	EnemyVassalEntity loadEnemyVassal(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);
}
