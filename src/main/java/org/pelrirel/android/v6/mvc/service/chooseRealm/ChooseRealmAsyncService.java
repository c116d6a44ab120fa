/*
 * Declares two calls that return ChooseRealmEntity, and both take a map of string-to-string maps.
 */
package org.pelrirel.android.v6.mvc.service.chooseRealm;

import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ChooseRealmAsyncService extends AsyncService {

	/**
	 * updateViews sends its map under the name "parameters", while load sends the same shape under
	 * "supportedViews", so the two differ in what they send even when given the same map.
	 */
	@ServiceMethod("53500")
	ChooseRealmEntity updateViews(@Param("parameters") Map<String, Map<String, String>> parameters);

	@ServiceMethod("109")
	ChooseRealmEntity load(@Param("supportedViews") Map<String, Map<String, String>> supportedViews);
}
