/*
 * Holds one barbarian camp as public fields: its ids, type, map position, distance, level, army
 * size and camp type name, plus a nested set of permitted actions.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarbarianCampEntity extends BaseEntity {

    private static final long serialVersionUID = -6162143830407726524L;

    public int id;

    public String nomadCampId;

    public String type;

    public int distance;

    public int x;

    public int y;

    /**
     * The level is kept as a String here, not as an int as in NpcEntity.
     */
    public String level;

    public int totalArmyCount;

    public String nomadCampTypeName;

    /**
     * This nested type is distinct from NpcEntity.AvailableActions, although both have the same
     * five flags, so a value of one cannot be assigned to the other.
     */
    public AvailableActions availableActions;

    /**
     * The Class AvailableActions.
     */
    public static class AvailableActions implements Serializable {

        private static final long serialVersionUID = -8824362636185343139L;

        public boolean canAddBookmark;

        public boolean canAnnex;

        public boolean canAttack;

        public boolean canSpy;

        public boolean canTurnIntoVassal;
    }
}
