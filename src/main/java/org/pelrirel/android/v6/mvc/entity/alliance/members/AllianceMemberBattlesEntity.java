/*
 * Holds one page of a member's battles. Each entry carries an id, a date, both side names and
 * whether the attacker won. isLastPage tells a pager when to stop requesting further pages.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceMemberBattlesEntity extends BaseEntity {
	private static final long serialVersionUID = -46606593060207132L;
	public boolean isLastPage;
	public BattlesItem[] battles;

	public static class BattlesItem implements Serializable {
		private static final long serialVersionUID = -4449941152305667581L;
		/**
		 * Both id and date are strings rather than numbers.
		 */
		public String id;
		public String date;
		public String attackerName;
		public String defenderName;
		public boolean isAttackerWinner;
	}
}
