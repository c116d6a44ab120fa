/*
 * Declares the alliance tax requests: load the tax log, and change the rates, with one int per
 * resource under its own key.
 */
package org.pelrirel.android.v6.mvc.service.alliance.tax;

import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxChangeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceTaxAsyncService extends AsyncService {

	@ServiceMethod("51600")
	AllianceTaxLogEntity loadAllianceTaxes();

	/**
	 * All four rates go in one call, so changing one resource still sends the other three.
	 */
	@ServiceMethod("51601")
	AllianceTaxChangeEntity changeTax(@Param("wood") int wood,
			@Param("iron") int iron,
			@Param("stone") int stone,
			@Param("gold") int gold);
}
