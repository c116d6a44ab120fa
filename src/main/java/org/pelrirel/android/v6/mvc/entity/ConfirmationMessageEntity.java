/*
 * Response entity that adds a single confirmation text to the shared fields.
 */
package org.pelrirel.android.v6.mvc.entity;

public class ConfirmationMessageEntity extends BaseEntity {
	private static final long serialVersionUID = 2762131665121832991L;
	public String confirmMessage;
}
