/*
 * Holds one alliance's statistics as public fields with no behaviour: point totals, castle and
 * rally point counts and attack and defence win and loss tallies as int, and the four resource
 * amounts and army upkeep as long.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.statistics;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceStatisticsEntity extends BaseEntity {

	private static final long serialVersionUID = -8103430417171122541L;

	public int points;

	public int netWorthPoints;

	public int millitaryPoints;

	public int castleCount;

	public long wood;

	public long iron;

	public long stone;

	public long gold;

	public int offensiveVictoryCount;

	public int offensiveDefeatCount;

	public int defensiveVictoryCount;

	public int defensiveDefeatCount;

	public long armyUpkeep;

	public int rallyPointCount;
}
