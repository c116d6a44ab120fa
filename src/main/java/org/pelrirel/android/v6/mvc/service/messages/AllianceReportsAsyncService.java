/*
 * Declares one call, code 61200, that loads alliance reports as a NewsArchiveListEntity, the same
 * type the news archive list uses.
 */
package org.pelrirel.android.v6.mvc.service.messages;

import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceReportsAsyncService extends AsyncService {

	@ServiceMethod("61200")
	NewsArchiveListEntity loadAllianceReports();
}
