/*
 * Widget entity that tags itself CUSTOM_OFFER when constructed and adds no fields of its own.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class CustomOfferWidget extends VillageWidget {

    private static final long serialVersionUID = -6166915302842698351L;

    public CustomOfferWidget() {
        this.setWidgetType(Type.CUSTOM_OFFER);
    }
}
