/*
 * Common view of an espionage target screen, shared by the user, alliance and non-player entities.
 * At most one of getSpyUser and getSpyAlliance is non-null in the shown implementations.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

public interface IEspionageEntity extends Serializable {
	boolean hasSpiesInfiltrated();

	boolean isLastReportAvailable();

    boolean canMassInfiltrate();

	HoldingItem[] getHoldings();

	SpyUser getSpyUser();

	SpyAlliance getSpyAlliance();

    int getEspionageLevelOwn();

	int getEspionageLevelAlliance();

	int getEspionageLevelEmperor();
}
