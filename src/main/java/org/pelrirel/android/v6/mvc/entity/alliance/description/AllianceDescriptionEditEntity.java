/*
 * Holds one alliance description string for the edit screen, alongside whatever BaseEntity
 * declares.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.description;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDescriptionEditEntity extends BaseEntity {

	private static final long serialVersionUID = 5152313301568392868L;

	public String description;
	
}
