/*
 * Common view of one mission entry; of all its values, only the remaining time can be set.
 */
package org.pelrirel.android.v6.mvc.entity.missions;

import java.io.Serializable;

public interface IMissionItem extends Serializable {
	int getId();

	String getFrom();

	String getTo();

	int getTimeLeft();

	void setTimeLeft(int timeLeft);

	int getType();

	int getSubType();

	String getTab();

	int getDirection();

	boolean isOwnMission();

	boolean isHoldingDestroyed();
}
