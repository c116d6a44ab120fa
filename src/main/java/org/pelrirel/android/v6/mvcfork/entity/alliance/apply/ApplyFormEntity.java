/*
 * Data holder for an alliance application form: alliance name and id, free slot count, position
 * names.
 */
package org.pelrirel.android.v6.mvcfork.entity.alliance.apply;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ApplyFormEntity extends BaseEntity {

	private static final long serialVersionUID = -2393359628440894642L;

	public String allianceName;
	public int allianceId;
	public int freeSlots;
	public String[] positions;

}
