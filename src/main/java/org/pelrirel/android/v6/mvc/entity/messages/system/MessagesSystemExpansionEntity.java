/*
 * Describes an expansion: its name, holding id and type, terrain type, and three lists of special
 * bonuses, terrain modifiers and governor skill bonuses, all readable through IExpansionItem.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemExpansionEntity extends BaseEntity {
	private static final long serialVersionUID = 9006869069091273536L;
	public SpecialBonus[] specialBonus;
	public String terrainType;
	public TerrainModifiersItem[] terrainModifiers;
	public int holdingId;
	public int holdingType;
	public String expansionName;
	public GovernorSkillBonusesItem[] governorSkillBonuses;

	/**
	 * The title field cannot be reached through IExpansionItem; for every special bonus, getValue
	 * gives null and isPositive gives false.
	 */
	public static class SpecialBonus implements IExpansionItem {
		private static final long serialVersionUID = 7500913247049288653L;
		public String title;
		public String text;

		@Override
		public String getText() {
			return text;
		}

		@Override
		public String getValue() {
			return null;
		}

		@Override
		public boolean isPositive() {
			return false;
		}
	}

	/**
	 * Only this item type takes its positive flag from data.
	 */
	public static class TerrainModifiersItem implements IExpansionItem {
		private static final long serialVersionUID = 202897629903266108L;
		public boolean isPositive;
		public String text;
		public String value;

		@Override
		public String getText() {
			return text;
		}

		@Override
		public String getValue() {
			return value;
		}

		@Override
		public boolean isPositive() {
			return isPositive;
		}
	}

	/**
	 * Text and value come from the fields, and isPositive is fixed at false.
	 */
	public static class GovernorSkillBonusesItem implements IExpansionItem {
		private static final long serialVersionUID = -1146449909335602661L;
		public String text;
		public String value;

		@Override
		public String getText() {
			return text;
		}

		@Override
		public String getValue() {
			return value;
		}

		@Override
		public boolean isPositive() {
			return false;
		}
	}
}
