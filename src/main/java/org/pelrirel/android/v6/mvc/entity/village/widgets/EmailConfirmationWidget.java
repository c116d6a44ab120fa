/*
 * Widget entity that tags itself EMAIL_CONFIRMATION when constructed and has no extra state.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class EmailConfirmationWidget extends VillageWidget {

    public EmailConfirmationWidget() {
        setWidgetType(Type.EMAIL_CONFIRMATION);
    }
}
