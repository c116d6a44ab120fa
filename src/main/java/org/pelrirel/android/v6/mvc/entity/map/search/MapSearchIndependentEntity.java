/*
 * Lists search hits as CitiesItem rows, each with an x/y pair, a level and a distance. The array
 * stays null until it is assigned.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MapSearchIndependentEntity extends BaseEntity {

	private static final long serialVersionUID = 6760699436591542789L;

	public CitiesItem[] cities;

	public static class CitiesItem implements Serializable {

		private static final long serialVersionUID = 5823257356105812079L;
		public int x;
		public int y;
		public int level;
		public int distance;
	}
}
