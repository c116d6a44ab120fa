/*
 * Wraps an array of SimulatorEntity.Simulation records as its own entity.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SimulationEntity extends BaseEntity {
    private static final long serialVersionUID = 7789606375773993343L;
    public SimulatorEntity.Simulation[] simulations;
}
