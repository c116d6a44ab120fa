/*
 * Carries the list of available events, each with a name, type and subtype, plus the server date
 * as a string.
 */
package org.pelrirel.android.v6.mvc.entity.wizzo;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Entity for Wizzo Event modal.
 */
public class EventEntity extends BaseEntity {

	private static final long serialVersionUID = -4090794069207440978L;

	public Event[] availableEvents;
	public String serverDate;

	public static class Event implements Serializable {

		private static final long serialVersionUID = -7553192075703684264L;

		public String name;
		public int type;
		public int subType;

	}

}
