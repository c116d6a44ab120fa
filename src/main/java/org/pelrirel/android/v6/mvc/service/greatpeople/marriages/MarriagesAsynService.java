/*
 * Declares two calls without arguments, load under code 57700 and loadHistory under 57701, and
 * both return a MarriagesEntity.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.marriages;

import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MarriagesAsynService extends AsyncService {

	@ServiceMethod("57700")
	MarriagesEntity load();

	@ServiceMethod("57701")
	MarriagesEntity loadHistory();
}
