package org.pelrirel.android.v6.mvc.entity.village;

/**
 * Read-only view of a widget's index, id, duration and active state.
 */
public interface VillageWidgetInfo {
    int getIndex();

    int getId();

    int getDuration();

    boolean isActive();
}
