/*
 * A map tile that carries a holding's display state and picks a flag image for a pending move.
 * When move is null, getLabel returns the label from MapTile; otherwise it builds an asset path
 * under animations/action from moveType and the move's expandType or userType.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import org.pelrirel.android.v6.custom.view.isometricMap.MapTile;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;

public final class FlagImageResolver extends MapTile<String> {
    public String iconPath;
    String iconSuffix;
    boolean visible;
    public boolean highlighted;
    int count;
    float progress;
    Integer[] cardIds;
    GlobalMapEntity.BlocksItem.DataItem.Card card;
    public boolean animated;
    GlobalMapEntity.BlocksItem.DataItem.Move move;
    Integer[] tileIds;
    int level;
    int startIndex;
    int endIndex;
    public int stackOrder;
    public boolean isOwn;
    public boolean isOwnAlliance;
    public String subId;
    /**
     * Seconds left on a holding under construction; 0 when none is being built.
     */
    public int constructionTime;
    String wonderImage;

    @Override
    public String getLabel() {
        if (move != null) {
            String path = "animations/action/flag-attack.png";

            // A moveType outside 1 to 4 keeps the default attack flag.
            switch (move.moveType) {
                case 1:
                    // Only a non-empty expandType is put into the name, so moveType 1 with
                    // expandType "a" gives flag-attack-a.png.
                    if (move.expandType != null && !move.expandType.equals("")) {
                        path = "animations/action/flag-attack-%s.png";
                        path = String.format(path, move.expandType);
                    } else {
                        path = "animations/action/flag-attack.png";
                    }
                    break;
                case 2:
                    // Only the userType "nomad-camp" chooses the nomad flag; null or any other
                    // value gives the defence flag.
                    if (move.userType != null && move.userType.equals("nomad-camp")) {
                        path = "animations/action/flag-attack-nomad.png";
                    } else {
                        path = "animations/action/flag-attack-defence.png";
                    }
                    break;
                case 3:
                    path = "animations/action/flag-gold.png";
                    break;
                case 4:
                    String temp = "animations/action/flag-expand-%s.png";
                    // With a null expandType, moveType 4 falls back to the default attack flag,
                    // not an expand one.
                    if (move.expandType != null) {
                        path = String.format(temp, move.expandType);
                    }

                    break;
            }

            return path;
        }
        return super.getLabel();
    }

    int index;
    int column;
    int row;
}
