/*
 * Serializable record of an NPC: owner id, own id, x and y coordinates and a number.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;

public class NPCData implements Serializable {

	private static final long serialVersionUID = 1764125293053113876L;
	public int ownerId;
	public int id;
	public int x;
	public int y;
	public int num;
}
