/*
 * Holiday event widget with a numeric type and a type name; its timer answer ignores the stored
 * flag.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class HolidayEvent extends VillageWidget {

    public int type;
    public String typeName;

    @Override
    public final boolean hasTimer() {
        // holiday events always have a timer
        return true;
    }
}
