/*
 * Serializable record of a user: id, username, and x and y coordinates. The distance field is a
 * string rather than a number.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;

public class UserData implements Serializable {

	private static final long serialVersionUID = 2321308868848624856L;
	public int id;
	public String username;
	public String distance;
	public int x;
	public int y;
}
