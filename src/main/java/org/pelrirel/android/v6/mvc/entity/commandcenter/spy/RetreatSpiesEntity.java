/*
 * Returns the result of recalling spies from one holding: how many are returning, the time until
 * they arrive and the holding id.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RetreatSpiesEntity extends BaseEntity {

	private static final long serialVersionUID = 6891195678439565203L;

	public int returningSpies;
	public int returningIn;
	public int holdingId;

}
