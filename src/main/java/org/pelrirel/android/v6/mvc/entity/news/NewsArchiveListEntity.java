/*
 * List of news headers, each with an id, a title and a date, but no body text.
 */
package org.pelrirel.android.v6.mvc.entity.news;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NewsArchiveListEntity extends BaseEntity {

	public ArchiveNewsItem[] archiveNews;

	/**
	 * The id identifies an entry whose full text is held in a separate entity.
	 */
	public static class ArchiveNewsItem implements Serializable {
		public int id;
		public String title;
		public String date;
	}
}
