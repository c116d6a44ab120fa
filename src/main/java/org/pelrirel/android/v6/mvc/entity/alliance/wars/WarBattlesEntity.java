/*
 * Holds one page of battles from a war, together with the enemy alliance and an isLastPage flag
 * that marks whether further pages exist. Each battle names its attacker and defender by name and
 * id, and gives the winner as a string, a report id and a date string.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.wars;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WarBattlesEntity extends BaseEntity {

	private static final long serialVersionUID = 8072839110077989967L;

	public BattlesItem[] battles;
	public EnemyAlliance enemyAlliance;
	public boolean isLastPage;

	public static class BattlesItem implements Serializable {
		private static final long serialVersionUID = -2882432897059211527L;
		public Attacker attacker;
		public Defender defender;
		public String winner;
		public int reportId;
		public String date;

		public static class Attacker implements Serializable {
			private static final long serialVersionUID = -5120445046895152114L;
			public String name;
			public int id;
		}

		public static class Defender implements Serializable {
			private static final long serialVersionUID = 8139056533009535300L;
			public String name;
			public int id;
		}
	}

	/**
	 * This EnemyAlliance is a separate class from the same-named ones in AllianceWarsEntity, even
	 * though its id and name fields match the pending-war and war-income versions.
	 */
	public static class EnemyAlliance implements Serializable {
		private static final long serialVersionUID = 6133402757835843633L;
		public int id;
		public String name;
	}
}
