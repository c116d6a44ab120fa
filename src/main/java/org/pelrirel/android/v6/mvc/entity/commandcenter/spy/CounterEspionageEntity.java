/*
 * Carries counter-espionage data as plain public fields: an array of holdings, each with its own
 * defence values and two arrays of infiltrators, one of users and one of alliances. Both
 * infiltrator types implement EspionageTabCounts, so a view can read either kind through the same
 * getters. Every nested type is Serializable, which lets a serialized entity include them.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageTabCounts;

public class CounterEspionageEntity extends BaseEntity {

	private static final long serialVersionUID = 6519413748710024949L;

	/**
	 * Stays null until something assigns it, because this class has no constructor or initializer,
	 * so readers should check for null before iterating.
	 */
	public HoldingsItem[] holdings;

	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = -8185200597234878390L;

		public String id;
		public int type;
		public int number;
		public int counterEspionageLevel;
		public int defendingSpyCount;
		/**
		 * Users and alliances are kept in separate arrays, and each has its own item type behind
		 * the shared EspionageTabCounts interface.
		 */
		public InfiltratedUsersItem[] infiltratedUsers;
		public InfiltratedAlliancesItem[] infiltratedAlliances;

		public static class InfiltratedUsersItem implements Serializable,
				EspionageTabCounts {

			private static final long serialVersionUID = -7405590707981321868L;

			public int id;
			public String name;
			public int espionageLevel;
			public int spyCount;
			public int missionId;
			public boolean inDynasticMarriage;

			@Override
			public int getSpyCount() {
				return missionId;
			}

			@Override
			public int getCounterSpyCount() {
				return id;
			}

			@Override
			public int getMissionCount() {
				return espionageLevel;
			}

			@Override
			public boolean isEnabled() {
				return inDynasticMarriage;
			}

			/**
			 * The display title comes straight from the name field and may be null if no name was
			 * set.
			 */
			@Override
			public String getTitle() {
				return name;
			}

			@Override
			public int getScoutCount() {
				return spyCount;
			}
		}

		public static class InfiltratedAlliancesItem implements Serializable,
				EspionageTabCounts {

			private static final long serialVersionUID = -7472274329407048972L;

			public int id;
			public String name;
			public int espionageLevel;
			public int spyCount;
			public int missionId;

			@Override
			public int getSpyCount() {
				return missionId;
			}

			@Override
			public int getCounterSpyCount() {
				return id;
			}

			@Override
			public int getMissionCount() {
				return espionageLevel;
			}

			/**
			 * Alliance items have no inDynasticMarriage field, so this always reports false, while
			 * user items return that flag.
			 */
			@Override
			public boolean isEnabled() {
				return false;
			}

			@Override
			public String getTitle() {
				return name;
			}

			@Override
			public int getScoutCount() {
				return spyCount;
			}
		}
	}
}
