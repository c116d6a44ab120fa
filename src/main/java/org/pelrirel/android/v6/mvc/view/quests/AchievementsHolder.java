/*
 * Keeps a reference to the achievements RecyclerView for the owning fragment.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.support.v7.widget.RecyclerView;

public final class AchievementsHolder {
	RecyclerView recyclerView;
}
