package org.pelrirel.android.v6.mvc.service.commandcenter.campaign;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CampaingAsyncService extends AsyncService {

	@ServiceMethod("54000")
	AttackEntity openCampaign();

	@ServiceMethod("9999")
	AttackEntity loadNext();

	@ServiceMethod("9999")
	AttackEntity loadPrevious(@Param("to") String to);
}
