/*
 * Declares the alliance description requests: load the description, report an avatar or a
 * description by id, open another alliance's description, and change the acceptance method.
 */
package org.pelrirel.android.v6.mvc.service.alliance.description;

import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceDescriptionAsyncService extends AsyncService {

	@ServiceMethod("50600")
	AllianceDescriptionEntity loadAllianceDescrption();

	@ServiceMethod("50601")
	AllianceDescriptionEntity reportAvatar(@Param("id") int id);

	@ServiceMethod("50602")
	AllianceDescriptionEntity reportDescription(@Param("id") int id);

	@ServiceMethod("50603")
	AllianceDescriptionEntity openOtherAllianceDescription(@Param("allianceId") int allianceId);

	/**
	 * Unlike the other calls here, this one sends no params and replies with only a request
	 * result. Its reply carries no description to redraw from.
	 */
	@ServiceMethod("50604")
	RequestResultEntity changeAcceptanceMethod();
}
