/*
 * Holds a block list as an array of player entries. Each entry carries a player id and a player
 * name and serializes with the parent.
 */
package org.pelrirel.android.v6.mvc.entity.settings.blocklist;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BlockListEntity extends BaseEntity {
    private static final long serialVersionUID = -6342693866026341141L;

    public PlayersItem[] players;

    public static class PlayersItem implements Serializable {
        private static final long serialVersionUID = -2106881761154128588L;
        public int playerId;
        public String playerName;
    }
}
