/*
 * Wraps one ArmyInfo with a String-to-Integer parameter map and an int side value.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ArmyInfoEntity extends BaseEntity {
	public SimulatorEntity.ArmyInfo armyInfo;
	public HashMap<String, Integer> parameters;
	public int side;
}
