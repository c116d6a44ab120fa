/*
 * Declares the tutorial calls of the async service layer. Each method carries its own
 * @ServiceMethod id and returns a TutorialResponseEntity, and only the beginner protection call
 * takes an argument, the isUserEngaged flag.
 */
package org.pelrirel.android.v6.mvc.service.tutotial;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TutorialService extends AsyncService {

	@ServiceMethod("67100")
	TutorialResponseEntity doCurrentStep();

	@ServiceMethod("67101")
	TutorialResponseEntity doReward();

	@ServiceMethod("67102")
	TutorialResponseEntity doActivateBeginnerProtection(@Param("isUserEngaged") boolean isUserEngaged);
}
