/*
 * Declares no methods; VillageWidgetDetails extends it alongside VillageWidgetInfo.
 */
package org.pelrirel.android.v6.mvc.entity.village;

public interface VillageWidgetMarker {
}
