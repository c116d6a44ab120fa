/*
 * Groups twelve evolution charts, one per statistic, and all twelve share the same chart type. Any
 * field the source did not supply stays null.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.evolution;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ThroneHallEvolutionEntity extends BaseEntity {

	public ThroneHallEvolutionChartEntity development;
	public ThroneHallEvolutionChartEntity userEvolution;
	public ThroneHallEvolutionChartEntity battles;
	public ThroneHallEvolutionChartEntity greatPeople;
	public ThroneHallEvolutionChartEntity donate;
	public ThroneHallEvolutionChartEntity casualties;
	public ThroneHallEvolutionChartEntity sale;
	public ThroneHallEvolutionChartEntity chests;
	public ThroneHallEvolutionChartEntity income;
	public ThroneHallEvolutionChartEntity army;
	public ThroneHallEvolutionChartEntity activity;
	public ThroneHallEvolutionChartEntity holdings;
}
