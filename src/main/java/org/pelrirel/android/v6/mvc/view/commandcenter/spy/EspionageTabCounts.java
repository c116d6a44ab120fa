/*
 * Getters for an espionage tab's four counts, title and enabled state.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

public interface EspionageTabCounts {
	int getMissionCount();
	int getSpyCount();
	int getCounterSpyCount();
	int getScoutCount();
	String getTitle();
	boolean isEnabled();
}
