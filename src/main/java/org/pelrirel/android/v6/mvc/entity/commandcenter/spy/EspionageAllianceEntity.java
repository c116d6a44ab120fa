/*
 * Describes espionage against an alliance as an IEspionageEntity. getSpyUser always returns null,
 * while getSpyAlliance builds a SpyAlliance from the alliance id, name and points, so callers can
 * tell this target kind by which of the two is non-null. The other getters return their fields
 * unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageAllianceEntity extends BaseEntity implements IEspionageEntity {

	private static final long serialVersionUID = 383712187430586705L;

	/**
	 * The plain espionageLevel has no getter in IEspionageEntity. Only the own, alliance and
	 * emperor levels do.
	 */
	public int espionageLevel;
    public int espionageLevelOwn;
    public int espionageLevelAlliance;
    public int espionageLevelEmperor;
	public boolean haveSpiesInfiltrated;
	public boolean isLastReportAvailable;
	public HoldingItem[] holdings;
	public int allianceId;
	public String allianceName;
	public long alliancePoints;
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

	@Override
	public SpyUser getSpyUser() {
		return null;
	}

	@Override
	public SpyAlliance getSpyAlliance() {
		// Builds a new SpyAlliance on every call from the field values at that moment, so two
		// calls return distinct instances.
		return new SpyAlliance(allianceId, allianceName, alliancePoints);
	}
}
