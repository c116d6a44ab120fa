/*
 * Empty sub-interface of VillageWidgetInfo that adds no methods.
 */
package org.pelrirel.android.v6.mvc.entity.village;

public interface VillageTimedWidget extends VillageWidgetInfo {
}
