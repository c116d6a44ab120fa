/*
 * Adds count, title, level and enabled getters to both parent interfaces.
 */
package org.pelrirel.android.v6.mvc.entity.village;

public interface VillageWidgetDetails extends VillageWidgetInfo, VillageWidgetMarker {
    int getCount();
    String getTitle();
    int getLevel();
    boolean isEnabled();
}
