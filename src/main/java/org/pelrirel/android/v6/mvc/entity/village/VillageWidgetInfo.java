package org.pelrirel.android.v6.mvc.entity.village;

/**
 * Read-only view of a widget's index, priority, duration and active state.
 */
public interface VillageWidgetInfo {
    int getIndex();

    int getPriority();

    int getDuration();

    boolean isActive();
}
