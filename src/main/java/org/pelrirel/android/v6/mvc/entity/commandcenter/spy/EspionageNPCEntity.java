/*
 * Describes espionage against a non-player target as an IEspionageEntity. Both getSpyUser and
 * getSpyAlliance always return null, so no user or alliance object is built, and the target owner
 * is kept only as the toOwnerId number. The remaining getters return their fields unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageNPCEntity extends BaseEntity implements IEspionageEntity {

	private static final long serialVersionUID = 8773567310899765923L;

	public int espionageLevel;
    public int espionageLevelOwn;
    public int espionageLevelAlliance;
    public int espionageLevelEmperor;
	public boolean haveSpiesInfiltrated;
	public boolean isLastReportAvailable;
	public HoldingItem[] holdings;
	/**
	 * This owner id is not exposed through IEspionageEntity, so callers need the concrete type to
	 * read it.
	 */
	public int toOwnerId;
    public boolean canMassInfiltrate;
    
	@Override
	public boolean hasSpiesInfiltrated() {
		return haveSpiesInfiltrated;
	}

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
	public HoldingItem[] getHoldings() {
		return holdings;
	}

	@Override
	public boolean isLastReportAvailable() {
		return isLastReportAvailable;
	}

    @Override
    public boolean canMassInfiltrate() {
        return canMassInfiltrate;
    }

	/**
	 * Always null. Callers that branch on user versus alliance must also handle both being null.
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
