/*
 * Holds one response for the combined espionage tab: three flags plus three target arrays, for
 * users, alliances and independent cities. All three item types implement IEspionageTabItem, so
 * one list can mix them. Each type returns a fixed code from getType (user 2, alliance 1,
 * independent city 3), which lets callers tell them apart after merging. A getter with no backing
 * field returns a constant 0 or false, so every item answers the whole interface.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageAllTabEntity extends BaseEntity {

	private static final long serialVersionUID = -8771306764838933318L;

	public boolean canRecallAllSpies;
	public boolean isLastPage;
	public boolean hasHistory;
	/**
	 * Each target array is null until assigned, and a merged list has to cope with any of the
	 * three being absent.
	 */
	public UsersItem[] users;
	public AlliancesItem[] alliances;
	public IndependentCitiesItem[] independentCities;

	public static class UsersItem implements Serializable, IEspionageTabItem {

		private static final long serialVersionUID = 6609140412229837223L;

		public int id;
		public int spyCapitalMissionId;
		public boolean canSpyCapital;
		public String name;
		public int distance;
		public boolean isAbandonedEmpire;
		public boolean isBarbarianCamp;
		public int points;
		public int spyCount;
		public int holdingId;

		@Override
		public boolean isAbandonedEmpire() {
			return isAbandonedEmpire;
		}

		@Override
		public boolean canSpyCapital() {
			return canSpyCapital;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getDistance() {
			return distance;
		}

		/**
		 * Users carry no level field, so they report 0 in the shared list. Only
		 * IndependentCitiesItem returns a real level.
		 */
		@Override
		public int getLevel() {
			return 0;
		}

		@Override
		public int getPoints() {
			return points;
		}

		@Override
		public int getSpyCount() {
			return spyCount;
		}

		@Override
		public boolean isBarbarianCamp() {
			return isBarbarianCamp;
		}

		/**
		 * Code 2 marks user rows. Alliances use 1 and independent cities 3, so changing any code
		 * means checking every caller that compares getType.
		 */
		@Override
		public int getType() {
			return 2;
		}

		@Override
		public int getHoldingId() {
			return holdingId;
		}

		/**
		 * Read together with canSpyCapital: the mission id is returned as stored, whatever that
		 * flag says.
		 */
		@Override
		public int getSpyCapitalMissionId() {
			return spyCapitalMissionId;
		}
	}

	public static class AlliancesItem implements Serializable,
			IEspionageTabItem {

		private static final long serialVersionUID = -5328489429250308196L;

		public int id;
		public String name;
		public int distance;
		public int spyCount;

		@Override
		public boolean isAbandonedEmpire() {
			return false;
		}

		@Override
		public boolean canSpyCapital() {
			return false;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getDistance() {
			return distance;
		}

		/**
		 * Alliances have no level or points fields, so both getters report 0.
		 */
		@Override
		public int getLevel() {
			return 0;
		}

		@Override
		public int getPoints() {
			return 0;
		}

		@Override
		public int getSpyCount() {
			return spyCount;
		}

		@Override
		public boolean isBarbarianCamp() {
			return false;
		}

		/**
		 * Code 1 marks alliance rows in a mixed list.
		 */
		@Override
		public int getType() {
			return 1;
		}

		/**
		 * Alliances carry no holding or capital-mission field, so both ids come back as 0.
		 */
		@Override
		public int getHoldingId() {
			return 0;
		}

		@Override
		public int getSpyCapitalMissionId() {
			return 0;
		}

	}

	public static class IndependentCitiesItem implements Serializable,
			IEspionageTabItem {

		private static final long serialVersionUID = 425971869505841447L;

		public int id;
		public String name;
		public int level;
		public int distance;
		public int spyCount;

		@Override
		public boolean isAbandonedEmpire() {
			return false;
		}

		@Override
		public boolean canSpyCapital() {
			return false;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getDistance() {
			return distance;
		}

		/**
		 * This is the only tab item type whose getLevel is backed by a field, for example a city
		 * with level 4 reports 4 where users and alliances report 0.
		 */
		@Override
		public int getLevel() {
			return level;
		}

		@Override
		public int getPoints() {
			return 0;
		}

		@Override
		public int getSpyCount() {
			return spyCount;
		}

		@Override
		public boolean isBarbarianCamp() {
			return false;
		}

		/**
		 * Code 3 marks independent-city rows in a mixed list.
		 */
		@Override
		public int getType() {
			return 3;
		}

		@Override
		public int getHoldingId() {
			return 0;
		}

		@Override
		public int getSpyCapitalMissionId() {
			return 0;
		}
	}

}
