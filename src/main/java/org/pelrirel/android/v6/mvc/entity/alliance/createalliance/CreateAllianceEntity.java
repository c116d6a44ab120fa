/*
 * Holds a single boolean success flag for an alliance creation result, alongside whatever
 * BaseEntity declares.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.createalliance;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CreateAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = -9026407138787246195L;
	
	public boolean success;
}
