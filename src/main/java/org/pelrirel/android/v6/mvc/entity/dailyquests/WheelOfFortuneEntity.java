/*
 * Holds wheel of fortune state: prize sectors, chests, the current sector, spin points and counts,
 * diamonds and time left, and flags and costs for spinning, respinning, generating and claiming.
 */
package org.pelrirel.android.v6.mvc.entity.dailyquests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WheelOfFortuneEntity extends BaseEntity {

	public static interface Describable {
		String getText();
	}

	public static enum PrizeType { 
		ARMY, RESOURCES, DIAMONDS; 
		
		/**
		 * Compares each constant name ignoring case, so army or Diamonds match. Unknown strings
		 * and null return null, since equalsIgnoreCase on null is false.
		 */
		public static PrizeType fromString(String type) {
			for (PrizeType prize : PrizeType.values()) {
				if (prize.toString().equalsIgnoreCase(type)) {
					return prize;
				} 
			}
			return null;
		}
	}
	
	public static class WheelPrize implements Serializable {
		public PrizeType type;
		public long amount;
		public float hours;
		public String description;
		/**
		 * The stored value must also be Serializable, or Java serialization of the prize fails.
		 */
		public Describable reward;
	}

	public static class Chest implements Serializable {
		public int categoryId;
		public int hours;
		public int bonusId;
	}
	
	public static class ClaimBonus implements Serializable {
		public boolean isAvailable;
		public int multiplier;
	}

	public WheelPrize wheelPrizes[];
	public Chest chests[];
	public int currentSector;
	public int spinPoints;
	public int spinPointsPerDay;
	public int spinsLeft;
	public long diamondsLeft;
	public long timeLeft;
	public int dailyBonus;
	public boolean canSpin;
	public boolean canRespin;
	public int respinCost;
	public boolean canGenerate;
	public int generateCost;
	public ClaimBonus claimBonus;
	public boolean canClaim;
}
