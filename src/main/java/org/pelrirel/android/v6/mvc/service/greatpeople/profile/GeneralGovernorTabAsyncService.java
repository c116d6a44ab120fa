package org.pelrirel.android.v6.mvc.service.greatpeople.profile;

import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface GeneralGovernorTabAsyncService extends AsyncService {

	@ServiceMethod("57800")
	GeneralGovernorTabEntity loadGeneralTab(@Param("personId") int personId);

	@ServiceMethod("57801")
	GeneralGovernorTabEntity loadGovernorTab(@Param("personId") int personId);
}
