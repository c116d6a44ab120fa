/*
 * Carries two capitulation lists, capitulatedToMe and myCapitulations. Their element classes have
 * the same fields (player name, end as text, user id) but are distinct types, so an element of one
 * list cannot be stored in the other.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CapitulationHistoryEntity extends BaseEntity {

    private static final long serialVersionUID = -2282915926805742739L;
    public CapitulatedToMeItem[] capitulatedToMe;
    public MyCapitulationsItem[] myCapitulations;

    public static class CapitulatedToMeItem implements Serializable {
        private static final long serialVersionUID = -7427962432567050408L;
        public String player;
        /**
         * Kept as a String. Nothing here parses it into a time value.
         */
        public String end;
        public int userId;
    }

    /**
     * Same fields as CapitulatedToMeItem but with its own serialVersionUID, so editing one class
     * leaves the other unchanged.
     */
    public static class MyCapitulationsItem implements Serializable {

        private static final long serialVersionUID = -5654492150935142414L;
        public String player;
        public String end;
        public int userId;
    }
}
