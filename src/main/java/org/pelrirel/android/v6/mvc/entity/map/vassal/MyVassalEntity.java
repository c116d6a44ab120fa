/*
 * Holds one own vassal as public fields: an id, an x/y pair, a distance, a name and points.
 */
package org.pelrirel.android.v6.mvc.entity.map.vassal;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MyVassalEntity extends BaseEntity {

	private static final long serialVersionUID = 4849562257135574959L;

	public int id;
	public int x;
	public int y;
	public int distance;
	public String name;
	public int points;
}
