/*
 * Serializable simulator parameter with a base range, an optional fortress range, a value and an
 * optional user selection. In each override field -1 means unset, and the getters then fall back
 * to the base fields.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import java.io.Serializable;

public class ParametersModel implements Serializable, Comparable {
	public String id;
	public String name;
	public int minValue;
	public int maxValue;
	public int minValueByFortress = -1;
	public int maxValueByFortress = -1;
	public int value;
	public int selectedValue = -1;
	public int orderValue;
	public boolean isLeftOnly;
	public boolean isRightOnly;

	public final int getSelectedOrValue() {
		return selectedValue != -1 ? selectedValue : value;
	}

	public final int getEffectiveMinValue() {
		return minValueByFortress == -1 ? minValue : minValueByFortress;
	}

	public final int getEffectiveMaxValue() {
		return maxValueByFortress == -1 ? maxValue : maxValueByFortress;
	}

	@Override
	public boolean equals(final Object o) {
		return id.equals(((ParametersModel) o).id);
	}

	@Override
	public int compareTo(Object another) {
		// Sorts ascending by orderValue; comparing 3 against 5 gives -2, so the parameter with
		// order 3 comes first.
		return orderValue - ((ParametersModel) another).orderValue;
	}
}
