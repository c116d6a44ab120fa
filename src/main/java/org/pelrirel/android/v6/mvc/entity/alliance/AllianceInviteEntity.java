/*
 * Adds a success flag for alliance invites to a player search result.
 */
package org.pelrirel.android.v6.mvc.entity.alliance;

import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;

public class AllianceInviteEntity extends SearchPlayerEntity {
	private static final long serialVersionUID = -5817727639368271393L;
	public boolean success;
}
