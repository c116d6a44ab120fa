/*
 * Carries a message, a chat-ban flag, a chat map, alliance and realm-change flags, a user id,
 * unread and diamond counts, and an array of alliance entries.
 */
package org.pelrirel.android.v6.mvc.entity.login;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EndRealmEntity extends BaseEntity {

    private static final long serialVersionUID = -669487334589876599L;
    public String message;
    public boolean isBannedInChat;
    public Map<String, String> availableChats;
    public boolean hasChangeRealm;
    public boolean hasAlliance;
    public int userId;
    public int unreadMessagesCount;
    public int availableDiamonds;
    public AllianceItem[] alliances;

    /**
     * Each alliance entry keeps influence as a String, so any arithmetic on it needs parsing
     * first; castleCount is its only numeric field.
     */
    public static class AllianceItem implements Serializable {
        private static final long serialVersionUID = -3972537834587356324L;
        public String id;
        public String name;
        public String influence;
        public int castleCount;
    }

}
