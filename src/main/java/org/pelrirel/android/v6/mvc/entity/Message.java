/*
 * One entry in a response's messages array, with an id, an integer type and its text.
 */
package org.pelrirel.android.v6.mvc.entity;

import java.io.Serializable;

public final class Message implements Serializable {
	private static final long serialVersionUID = 8310569471789845471L;
	public String id;
    public int type;
    public String text;
}
