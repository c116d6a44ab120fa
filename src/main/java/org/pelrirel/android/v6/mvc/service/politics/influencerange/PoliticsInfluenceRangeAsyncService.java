/*
 * Declares one call, code 62900, that loads the politics influence range with no arguments.
 */
package org.pelrirel.android.v6.mvc.service.politics.influencerange;

import org.pelrirel.android.v6.mvc.entity.politics.influencerange.PoliticsInfluenceRangeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PoliticsInfluenceRangeAsyncService extends AsyncService {

	@ServiceMethod("62900")
	PoliticsInfluenceRangeEntity loadInfuluenceRange();
}
