/*
 * Declares the diamond treasury requests: draw and donate diamonds, load the actions tab, load the
 * total, and load a page of the diamond log. Draw, donate and load share the actions tab entity,
 * so a draw or donation reply has the same shape as a load.
 */
package org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceDiamondsTreasuryActionsService extends AsyncService {

	@ServiceMethod("51800")
	AllianceDiamondTreasuryActionsTabEntity draw(@Param("diamonds") int diamonds);

	/**
	 * The anonymous flag is sent with every donation as its own key.
	 */
	@ServiceMethod("51801")
	AllianceDiamondTreasuryActionsTabEntity donate(@Param("diamonds") int diamonds,
			@Param("anonymous") boolean anonymous);

	@ServiceMethod("51802")
	AllianceDiamondTreasuryTotalEntity loadTotal();

	@ServiceMethod("51803")
	AllianceDiamondTreasuryDiamondLogEntity loadDiamondsLog(@Param("page") int page);

	@ServiceMethod("51804")
	AllianceDiamondTreasuryActionsTabEntity load();
}
