/*
 * Holds a level number and its feature array; each feature carries an id, title and description
 * string.
 */
package org.pelrirel.android.v6.mvc.entity.levels;

import java.io.Serializable;

public class LevelData implements Serializable {

    public int level;
    public Feature[] featuresList;

    public static final class Feature implements Serializable {
        public String id;
        public String title;
        public String description;
    }
}
