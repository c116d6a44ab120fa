/*
 * One row in the combined espionage tab. getType tells the row kind, and getters a kind does not
 * support return 0 or false.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

public interface IEspionageTabItem extends Serializable{

	int getId();

	String getName();

	int getDistance();

	int getSpyCount();

	int getPoints();

	int getLevel();

	int getType();

	boolean isAbandonedEmpire();

	boolean isBarbarianCamp();

	int getHoldingId();

	int getSpyCapitalMissionId();

	boolean canSpyCapital();
}
