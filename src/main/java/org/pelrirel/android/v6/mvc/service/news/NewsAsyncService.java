/*
 * Declares news calls: loading current news, loading the archive list, marking news as read, and
 * opening one archived item by newsId. Only the last call takes an argument. Each returns its own
 * entity type, with codes 62700 to 62703.
 */
package org.pelrirel.android.v6.mvc.service.news;

import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface NewsAsyncService extends AsyncService {

	@ServiceMethod("62700")
	NewsCurrentEntity loadCurrentNews();

	@ServiceMethod("62701")
	NewsArchiveListEntity loadArchiveNews();

	@ServiceMethod("62702")
	MarkAsReadEntity markAsReadNews();

	@ServiceMethod("62703")
	NewsArchiveEntity openArchiveNews(@Param("newsId") int newsId);
}
