/*
 * A single news entry whose title, text and date are kept as unparsed strings.
 */
package org.pelrirel.android.v6.mvc.entity.news;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NewsArchiveEntity extends BaseEntity {

	public String title;
	public String text;
	public String date;
	
}
