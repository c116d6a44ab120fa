/*
 * Carries the skills offered on level-up, with diamond balance, generation cost and usable items.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class LevelUpEntity extends BaseEntity {
	
	public static class SkillsItem implements Serializable {

		/**
		 * Unlike SkillItem implementations, this type has no level-up flag or accessors, so
		 * callers read its public fields directly.
		 */
		public int id;
		public String name;
		public String description;
		public int level;

	}
	
	public SkillsItem[] skills;
	public int availableDiamonds;
	/**
	 * Diamond price to generate skills, compared against availableDiamonds in the same response.
	 */
	public int generateSkillsDiamondCost;
	public int pendingSkillCount;
	public ImperialItem[] imperialItems;		
}
