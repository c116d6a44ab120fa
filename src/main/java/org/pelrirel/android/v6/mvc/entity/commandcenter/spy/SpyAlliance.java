package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

/**
 * The alliance a send-spies screen targets; the alliance entity builds it from its own fields.
 */
public class SpyAlliance implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public String name;
	public long points;

	public SpyAlliance(int id, String name, long points) {
		this.id = id;
		this.name = name;
		this.points = points;
	}
}
