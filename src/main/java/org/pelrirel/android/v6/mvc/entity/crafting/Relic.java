package org.pelrirel.android.v6.mvc.entity.crafting;

import java.io.Serializable;

/**
 * A relic with its type, level, bonus and its crafting and scrapping costs.
 * Two relics are equal when their type and level match.
 * 
 */
public class Relic implements Serializable {

	private static final long serialVersionUID = -7227765864194001675L;

	/**
	 * Only type and level decide equality; count, costs, scrapAmount and bonus are ignored, so any
	 * stack matches.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof Relic) {
			Relic relic = (Relic) o;
			return type == relic.type && level == relic.level;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return 31 * type + level;
	}

	public int scrapAmount;
	public int count;
	public int type;
	public int level;
	public long craftCost;
	public float bonus;
	public int scrapCost;
}
