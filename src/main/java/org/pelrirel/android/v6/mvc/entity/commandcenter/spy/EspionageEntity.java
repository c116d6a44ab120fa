/*
 * Describes espionage against a single user as an IEspionageEntity. getSpyUser returns the stored
 * user and getSpyAlliance always returns null, the reverse of the alliance variant. Every other
 * getter returns its field unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageEntity extends BaseEntity implements IEspionageEntity {

	private static final long serialVersionUID = 2452538991002788023L;

    public int espionageLevelOwn;
    public int espionageLevelAlliance;
    public int espionageLevelEmperor;
    /**
     * Like the other espionage entities, this plain level has no interface getter.
     */
    public int espionageLevel;
	public boolean haveSpiesInfiltrated;
	public boolean isLastReportAvailable;
	public SpyUser user;
	public  HoldingItem[] holdings;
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
