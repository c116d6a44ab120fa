/*
 * Holds only an x/y pair, as public ints that default to 0.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SearchPlayersEntity extends BaseEntity {

	private static final long serialVersionUID = -5540479046045526045L;
	
	public int x;
	public int y;
}
