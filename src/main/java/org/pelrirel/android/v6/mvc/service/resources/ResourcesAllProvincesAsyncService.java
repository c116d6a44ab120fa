/*
 * Declares asynchronous calls for hiring workers across all provinces, and every one of them
 * returns ResourcesAllProvincesEntity.
 */
package org.pelrirel.android.v6.mvc.service.resources;

import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ResourcesAllProvincesAsyncService extends AsyncService {

	@ServiceMethod("64600")
	ResourcesAllProvincesEntity hireAll(@Param("provinceId") int provinceId,
			@Param("resourceType") String resourceType,
			@Param("actionMode") String actionMode);

	@ServiceMethod("64601")
	ResourcesAllProvincesEntity hireOptimal();

	@ServiceMethod("64602")
	ResourcesAllProvincesEntity load();

	/**
	 * Overloads hireAll under the same id 64600. It takes two keys, "first" and "second", instead
	 * of provinceId, resourceType and actionMode.
	 */
	@ServiceMethod("64600")
	ResourcesAllProvincesEntity hireAll(@Param("first") String first,
			@Param("second") String second);
}
