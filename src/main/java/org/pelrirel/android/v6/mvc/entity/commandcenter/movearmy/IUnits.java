/*
 * Lets callers read a unit stack's type and count, and read or set its selection flag.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy;

import java.io.Serializable;

public interface IUnits extends Serializable {
	String getType();

	int getCount();

	boolean isSelected();

	void setSelected(boolean selected);
}
