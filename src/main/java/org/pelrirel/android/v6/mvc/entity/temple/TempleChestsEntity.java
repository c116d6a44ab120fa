/*
 * Models the temple chest state: the current and previous steps, available diamonds, chest types
 * with their prices, the won and selected options, the reset time left and an ImperialItem array.
 * The three nested classes implement Serializable, so the objects stored in these fields can be
 * serialized along with the entity.
 */
package org.pelrirel.android.v6.mvc.entity.temple;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class TempleChestsEntity extends BaseEntity {

	/**
	 * Java serialization compares this id when reading. Changing it makes previously serialized
	 * instances fail to load.
	 */
	private static final long serialVersionUID = -6745658314276128081L;

	public int currentStep;
	public int previousStep;
	public int availableDiamonds;
	public boolean haveNextStep;
	public ChestTypesItem[] chestTypes;
	public WonOption wonOption;
	public SelectedOption selectedOption;
	public String freeChestInfo;
	public long nextResetTimeLeft;
	public boolean isBonusChest;
	public boolean fromBonusStep;
	public ImperialItem[] ioItems;

	public static class ChestTypesItem implements Serializable {

		private static final long serialVersionUID = -745856523464384407L;
		public int price;
	}

	public static class WonOption implements Serializable {

		private static final long serialVersionUID = 6978597596853659154L;
		public String type;
		public String amount;
	}

	public static class SelectedOption implements Serializable {

		private static final long serialVersionUID = 6241284653978275338L;
		public int packId;
		public String type;
		public String maxAmount;
	}
}
