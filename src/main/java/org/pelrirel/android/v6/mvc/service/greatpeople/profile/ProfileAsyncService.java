package org.pelrirel.android.v6.mvc.service.greatpeople.profile;

import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ProfileAsyncService extends AsyncService {

	@ServiceMethod("58000")
	ProfileTabEntity loadPendingToCourtPersonProfile(@Param("personId") int personId);

	@ServiceMethod("58001")
	ProfileTabEntity loadProfile(@Param("generalId") int generalId);
}
