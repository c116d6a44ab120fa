/*
 * Declares army-deployment calls that all return a DeploymentEntity. They range from a plain load,
 * through moving a quantity of one army, to bulk moves and choosing a formation.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.deployment;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DeploymentAsyncService extends AsyncService {

	/**
	 * The shared "9999" code matches the loadNext/loadPrevious pair in several other interfaces.
	 */
	@ServiceMethod("9999")
	DeploymentEntity loadNext();

	@ServiceMethod("9999")
	DeploymentEntity loadPrevious(@Param("to") String to);

	@ServiceMethod("54200")
	DeploymentEntity load();

	/**
	 * armyId is a String, while deployment and quantity are ints. The two bulk calls below take no
	 * arguments.
	 */
	@ServiceMethod("54201")
	DeploymentEntity moveArmy(@Param("armyId") String armyId, @Param("deployment") int deployment,
			@Param("quantity") int quantity);

	@ServiceMethod("54202")
	DeploymentEntity deployAllOnField();

	@ServiceMethod("54203")
	DeploymentEntity allInGarrison();

	@ServiceMethod("54204")
	DeploymentEntity selectFormation(@Param("formationId") int formationId);
}
