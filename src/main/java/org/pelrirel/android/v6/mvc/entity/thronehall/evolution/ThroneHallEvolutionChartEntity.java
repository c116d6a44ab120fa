/*
 * Holds one named time-series chart: series keys, display strings, a list of per-point maps and
 * the matching dates.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.evolution;

import java.util.HashMap;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ThroneHallEvolutionChartEntity extends BaseEntity {
	public String chartName;
	public String[] keys;
	public String[] strings;
	/**
	 * Values are boxed Integer, so a get for a key absent from a point's map returns null, and
	 * unboxing that into an int throws.
	 */
	public List<HashMap<String, Integer>> values;
	public String[] dates;
}
