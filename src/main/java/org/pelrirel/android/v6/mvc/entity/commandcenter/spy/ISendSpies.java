/*
 * The read-only view that the send-spies entities share: available spies, target holdings, the
 * user or alliance, and the three espionage levels.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

public interface ISendSpies extends Serializable {
	int getSpyCount();
	HoldingItem[] getHoldings();
	SpyUser getSpyUser();
	SpyAlliance getSpyAlliance();

	int getEspionageLevelOwn();

	int getEspionageLevelAlliance();

	int getEspionageLevelEmperor();
}
