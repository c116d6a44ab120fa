/*
 * Holds an enemy vassal with the same identity fields as AllyVassalEntity, but its permission
 * flags sit in the nested availableActions. That object is null until assigned, so reading canSpy
 * needs a null check first.
 */
package org.pelrirel.android.v6.mvc.entity.map.vassal;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EnemyVassalEntity extends BaseEntity {

	private static final long serialVersionUID = 7540616782303168625L;
	
	public int x;
	public int y;
	public int points;
	public String userName;
	public String allianceName;
	public int vassalId;
	public int distance;
	public String vassalName;
	public int userId;
	public int allianceId;
	public AvailableActions availableActions;
	
	public static class AvailableActions implements Serializable {
		
		private static final long serialVersionUID = 7666592885413854930L;
		public boolean canSpy;
		public boolean canTurnIntoVassal;
		public boolean canAddBookmark;
	}
}
