/*
 * Describes the available governments in a map keyed by string, with the current one held as an
 * int. It also carries a change warning, extra bonuses and anarchy timing.
 */
package org.pelrirel.android.v6.mvc.entity.governments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class GovernmentsEntity extends BaseEntity {

	public boolean canUse;
	public String changeGovernmentInfo;
	public int currentGovernment;
	public String cantActivateInfo;
	public boolean isSuccessful;
	/**
	 * Keys are Strings while currentGovernment is an int, so a lookup must convert the int first.
	 */
	public Map<String, Government> governments;
	public Warning changeWarning;
	public AdditionalBonusses additionalBonusses;
	public AnarchyData anarchyData;

	public static class Government implements Serializable {

		public String title;
		public String[] positives;
		public String[] negatives;
		public String slogan;
	}

	public static class Warning implements Serializable {

		public String[] negatives;
		public String message;
	}

	/**
	 * Effects are held in mutable ArrayLists, unlike the String arrays used by the other nested
	 * classes.
	 */
	public static class AdditionalBonusses implements Serializable {

		public boolean canOpenScreen;
		public ArrayList<String> positiveEffects;
		public ArrayList<String> negativeEffects;
		public int daysFromLastGeneration;
		public int daysPerGeneration;
	}

	public static class AnarchyData implements Serializable {
		
		public int previousGovernment;
		public int nextGovernment;
		public long timeLeft;
	}
}
