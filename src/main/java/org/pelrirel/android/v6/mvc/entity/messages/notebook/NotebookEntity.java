/*
 * Holds one note's title and text plus the ids of the next and previous notes.
 */
package org.pelrirel.android.v6.mvc.entity.messages.notebook;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NotebookEntity extends BaseEntity {
	private static final long serialVersionUID = -7468116883807013488L;
	public String title;
	public String text;
	public int nextNoteId;
	public int previousNoteId;
}
