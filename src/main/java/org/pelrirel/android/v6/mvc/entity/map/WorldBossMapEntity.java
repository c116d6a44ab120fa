/*
 * Holds a name, type and x/y position, a hit-points Info text/value pair, and Actions flags saying
 * whether a bookmark can be added or an attack made.
 */
package org.pelrirel.android.v6.mvc.entity.map;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WorldBossMapEntity extends BaseEntity {

    public static class Actions implements Serializable {
        public boolean canAddBookmark;
        public boolean canAttack;
    }

    public static class Info implements Serializable {
        public String text;
        public String value;
    }
    public String name;
    public int type;
    public int x;
    public int y;

    public Info hitPointsInfo;

    public Actions availableActions;
}
