/*
 * Describes one search tab: the tab number, flags for barbarian camps, alliance and scouting, a
 * filter tree and recommended targets. Filters nest from filter to option to an optional subOption
 * holding its values, and the targets reuse the MapSearchByFilterEntity row type.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Neither this class nor its nested types declare a serialVersionUID, so Java derives one from the
 * class shape and any field change alters it.
 */
public class MapSearchTabDetailsEntity extends BaseEntity {
	public int tab;
	public boolean hideBarbarianCamps;
	public boolean hasAlliance;
	public boolean hasScouting;
	public FiltersItem[] filters;
	public MapSearchByFilterEntity.SearchResultsItem[] recommendedTargets;

	public static class FiltersItem implements Serializable {
		public int id;
		public String name;
		public OptionsItem[] options;

		public static class OptionsItem implements Serializable {
			public int id;
			public String name;
			public SubOption subOption;

			public static class SubOption implements Serializable {
				public String name;
				public ValuesItem[] values;

				public static class ValuesItem implements Serializable {
					public int id;
					public String name;
				}
			}
		}
	}
}
