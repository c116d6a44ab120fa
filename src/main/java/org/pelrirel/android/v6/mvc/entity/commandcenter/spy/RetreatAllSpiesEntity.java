/*
 * Holds only the success flag of recalling all spies.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RetreatAllSpiesEntity extends BaseEntity {

	private static final long serialVersionUID = -8741143015586081495L;

	public boolean success;

}
