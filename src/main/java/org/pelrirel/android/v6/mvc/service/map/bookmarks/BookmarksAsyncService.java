/*
 * Declares bookmark calls with codes 59400 to 59404. Delete, share and rename return a
 * PersonalBookmarksEntity, the same type as the plain personal load; only the shared load returns
 * SharedBookmarksEntity.
 */
package org.pelrirel.android.v6.mvc.service.map.bookmarks;

import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BookmarksAsyncService extends AsyncService {

	/**
	 * loadDeletePersonalBookmarks takes all its bookmarkIds as one string, while share and rename
	 * each take a single bookmarkId string.
	 */
	@ServiceMethod("59400")
	PersonalBookmarksEntity loadDeletePersonalBookmarks(@Param("bookmarkIds") String bookmarkIds);

	@ServiceMethod("59401")
	PersonalBookmarksEntity loadPersonalBookmarks();

	@ServiceMethod("59402")
	SharedBookmarksEntity loadSharedBookmarks();

	@ServiceMethod("59403")
	PersonalBookmarksEntity loadPersonalSharedBookmarks(@Param("bookmarkId") String bookmarkId,
			@Param("isShared") boolean isShared);

	@ServiceMethod("59404")
	PersonalBookmarksEntity loadRenamePersonalBookmarks(@Param("bookmarkId") String bookmarkId,
			@Param("name") String name);
}
