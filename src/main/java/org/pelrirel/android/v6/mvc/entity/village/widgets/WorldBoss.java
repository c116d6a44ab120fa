/*
 * World boss widget with name, type and time-status fields; its constructor turns the timer flag
 * on.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class WorldBoss extends VillageWidget {

    public String bossName;
    public String typeName;
    public int timeStatus;
    public int type;

    public WorldBoss() {
        setHasTimer(true);
    }
}
