/*
 * Plain serializable holder for a user's id, name and points.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

public class SpyUser implements Serializable {

	private static final long serialVersionUID = -4426963020408087844L;
	public int id;
	public String name;
	public int points;

}
