/*
 * Holds a babysitter log as an array of entries. Each entry has a date kept as a string and a
 * name, and no id.
 */
package org.pelrirel.android.v6.mvc.entity.settings.babysitters;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BabysittersLogEntity extends BaseEntity {
	private static final long serialVersionUID = -384432586363444081L;
	public BabysittersItem[] babysitters;

	public static class BabysittersItem implements Serializable {
		private static final long serialVersionUID = 7322775083911006611L;
		public String date;
		public String name;
	}
}
