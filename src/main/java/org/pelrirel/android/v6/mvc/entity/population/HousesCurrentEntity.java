/*
 * Holds the current housing figures: population counts, hourly growth, homeless and migrated
 * population, the population limit, and a text for when the limit is reached.
 */
package org.pelrirel.android.v6.mvc.entity.population;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class HousesCurrentEntity extends BaseEntity {

	private static final long serialVersionUID = -2748915276737493002L;
	public int population;
	public int currentPopulation;
	public int populationGrowthPerHour;
	public int homelessPopulation;
	public int populationFromMigration;
	public int populationLimit;
	public String reachingLimitAfter;
}
