/*
 * The data for sending spies to a non-player target, read through ISendSpies. Both getSpyUser and
 * getSpyAlliance always return null, so callers have only the holdings and spy count to work with.
 * The plain espionageLevel has no interface getter.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SendSpiesNPCEntity extends BaseEntity implements ISendSpies {
	private static final long serialVersionUID = 316358001331445321L;

	public HoldingItem[] holdings;
	public int spyCount;
	public int espionageLevel;
    public int espionageLevelOwn;
	public int espionageLevelAlliance;
	public int espionageLevelEmperor;

	@Override
	public int getEspionageLevelOwn() {
		return espionageLevelOwn;
	}

	@Override
	public int getEspionageLevelAlliance() {
		return espionageLevelAlliance;
	}

	@Override
	public int getEspionageLevelEmperor() {
		return espionageLevelEmperor;
	}

	@Override
	public int getSpyCount() {
		return spyCount;
	}

	@Override
	public HoldingItem[] getHoldings() {
		return holdings;
	}

	/**
	 * Always null, because a non-player target has no SpyUser. Callers must handle this case.
	 */
	@Override
	public SpyUser getSpyUser() {
		return null;
	}

	@Override
	public SpyAlliance getSpyAlliance() {
		return null;
	}
}
