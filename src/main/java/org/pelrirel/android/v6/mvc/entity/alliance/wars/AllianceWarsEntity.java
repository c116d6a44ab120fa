/*
 * Holds an alliance's wars in four arrays: active, pending and finished wars, plus income per war.
 * Each item type declares its own nested War and EnemyAlliance classes, and some also declare
 * MyAlliance. These share simple names but hold different fields and are unrelated types, so code
 * must name them through their outer class, for example ActiveWarsItem.War versus
 * FinishedWarsItem.War. Every object field starts as null.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.wars;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceWarsEntity extends BaseEntity {

	private static final long serialVersionUID = 767745030536880788L;

	/**
	 * Each array is null until assigned, so readers must check it before iterating. A null array
	 * and an empty one are different states.
	 */
	public ActiveWarsItem[] activeWars;
	public PendingWarsItem[] pendingWars;
	public FinishedWarsItem[] finishedWars;
	public WarIncomeItem[] warIncome;

	/**
	 * A pending war carries only its id, an int startsIn whose unit isn't given here, and the
	 * enemy's id and name.
	 */
	public static class PendingWarsItem implements Serializable {
		private static final long serialVersionUID = -2256423624704599868L;
		public War war;
		public EnemyAlliance enemyAlliance;

		public static class War implements Serializable {
			private static final long serialVersionUID = -5663140190097877431L;
			public int id;
			public int startsIn;
		}

		public static class EnemyAlliance implements Serializable {
			private static final long serialVersionUID = 1280339819629788461L;
			public int id;
			public String name;
		}
	}

	/**
	 * An active war pairs both sides' military points with the percent of members in vacation
	 * mode. startDate and endDate are plain strings, so ordering them or working out a duration
	 * means parsing them first.
	 */
	public static class ActiveWarsItem implements Serializable {
		private static final long serialVersionUID = 5976515599682347256L;
		public War war;
		public MyAlliance myAlliance;
		public EnemyAlliance enemyAlliance;

		public static class War implements Serializable {
			private static final long serialVersionUID = 614791009800366155L;
			public boolean hasBattles;
			public String startDate;
			public String endDate;
			public int id;
		}

		public static class MyAlliance implements Serializable {
			private static final long serialVersionUID = -2654543769683975257L;
			public int militaryPoints;
			public int membersInVacationModePercent;
		}

		public static class EnemyAlliance implements Serializable {
			private static final long serialVersionUID = 19786729213359941L;
			public int id;
			public String name;
			public int militaryPoints;
			public int membersInVacationModePercent;
		}
	}

	/**
	 * A finished war keeps only military points for each side and names the winner as a string
	 * with no alliance id. MyAlliance here has no name, so the only name available to compare with
	 * winnerName is enemyAlliance.name.
	 */
	public static class FinishedWarsItem implements Serializable {
		private static final long serialVersionUID = -2375100952994897146L;
		public War war;
		public MyAlliance myAlliance;
		public EnemyAlliance enemyAlliance;

		public static class War implements Serializable {
			private static final long serialVersionUID = -4813236219951309801L;
			public String startDate;
			public String endDate;
			public String winnerName;
			public int id;
		}

		public static class MyAlliance implements Serializable {
			private static final long serialVersionUID = -5132536584439054703L;
			public int militaryPoints;
		}

		public static class EnemyAlliance implements Serializable {
			private static final long serialVersionUID = -6787464314878367734L;
			public int id;
			public String name;
			public int militaryPoints;
		}
	}

	/**
	 * War income links to a war only through the int warId, not through a nested War object.
	 */
	public static class WarIncomeItem implements Serializable {
		private static final long serialVersionUID = -2963413238161702780L;
		public int warId;
		public EnemyAlliance enemyAlliance;
		public Income income;

		/**
		 * Income has wood, iron and gold but no stone field, unlike the four-resource sets
		 * elsewhere in these entities.
		 */
		public static class Income implements Serializable {
			private static final long serialVersionUID = -6857172654926831753L;
			public long wood;
			public long iron;
			public long gold;
		}

		public static class EnemyAlliance implements Serializable {
			private static final long serialVersionUID = -8891442444348513184L;
			public int id;
			public String name;
		}
	}
}
