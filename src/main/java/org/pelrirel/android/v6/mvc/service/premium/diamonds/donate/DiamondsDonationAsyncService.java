/*
 * Declares two asynchronous calls that share DiamondsDonateEntity. load takes no arguments, while
 * donate sends a nationId and an amount of points.
 */
package org.pelrirel.android.v6.mvc.service.premium.diamonds.donate;

import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DiamondsDonationAsyncService extends AsyncService {

	@ServiceMethod("64100")
	DiamondsDonateEntity load();

	@ServiceMethod("64101")
	DiamondsDonateEntity donate(@Param("nationId") int nationId,
			@Param("points") int points);
}
