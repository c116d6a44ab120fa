/*
 * Declares the wonder actions of the async service layer. Activating and building both take a
 * wonder id and reply with a WondersListEntity.
 */
package org.pelrirel.android.v6.mvc.service.wonders;

import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface WonderAsyncService extends AsyncService {

	@ServiceMethod("67600")
	WondersListEntity activate(@Param("wonderId") int wonderId);

	@ServiceMethod("67601")
	WondersListEntity build(@Param("wonderId") int wonderId);
}
