/*
 * Plain holder for one simulator option: a level, its display label and whether it can be chosen.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

public final class SimulatorOption {
	public int level;
	public String label;
	public boolean isEnabled;

	public SimulatorOption() {
	}

	public SimulatorOption(int level, String label, boolean isEnabled) {
		this.level = level;
		this.label = label;
		this.isEnabled = isEnabled;
	}
}
