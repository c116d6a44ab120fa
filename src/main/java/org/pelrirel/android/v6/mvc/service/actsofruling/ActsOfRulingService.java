/*
 * Declares the acts-of-ruling requests: start one, claim one, claim all, and load a page. Every
 * reply is the whole acts-of-ruling entity.
 */
package org.pelrirel.android.v6.mvc.service.actsofruling;

import org.pelrirel.android.v6.mvc.entity.actsofruling.ActsOfRulingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ActsOfRulingService extends AsyncService {

	@ServiceMethod("50100")
	ActsOfRulingEntity startActOfRuling(@Param("tabIdx") int tabIdx,
			@Param("id") int id);

	/**
	 * The three tab arguments use different keys (tabIdx, tabIdx2, tabIndex3). The Param strings
	 * are the keys actually sent, so renaming one changes the request.
	 */
	@ServiceMethod("50101")
	ActsOfRulingEntity claimActOfRuling(@Param("tabIdx2") int tabIdx2,
			@Param("id") int id);

	@ServiceMethod("50102")
	ActsOfRulingEntity claimAllActOfRuling(@Param("tabIndex3") int tabIndex3);

	@ServiceMethod("50103")
	ActsOfRulingEntity loadActsOfRuling(@Param("pageNumber") int pageNumber);
}
