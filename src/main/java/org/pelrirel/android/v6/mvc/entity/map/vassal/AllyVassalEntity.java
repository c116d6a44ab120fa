/*
 * Holds one ally vassal: an x/y pair, points, distance, vassal, user and alliance ids with their
 * names, and a bookmark flag.
 */
package org.pelrirel.android.v6.mvc.entity.map.vassal;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllyVassalEntity extends BaseEntity {
	
	private static final long serialVersionUID = -8217369205973356979L;
	
	public int x;
	public int y;
	public int points;
	public int vassalId;
	public int distance;
	public String userName;
	public String allianceName;
	public String vassalName;
	public int userId;
	public int allianceId;
	public boolean canAddBookmark;
}
