package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

/**
 * The badges and medals blocks of the player profile, as MyProfileTabParser fills them: badges in
 * bronze, silver and gold; medals from realms, events and tournaments; each with the list of times
 * it was received.
 */
public class ProfileBadgesMedalsEntity {

    public static class Badges implements Serializable {
        public Badge[] bronzeBadges;
        public Badge[] silverBadges;
        public Badge[] goldBadges;
    }

    public static class Medals implements Serializable {
        public Medal[] realmMedals;
        public Medal[] eventMedals;
        public Medal[] tournamentMedals;
    }

    public static class Badge implements Serializable {
        public int count;
        public int progress;
        public int countToNext;
        public String imageUrl;
        public Receivement[] receivements;
    }

    public static class Medal implements Serializable {
        public int count;
        public String imageUrl;
        public Receivement[] receivements;
    }

    public static class Receivement implements Serializable {
        public String title;
        public String description;
        public String dateReceived;
    }
}
