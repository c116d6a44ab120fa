/*
 * Holds one rally point: its name and alliance, whether it is the player's own, its distance and
 * flags for the actions allowed on it.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RallyPointEntity extends BaseEntity {

	private static final long serialVersionUID = -2254669050081644706L;
	public String allianceName;
	public boolean isOwn;
	public int distance;
	public String name;
	public boolean canSpy;
	public boolean canDestroy;
	public boolean canAttack;
	public boolean canAddBookmark;
	public int allianceId;
	public boolean isMemberCandidate;
	public boolean canDonate;
}
