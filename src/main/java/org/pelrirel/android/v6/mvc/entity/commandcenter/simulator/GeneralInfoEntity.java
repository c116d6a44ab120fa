/*
 * Wraps a single SimulatorEntity.GeneralInfo as its own entity.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class GeneralInfoEntity extends BaseEntity {
	public SimulatorEntity.GeneralInfo generalInfo;
}
