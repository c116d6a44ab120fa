/*
 * Declares the campaign calls. openCampaign and the loadNext/loadPrevious pair return
 * AttackEntity, while sendCampaign returns a SendCampaignEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.campaign;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;

public interface CampaingAsyncService extends AsyncService {

	@ServiceMethod("54000")
	AttackEntity openCampaign();

	/**
	 * loadNext and loadPrevious share code "9999" with the same pair in several other interfaces
	 * here. They are told apart only by method and by the "to" string that loadPrevious adds.
	 */
	@ServiceMethod("9999")
	AttackEntity loadNext();

	@ServiceMethod("9999")
	AttackEntity loadPrevious(@Param("to") String to);

	@ServiceMethod("54001")
	SendCampaignEntity sendCampaign(@Param("time") int time, @Param("units") Units[] units);
}
