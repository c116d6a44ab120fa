/*
 * Holds one search result as two arrays, alliances and users. Both nested entry types implement
 * Serializable, so the whole result can be serialized together with its parent.
 */
package org.pelrirel.android.v6.mvc.entity.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SearchPlayerAndAllianceEntity extends BaseEntity {

    private static final long serialVersionUID = -8703160340172641340L;
    public AlliancesItem[] alliances;
    public UsersItem[] users;

    /**
     * A user entry names its alliance by a plain string, not by an alliance id, and also carries x
     * and y coordinates.
     */
    public static class UsersItem implements Serializable {
        private static final long serialVersionUID = 4517923635694273929L;
        public int id;
        public String name;
        public int points;
        public String alliance;
        public int x;
        public int y;
    }

    public static class AlliancesItem implements Serializable {
        private static final long serialVersionUID = 8208108399867927896L;
        public int id;
        public String name;
        public int memberCount;
        public int points;
    }
}
