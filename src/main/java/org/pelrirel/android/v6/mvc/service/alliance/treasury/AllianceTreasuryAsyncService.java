/*
 * Declares the treasury requests: donate resources, load the donate tab, and load all donations. A
 * donation replies with the donate tab entity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.treasury;

import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceTreasuryAsyncService extends AsyncService {

	/**
	 * The argument is the controller's own Resource type, sent whole under the resource key, so
	 * this interface depends on the controller package.
	 */
	@ServiceMethod("51700")
	AllianceTreasuryDonateTabEntity donate(@Param("resource") AllianceTreasuryController.Resource resource);

	@ServiceMethod("51701")
	AllianceTreasuryDonateTabEntity loadDonate();

	@ServiceMethod("51702")
	AllianceTreasuryAllDonationsTabEntity loadAllDonations();
}
