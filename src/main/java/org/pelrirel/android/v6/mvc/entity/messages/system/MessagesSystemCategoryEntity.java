/*
 * Holds a page of system messages in one category, with an isLast flag. Each item has an id, a
 * time, a read flag, a template id and a broad Data record of named fields with nested holding and
 * resource values. Each item also carries a SystemMessageType, whose fromValue turns an int code
 * into a constant.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemCategoryEntity extends BaseEntity {
	private static final long serialVersionUID = -3322530216361815385L;
	public boolean isLast;
	public ItemsItem[] items;
	
	/**
	 * templateId and messageType are separate fields, and nothing here derives one from the other.
	 */
	public static class ItemsItem implements Serializable {
		private static final long serialVersionUID = 1907794269610928122L;
		public int messageId;
		public String time;
		public boolean isRead;
		public int templateId;
		/**
		 * Any Data field left unassigned keeps its Java default (null, 0 or false), so readers
		 * should check for those values before using them.
		 */
		public Data data;
		public SystemMessageType messageType;

		public static class Data implements Serializable {
			private static final long serialVersionUID = 8771783924493606992L;
			public Holding attackerHolding;
			public String attackerName;
			public Holding defenderHolding;
			public String defenderName;
			public boolean hasDynastyMarriage;
			public String fatherName;
			public String motherName;
			public String babyName;
			public String babyGender;
			public int standings;
			public String link;
			public String linkTittle;
			public String locationName;
			public int reportId;
			public String alliedAllianceName;
			public String emperorName;
			public String newEmperorName;
			public String newHeirName;
			public String inviterPosition;
			public int inviteId;
			public int userId;
			public String userName;
			public String realmName;
			public int allianceId;
			public String allianceName;
			public int militaryPoints;
			public String greatPersonGender;
			public String greatPersonName;
			public int greatPersonId;
			public String enemyName;
			public String ticketNumber;
			public String npcType;
			public int diamonds;
			public int chestCategoryId;
			public int points;
			public boolean isAlive;
			public String messageKey;
			public Resources resources;
			public String winnerName;
			public int defenderProvinceType;
			public int provinceTypeId;
			public String battleType;
			public boolean isWinner;
			public int lostPopulation;
			public String text;
			public boolean isOutgoing;
			public String countryName;
			public boolean stillActive;
			public String date;
			
			public static class Holding implements Serializable {
				public int type;
				public int number;
			}
			
			/**
			 * Unlike the Resources type for army arrivals, these amounts are long and include
			 * population.
			 */
			public static class Resources implements Serializable {
				public long wood;
				public long stone;
				public long iron;
				public long gold;
				public long population;
			}
		}

		/**
		 * Each constant carries an int code from 0 to 4 in its value field.
		 */
		public static enum SystemMessageType {
			DEFAULT(0), RESOURCES_AND_POINTS(1), ONLY_POINTS(2), CHEST_AND_POINTS(3), PILLAGE_AND_POINTS(4);

			public final int value;

			SystemMessageType(int value) {
				this.value = value;
			}

			/**
			 * Maps a code to its constant with a switch: fromValue(3) gives CHEST_AND_POINTS,
			 * while 0 and any unknown code such as 7 or -1 give DEFAULT, so the result's value is
			 * 0 even when the input was not.
			 */
			public static SystemMessageType fromValue(final int value) {
				switch (value) {
					case 0:
						return DEFAULT;
					case 1:
						return RESOURCES_AND_POINTS;
					case 2:
						return ONLY_POINTS;
					case 3:
						return CHEST_AND_POINTS;
					case 4:
						return PILLAGE_AND_POINTS;
					default:
						return DEFAULT;
				}
			}
		}
	}
}
