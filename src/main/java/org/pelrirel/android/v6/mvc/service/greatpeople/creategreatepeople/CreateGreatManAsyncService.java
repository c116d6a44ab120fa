/*
 * Declares two calls, createGreatMan under code 57200 and loadCreateGreatMan under 57201.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.creategreatepeople;

import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.CreatedManEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CreateGreatManAsyncService extends AsyncService {

	@ServiceMethod("57200")
	CreatedManEntity createGreatMan(@Param("avatarId") int avatarId,
			@Param("gender") int gender,
			@Param("position") int position,
			@Param("skill1") int skill1,
			@Param("skill2") int skill2,
			@Param("skill3") int skill3,
			@Param("skill4") int skill4,
			@Param("firstNameId") int firstNameId,
			@Param("lastNameId") int lastNameId);

	@ServiceMethod("57201")
	GreatManEntity loadCreateGreatMan();
}
