/*
 * Holds one NPC target on the map: level, army size, id, an exclusivity flag, distance,
 * coordinates and the actions allowed on it.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NpcEntity extends BaseEntity {

	private static final long serialVersionUID = 3650763418729764270L;
	public int level;
	public int totalArmyCount;
	public int id;
	public boolean isExclusive;
	public int distance;
	public int y;
	public int x;
	/**
	 * Uses its own nested AvailableActions type, which cannot be swapped with the one in
	 * BarbarianCampEntity.
	 */
	public AvailableActions availableActions;
	
	/**
	 * The Class AvailableActions.
	 */
	public static class AvailableActions implements Serializable {

		private static final long serialVersionUID = -2751190398269732549L;

		public boolean canAddBookmark;

		public boolean canAnnex;
		
		public boolean canAttack;
		
		public boolean canSpy;
		
		public boolean canTurnIntoVassal;
	}
}
