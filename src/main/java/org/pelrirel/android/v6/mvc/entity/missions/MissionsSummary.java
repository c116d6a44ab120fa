/*
 * Read-only summary of missions: three time values, an incoming attack count and two item arrays.
 */
package org.pelrirel.android.v6.mvc.entity.missions;

public interface MissionsSummary {

	long getPlaceholderTime1();

	long getPlaceholderTime2();

	long getPlaceholderTime3();

	int getIncommingAttacks();

	IMissionItem[] getAllianceItems();

	IMissionItem[] getPersonalItems();
}
