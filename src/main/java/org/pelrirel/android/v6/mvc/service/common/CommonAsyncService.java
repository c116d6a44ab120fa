/*
 * Declares rating-related calls. getChestValue returns a SettingsEntity, while the other three
 * return a RequestResultEntity.
 */
package org.pelrirel.android.v6.mvc.service.common;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CommonAsyncService extends AsyncService {

	/**
	 * The rating is a float here but an int in sendRateSelected, so the two calls do not accept
	 * the same argument type.
	 */
	@ServiceMethod("55500")
	SettingsEntity getChestValue(@Param("rating") float rating);

	@ServiceMethod("55501")
	RequestResultEntity claimAppRatedReward();

	@ServiceMethod("55502")
	RequestResultEntity sendRateSelected(@Param("rating") int rating);

	@ServiceMethod("55503")
	RequestResultEntity sendGoogleRateAccepted(@Param("goToGp") int goToGp);
}
