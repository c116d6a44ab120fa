/*
 * Holds the current realm's calendar: its end state and remaining time, speed, era and
 * instant-build limits, plus lists of recent and upcoming realms. Each Realm carries its timing,
 * URL and language info, along with a ViewConfig taken from ChooseRealmEntity.
 */
package org.pelrirel.android.v6.mvc.entity.calendar;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;

public class CalendarEntity extends BaseEntity {

	private static final long serialVersionUID = -6593858849379251544L;

	public static class LanguageInfo implements Serializable {

		private static final long serialVersionUID = 2990472471513176725L;
		public String code;
		/**
		 * version is a long here, while the LanguageInfo classes in ChooseRealmEntity use an int.
		 */
		public long version;
	}

	public static class Realm implements Serializable {

		private static final long serialVersionUID = -7509964961592789219L;
		public String ioVersion;
		public String name;
		public String endDate;
		public String startData;
		public int nomer;
		public int rulesId;
		public int speed;
		public boolean isNewRealm;
		public boolean hasReg;
		public long openedTime;
		public long upcomingTime;
		public String realmUrl;
		public LanguageInfo languageInfo;
		public boolean isInVacationMode;
		public ChooseRealmEntity.ViewConfig viewConfig;
	}

	public boolean isEndless;
	public boolean isPlannedEnd;
	public String endDate;
	public long remainingTime;
	public String name;
	public int speed;
	public int eraNum;
	public int maxInstantConstruction;
	public int maxInstantResearch;
	public int allianceLoyaltyStatusTimeCoeff;
	public Realm latestRealms[];
	public Realm upcomingRealms[];

}
