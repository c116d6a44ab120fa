/*
 * Declares general and governor tab calls with codes 57800 to 57808. Load, train, instant train
 * and skill reset each come as a general and governor pair on consecutive codes; each takes only
 * personId and returns GeneralGovernorTabEntity.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.profile;

import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.service.inventory.OldParams;

public interface GeneralGovernorTabAsyncService extends AsyncService {

	@ServiceMethod("57800")
	GeneralGovernorTabEntity loadGeneralTab(@Param("personId") int personId);

	@ServiceMethod("57801")
	GeneralGovernorTabEntity loadGovernorTab(@Param("personId") int personId);

	@ServiceMethod("57802")
	GeneralGovernorTabEntity trainGeneral(@Param("personId") int personId);

	@ServiceMethod("57803")
	GeneralGovernorTabEntity trainGovernor(@Param("personId") int personId);

	/**
	 * The instant-train calls take the same single personId as the plain train calls, so within
	 * each general or governor pair they differ only by code.
	 */
	@ServiceMethod("57804")
	GeneralGovernorTabEntity instantTrainGeneral(@Param("personId") int personId);

	@ServiceMethod("57805")
	GeneralGovernorTabEntity instantTrainGovernor(@Param("personId") int personId);

	@ServiceMethod("57806")
	GeneralGovernorTabEntity resetSkillsGeneral(@Param("personId") int personId);

	@ServiceMethod("57807")
	GeneralGovernorTabEntity resetSkillsGovernor(@Param("personId") int personId);

	/**
	 * useItem does not follow the pattern above. It takes an ImperialItem and the inventory
	 * package's OldParams, and returns ImperialItemsBaseEntity instead of the tab entity.
	 */
	@ServiceMethod("57808")
	ImperialItemsBaseEntity useItem(@Param("item") ImperialItem item,
			@Param("params") OldParams params);
}
