/*
 * Holds the current farm figures as ints: capacity and total capacity, current and maximum
 * possible population, and hourly losses, growth, migration, total growth and import/export.
 */
package org.pelrirel.android.v6.mvc.entity.population;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class FarmsCurrentEntity extends BaseEntity {

	private static final long serialVersionUID = -3499461432714588415L;
	public int capacity;
	public int totalCapacity;
	public int currentPopulation;
	public int populationLossesPerHour;
	public int populationGrowthPerHour;
	public int populationFromMigration;
	public int totalGrowthPerHour;
	public int importExport;
	public int maximumPossiblePopulation;
}
