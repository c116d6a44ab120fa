/*
 * Holds one target alliance's summary: name, avatar, counts and points. It also carries a
 * confirmation message string and the current diplomatic relation type as an int code.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SetStandingEntity extends BaseEntity {
	private static final long serialVersionUID = -7776848771670437372L;
	public String name;
    public String avatar;
    public String confirmMessage;
    public int members;
    public int points;
    public int id;
    public int militaryPoints;
    public int currentDiplomaticRelationType;
}
