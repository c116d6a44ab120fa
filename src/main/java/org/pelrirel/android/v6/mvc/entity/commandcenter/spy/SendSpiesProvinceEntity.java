/*
 * The data for sending spies into a player's province, read through ISendSpies. getSpyUser returns
 * the stored user and getSpyAlliance always returns null. The remaining getters return their
 * fields unchanged, and the plain espionageLevel has no interface getter.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SendSpiesProvinceEntity extends BaseEntity implements ISendSpies {
	private static final long serialVersionUID = 6950488596983216050L;

	public SpyUser user;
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
	 * Returns the stored reference, which is null until a user is assigned.
	 */
	@Override
	public SpyUser getSpyUser() {
		return user;
	}

	@Override
	public SpyAlliance getSpyAlliance() {
		return null;
	}
}
