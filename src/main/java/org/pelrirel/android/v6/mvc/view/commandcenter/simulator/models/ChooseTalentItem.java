/*
 * Serializable talent entry pairing a type string with a selection flag.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import java.io.Serializable;

public class ChooseTalentItem implements Serializable {
	public String type;
	public boolean isSelected;
}
