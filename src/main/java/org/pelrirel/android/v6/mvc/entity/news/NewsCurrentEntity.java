/*
 * Current news as an array of entries, each with title, text and date strings.
 */
package org.pelrirel.android.v6.mvc.entity.news;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NewsCurrentEntity extends BaseEntity {

	public NewsItem[] news;

	public static class NewsItem implements Serializable {
		public String title;
		public String text;
		public String date;
	}
}
