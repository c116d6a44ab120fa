/*
 * A serializable value that holds an integer count and a type string.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import java.io.Serializable;

public class AttackerArmy implements Serializable {
	private static final long serialVersionUID = 5350084278305564922L;
	public int count;
	public String type;
}
