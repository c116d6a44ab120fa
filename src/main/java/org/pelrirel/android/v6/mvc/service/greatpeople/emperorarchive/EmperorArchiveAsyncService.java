/*
 * Declares a single call, loadEmperors, under code 68400. It takes an int offset labelled "offset"
 * and returns an EmperorArchiveEntity.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.emperorarchive;

import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface EmperorArchiveAsyncService extends AsyncService {

	@ServiceMethod("68400")
	EmperorArchiveEntity loadEmperors(@Param("offset") int offset);
}
