/*
 * Response entity for an alliance's home screen: its name and id, whether it is the user's own,
 * and flags for elections, candidacy, holdings, candidate viewing and inviting.
 */
package org.pelrirel.android.v6.mvc.entity.alliance;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceHomeEntity extends BaseEntity {

	private static final long serialVersionUID = 6248733199096415310L;

	public String name;
	public int allianceId;
	public boolean isMyAlliance;
	public boolean hasElections;
	public boolean isMemberCandidate;
	public boolean hasHoldings;
	public boolean canViewCandidates;
	public boolean canInvite;

}
