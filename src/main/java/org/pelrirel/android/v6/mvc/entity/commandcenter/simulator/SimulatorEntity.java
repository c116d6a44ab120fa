/*
 * Models battle-simulator data: default parameters, one SideInfo each for the attacker and the
 * defender, and an array of simulation records. The nested types form a tree. SideInfo holds a
 * GeneralInfo and an ArmyInfo, ArmyInfo holds UnitsInfo counts, and DefaultParameters holds the
 * catalogues of general skills, terrains, formations, requirements and full unit details.
 * ArmyInfoEntity, GeneralInfoEntity and SimulationEntity reuse these nested types, so any change
 * to a nested type here reaches those entities as well. Every nested type is Serializable, and
 * every map is declared as a HashMap.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SimulatorEntity extends BaseEntity {

	private static final long serialVersionUID = 6839241727722776862L;
	public DefaultParameters parameters;
	public SideInfo defender;
	public SideInfo attacker;
	/**
	 * Uses the same element type as SimulationEntity.simulations.
	 */
	public Simulation[] simulations;

	public static class UnitsInfo implements Serializable {
		private static final long serialVersionUID = 8927337826758212289L;
		public String type;
		/**
		 * Keeps one unit type's counts separately for garrison and field, instead of as a single
		 * total.
		 */
		public int garrisonCount;
		public int fieldCount;
	}

	public static class Simulation implements Serializable {
		private static final long serialVersionUID = 4139655434976364819L;
		public int id;
		public String date;
		public boolean isAttackerWinner;
		/**
		 * Held as long, like the totals in ArmyInfo, while the per-unit goldEquivalent in
		 * UnitsFullInfo is an int.
		 */
		public long attackerGE;
		public long defenderGE;
		public int type;
	}

	public static class Terrain implements Serializable {
		private static final long serialVersionUID = -5882166027539472972L;
		public int id;
		public String name;
	}

	public static class Formation implements Serializable {
		private static final long serialVersionUID = -7526310401470698857L;
		public int id;
		public String name;
	}

	public static class RequirementsByFortess implements Serializable {
		private static final long serialVersionUID = 3066639146078041134L;
		public HashMap<String, Integer> levelRequirements;
	}

	public static class Requirements implements Serializable {

		private static final long serialVersionUID = -6588877009923678414L;
		/**
		 * required and max are flat String-to-Integer maps. The ByFortess arrays hold one
		 * levelRequirements map per entry.
		 */
		public HashMap<String, Integer> required;
		public HashMap<String, Integer> max;
		public RequirementsByFortess[] requiredByFortess;
		public RequirementsByFortess[] maxByFortess;
	}

	public static class GeneralSkill implements Serializable {

		private static final long serialVersionUID = -6119365685218503852L;
		public String id;
		public String name;
		public String description;
		public boolean inPercentage;
		public HashMap<String, Integer> levels;
		/**
		 * levels and talentInfo both map String keys to Integer values.
		 */
		public HashMap<String, Integer> talentInfo;
	}

	public static class UnitRequirement implements Serializable {

		private static final long serialVersionUID = -1397593935497916431L;
		public String id;
		public int value;
	}

	public static class UnitsFullInfo implements Serializable {

		private static final long serialVersionUID = -4585935288537213188L;
		public String type;
		public String name;
		public String description;
		public int attack;
		/**
		 * upkeep, pillageStrength and speed are doubles, so fractional values are kept, while the
		 * other numeric stats are ints.
		 */
		public double upkeep;
		public int carryingCapacity;
		public double pillageStrength;
		public int goldEquivalent;
		public int hitPoints;
		public double speed;
		/**
		 * Each requirement pairs an id string with an int value.
		 */
		public UnitRequirement[] requirements;

	}

	public static class DefaultParameters implements Serializable {

		private static final long serialVersionUID = -5871384959347013138L;
		/**
		 * These defaults are String-to-String maps, while SideInfo.parameters maps String to
		 * Integer, so values copied between them need converting.
		 */
		public HashMap<String, String> attacker;
		public HashMap<String, String> defender;
		public GeneralSkill[] generalSkills;
		public Terrain[] terrains;
		public Formation[] formations;
		public Requirements requirements;
		public UnitsFullInfo[] unitsInfo;
	}

	public static class GeneralInfo implements Serializable {

		private static final long serialVersionUID = 6945306885974694199L;
		public String name;
		public String img;
		public int level;
		public int id;
		public boolean isEmperor;
		public boolean isHeir;
		private boolean isNomad;
		/**
		 * talents and skills map String to String here, unlike the Integer-valued levels in
		 * GeneralSkill.
		 */
		public HashMap<String, String> talents;
		public HashMap<String, String> skills;
	}

	public static class ArmyInfo implements Serializable {

		private static final long serialVersionUID = 6307152517159858045L;
		/**
		 * Army-wide totals are long, so they hold larger sums than the int per-unit fields in
		 * UnitsFullInfo.
		 */
		public long pillageStrength;
		public long carryingCapacity;
		public long goldEquivalent;
		public UnitsInfo[] units;
	}

	public static class SideInfo implements Serializable {

		private static final long serialVersionUID = -2516771746632105743L;
		public int userId;
		public String userName;
		public String avatarUrl;
		public int allianceId;
		public String allianceName;
		public HashMap<String, Integer> parameters;
		/**
		 * general and army are the same types that GeneralInfoEntity and ArmyInfoEntity wrap on
		 * their own.
		 */
		public GeneralInfo general;
		public ArmyInfo army;

	}
}
