/*
 * Response entity that carries only a success flag for a mark-as-read request.
 */
package org.pelrirel.android.v6.mvc.entity.news;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MarkAsReadEntity extends BaseEntity {
	private static final long serialVersionUID = 4610455256430117716L;
	public boolean success;

}
