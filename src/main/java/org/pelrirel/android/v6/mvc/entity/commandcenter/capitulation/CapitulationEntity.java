/*
 * Carries capitulation data: two hour counts, the diamonds available, and a list of players. Each
 * player has an alliance, a name, an id, points, military points and a capitulation price.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CapitulationEntity extends BaseEntity {

    private static final long serialVersionUID = 2233712201009908010L;
    public int hoursCantCapitulate;
    public int hoursCapitulationLasts;
    public int availableDiamonds;
    /**
     * May be null or empty. Each PlayersItem carries its own capitulationPrice, and nothing here
     * compares it with availableDiamonds.
     */
    public PlayersItem[] players;

    public static class PlayersItem implements Serializable {

        private static final long serialVersionUID = 2993411426143666191L;
        public String alliance;
        public String name;
        public int id;
        public int points;
        public int militaryPoints;
        public int capitulationPrice;
    }
}
