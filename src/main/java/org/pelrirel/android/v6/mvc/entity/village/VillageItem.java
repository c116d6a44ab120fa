package org.pelrirel.android.v6.mvc.entity.village;

/**
 * One building of the village map as the map view reads it: type, position, badge offset, image,
 * construction stage and level, and whether it can be tapped.
 */
public interface VillageItem {
    int getBuildingTypeId();
    boolean isNotClickable();
    int getX();
    int getY();
    String getImg();
    String getStage();
    String getLevel();
    int getBadgeX();
    int getBadgeY();
}
