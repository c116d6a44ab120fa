/*
 * Plain data holder for one item under construction: an x/y pair, an info string, distance and
 * timeLeft, all public and unchecked.
 */
package org.pelrirel.android.v6.mvc.entity.map.personal.possesion;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class UnderConstructionEntity extends BaseEntity {

	private static final long serialVersionUID = 2522849816314082784L;
	
	public int x;
	public int y;
	public String info;
	public int distance;
	public int timeLeft;
}
