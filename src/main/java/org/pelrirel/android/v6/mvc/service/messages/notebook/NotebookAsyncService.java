/*
 * Declares notebook calls. Creating, editing and deleting notes return a MessageEntity. Loading
 * the list, a page or the latest notes returns a NotebookListEntity, and opening one note returns
 * a NotebookEntity.
 */
package org.pelrirel.android.v6.mvc.service.messages.notebook;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface NotebookAsyncService extends AsyncService {

	@ServiceMethod("61700")
	MessageEntity create(@Param("title") String title,
			@Param("content") String content);

	@ServiceMethod("61701")
	NotebookListEntity load();

	@ServiceMethod("61702")
	NotebookEntity open(@Param("noteId") int noteId);

	@ServiceMethod("61703")
	NotebookListEntity loadPage(@Param("pageNumber") int pageNumber);

	/**
	 * Takes an array of boxed Integer ids, so several notes can be deleted in one call; the whole
	 * array goes out under the single name "noteIds".
	 */
	@ServiceMethod("61704")
	MessageEntity delete(@Param("noteIds") Integer[] noteIds);

	@ServiceMethod("61705")
	MessageEntity edit(@Param("noteId") int noteId,
			@Param("title") String title,
			@Param("content") String content);

	@ServiceMethod("61706")
	NotebookListEntity loadLatest();
}
