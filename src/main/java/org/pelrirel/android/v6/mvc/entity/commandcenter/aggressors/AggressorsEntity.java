/*
 * Carries a list of aggressor records plus one aggressorTime value. Each record is an
 * AggressorsItem holding its victims' names, alliance, points, distance and id.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AggressorsEntity extends BaseEntity {

    private static final long serialVersionUID = -8255143684562101365L;
    /**
     * May be null or empty. No code here checks it, so readers must guard before iterating.
     */
    public AggressorsItem[] aggressors;
    public int aggressorTime;

    /**
     * Declares Serializable itself because a nested static class does not inherit its outer
     * class's interfaces, and Java serialization of the array needs every element to be
     * serializable.
     */
    public static class AggressorsItem implements Serializable {
        private static final long serialVersionUID = 3802763115317725946L;
        public String[] victims;
        public String name;
        public String alliance;
        public int points;
        public int distance;
        public int id;
    }
}
