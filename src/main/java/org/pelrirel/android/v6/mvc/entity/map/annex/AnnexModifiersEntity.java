/*
 * Holds a terrain id and its modifier list; each modifier implements ModifierBonus, so list code
 * can read its id, title and subtitle through that interface.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexModifiersEntity extends BaseEntity {

    private static final long serialVersionUID = 4812548800166594686L;
    public int terrainId;
    public ModifiersItem[] modifiers;

    /**
     * The Class ModifiersItem.
     */
    public static class ModifiersItem implements Serializable, ModifierBonus {
        private static final long serialVersionUID = -1877827059367994308L;
        public int id;
        public String value;
        public String text;

        /**
         * Returns the public id field, which can also be read directly.
         */
        @Override
        public final int getId() {
            return id;
        }

        /**
         * Always true, so every modifier appears active, unlike the terrain bonus items, whose
         * state follows isContributing.
         */
        @Override
        public final boolean isActive() {
            return true;
        }

        @Override
        public final String getTitle() {
            return value;
        }

        @Override
        public final String getSubtitle() {
            return text;
        }
    }
}
