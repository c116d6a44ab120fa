/*
 * Groups the premium screen's asynchronous calls under the consecutive ids 63600 to 63607. They
 * return home, activation, holiday protection, vault and vacation entities. Three calls return
 * PremiumActivateExtendEntity and two return HolidayProtectionEntity, so loads and the actions
 * that change the same state share one result type.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PremiumAsyncService extends AsyncService {

	@ServiceMethod("63600")
	PremiumHomeEntity loadPremiumHomeView();

	@ServiceMethod("63601")
	PremiumActivateExtendEntity loadPremium();

	@ServiceMethod("63602")
	HolidayProtectionEntity activateHoliday();

	/**
	 * The rank is sent as a string under the "memberRank" key, and it is the only argument any
	 * call here takes.
	 */
	@ServiceMethod("63603")
	PremiumActivateExtendEntity activateOrExtend(@Param("memberRank") String memberRank);

	@ServiceMethod("63604")
	VaultEntity loadVault();

	@ServiceMethod("63605")
	VacantionModEntity loadVacantion();

	@ServiceMethod("63606")
	HolidayProtectionEntity loadHoliday();

	@ServiceMethod("63607")
	PremiumActivateExtendEntity activateVacantion();
}
