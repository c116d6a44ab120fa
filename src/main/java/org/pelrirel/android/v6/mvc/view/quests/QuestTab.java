/*
 * Lets a quests page report the tab id that chooses its tab icon.
 */
package org.pelrirel.android.v6.mvc.view.quests;

public interface QuestTab {
	int getTabId();
}
