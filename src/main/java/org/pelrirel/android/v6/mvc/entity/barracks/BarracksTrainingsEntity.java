/*
 * Data holder for the barracks training queue: totals, and diamond costs for the instant-all and
 * mobilize-all actions. TrainingGroups sorts TrainingsItem entries into completed, pending and
 * started arrays. Each entry carries its own action flags, costs, refunds and timing, and
 * identifies its holding by number and type.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksTrainingsEntity extends BaseEntity {
	public String autoMobilizationTime;
	public int availableDiamonds;
	public int pendingTrainings;
	public int instantTrainUnitAmount;
	public TrainingGroups trainingGroups;
	public boolean isAvailableInstantAll;
	public int trainedUnitsAmount;
	public int instantAllCost;
	public boolean isAvailableMobilizeAll;
	public static class TrainingGroups implements Serializable {
		public TrainingsItem[] completed;
		public TrainingsItem[] pending;
		public TrainingsItem[] started;
	}

	/**
	 * Unlike the other entities here, these nested classes declare no serialVersionUID, so Java
	 * computes one from the class shape, and any change to the fields alters it.
	 */
	public static class TrainingsItem implements Serializable {
		public boolean canCancel;
		public boolean canInstantTrain;
		public boolean canMobilize;
		public int timeLeft;
		public int count;
		public int instantCost;
		public int refundIron;
		public String autoMobilizationTime;
		public int refundWood;
		public int holdingNumber;
		public String name;
		public String type;
		public int holdingType;
		public int id;
		public long endTime;
		public int refundPopulation;
		public String holding;
		public boolean isPending;
	}
}
