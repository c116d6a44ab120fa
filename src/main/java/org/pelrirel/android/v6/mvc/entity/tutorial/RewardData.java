/*
 * Serializable record of one tutorial reward, covering a resource, an army, a development or a
 * description. Serializing an instance whose armyType is set needs the Unit type to be
 * serializable as well.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;

import org.pelrirel.android.v6.util.Unit;

public class RewardData implements Serializable {

	private static final long serialVersionUID = 9144886667222995410L;
	public String resourceName;
	public int resourceType;
	public int resourceAmount;
	public int armyCount;
	public Unit armyType;
	public String description;
	public int developmentId;
	public int developmentLevel;
}
