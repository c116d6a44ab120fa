/*
 * Declares the diamond quota requests: set the global quota, set one member's quota, reset all,
 * and load. Each replies with the quotas tab entity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceDiamondsTreasuryQuotasService extends AsyncService {

	@ServiceMethod("51900")
	AllianceDiamondTreasuryQuotasTabEntity setGlobalQuota(@Param("quota") long quota);

	/**
	 * userId is a boxed Integer, and quota is a long, the same width as the global quota.
	 */
	@ServiceMethod("51901")
	AllianceDiamondTreasuryQuotasTabEntity setPersonalQuota(@Param("userId") Integer userId,
			@Param("quota") long quota);

	@ServiceMethod("51902")
	AllianceDiamondTreasuryQuotasTabEntity resetAll();

	@ServiceMethod("51903")
	AllianceDiamondTreasuryQuotasTabEntity load();
}
