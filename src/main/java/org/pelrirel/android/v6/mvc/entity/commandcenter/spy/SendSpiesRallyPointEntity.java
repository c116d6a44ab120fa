/*
 * Exposes the data filled in by SendSpiesRallyPointDeserializer through ISendSpies. Fields are
 * package-private so the deserializer, in the same package, can set them directly.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SendSpiesRallyPointEntity extends BaseEntity implements
		ISendSpies {

	private static final long serialVersionUID = 2041832620085793493L;
	int espionageLevel;
	int spyCount;
	HoldingItem[] holdings;
	/**
	 * Built on the first getSpyAlliance call and cached. Changes to allianceId, allianceName or
	 * alliancePoints after that call are not reflected in the returned object.
	 */
	private SpyAlliance alliance;
	String allianceName;
	int allianceId;
	long alliancePoints;
	int espionageLevelOwn;
	int espionageLevelAlliance;
	int espionageLevelEmperor;

	@Override
	public final int getSpyCount() {
		return spyCount;
	}

	@Override
	public final HoldingItem[] getHoldings() {
		return holdings;
	}

	@Override
	public final SpyAlliance getSpyAlliance() {
		if (alliance == null) {
			alliance = new SpyAlliance(allianceId, allianceName, alliancePoints);
		}
		return alliance;
	}

	/**
	 * No user is attached in this variant, so callers always get null and must handle it.
	 */
	@Override
	public final SpyUser getSpyUser() {
		return null;
	}

	@Override
	public final int getEspionageLevelOwn() {
		return espionageLevelOwn;
	}

	@Override
	public final int getEspionageLevelAlliance() {
		return espionageLevelAlliance;
	}

	@Override
	public final int getEspionageLevelEmperor() {
		return espionageLevelEmperor;
	}
}
