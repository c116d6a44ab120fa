/*
 * Result of creating a person: a success flag and the new person's id, which stays 0 until set.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CreatedManEntity extends BaseEntity {

	private static final long serialVersionUID = -6823576508445185543L;
	
	public boolean success;
	public int personId;
	
}
