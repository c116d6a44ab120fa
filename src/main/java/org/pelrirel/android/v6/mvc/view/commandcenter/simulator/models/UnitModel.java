/*
 * Serializable simulator unit that combines fixed stats from a full unit description with
 * per-holding field and garrison counts, identified by its type.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;

public class UnitModel implements Serializable {
	public String type;
	public String name;
	public int attack;
	public int hitPoints;
	public double speed;
	public int carryingCapacity;
	public double pillageStrength;
	public double upkeep;
	public int goldEquivalent;
	public int fieldCount;
	public SimulatorEntity.UnitRequirement[] requirements;
	public int garrisonCount;
	private boolean isSelected;

	@SuppressWarnings("unused")
	public UnitModel() {
	}

	public UnitModel(String type) {
		this.type = type;
	}

	/**
	 * Stats come from unitsFullInfo, which must not be null, while counts come from item and stay
	 * 0 when item is null. The requirements array is shared by reference, not copied.
	 */
	public UnitModel(SimulatorEntity.UnitsInfo item, SimulatorEntity.UnitsFullInfo unitsFullInfo) {
		type = unitsFullInfo.type;
		name = unitsFullInfo.name;
		attack = unitsFullInfo.attack;
		hitPoints = unitsFullInfo.hitPoints;
		speed = unitsFullInfo.speed;
		carryingCapacity = unitsFullInfo.carryingCapacity;
		pillageStrength = unitsFullInfo.pillageStrength;
		upkeep = unitsFullInfo.upkeep;
		goldEquivalent = unitsFullInfo.goldEquivalent;
		requirements = unitsFullInfo.requirements;
		if (item != null) {
			fieldCount = item.fieldCount;
			garrisonCount = item.garrisonCount;
		}
	}

	@Override
	public boolean equals(final Object o) {
		return type.equals(((UnitModel) o).type);
	}
}
