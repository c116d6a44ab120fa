/*
 * Widget entity that tags itself WAR_CHILD_PROMO when constructed and adds no fields of its own.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class WarChildPromoWidget extends VillageWidget {

    public WarChildPromoWidget() {
        this.setWidgetType(Type.WAR_CHILD_PROMO);
    }
}
