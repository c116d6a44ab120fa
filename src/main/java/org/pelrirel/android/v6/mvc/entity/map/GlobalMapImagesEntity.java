/*
 * Pairs an array of map object entries with an array of strings named chars; each object entry
 * gives an image path together with a level and a type.
 */
package org.pelrirel.android.v6.mvc.entity.map;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class GlobalMapImagesEntity extends BaseEntity {

    private static final long serialVersionUID = -2671767270933390226L;

    public ObjectsItem[] objects;
    public String[] chars;

    public static class ObjectsItem implements Serializable {

        private static final long serialVersionUID = 3542075041269003173L;
        public Image image;
        public int level;
        public int type;

        public static class Image implements Serializable {

            private static final long serialVersionUID = 1L;
            public String path;
        }
    }

}
