/*
 * Describes the scouting tab: the tab number, an alliance flag, a two-level filter list and
 * reportsInfo. The filter classes here are distinct types from those of the other tabs even though
 * their fields match.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MapSearchTabScoutingEntity extends BaseEntity {

	private static final long serialVersionUID = -8853043200826422374L;

	public int tab;
	public boolean hasAlliance;
	public FiltersItem[] filters;
	public ReportsInfo reportsInfo;

	public static class FiltersItem implements Serializable {

		private static final long serialVersionUID = -2690156845852129020L;
		public int id;
		public String name;
		public OptionsItem[] options;

		public static class OptionsItem implements Serializable {

			private static final long serialVersionUID = 3617861311115981090L;
			public int id;
			public String name;
		}
	}

	/**
	 * The timeToNextReport field is an int, while lastReportTimestamp is a String. Comparing the
	 * two needs the string parsed first.
	 */
	public static class ReportsInfo implements Serializable {
		private static final long serialVersionUID = -7257304034278178606L;

		public int timeToNextReport;
		public String lastReportTimestamp;
	}
}
