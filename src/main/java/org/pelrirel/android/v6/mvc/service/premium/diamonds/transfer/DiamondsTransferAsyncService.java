/*
 * Declares asynchronous calls for moving diamonds, all returning DiamondsTransferEntity: two loads
 * without arguments and two actions keyed by realmId and points.
 */
package org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer;

import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DiamondsTransferAsyncService extends AsyncService {

	@ServiceMethod("64200")
	DiamondsTransferEntity loadGet();

	/**
	 * sendDiamonds and getDiamonds take identical argument keys and types and differ only in their
	 * service id.
	 */
	@ServiceMethod("64201")
	DiamondsTransferEntity sendDiamonds(@Param("realmId") int realmId,
			@Param("points") int points);

	@ServiceMethod("64202")
	DiamondsTransferEntity getDiamonds(@Param("realmId") int realmId,
			@Param("points") int points);

	@ServiceMethod("64203")
	DiamondsTransferEntity loadSend();
}
