/*
 * News widget whose constructor sets type NEWS and clears the timer flag.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class NewsWidget extends VillageWidget{
    public NewsWidget(){
        setWidgetType(Type.NEWS);
        setHasTimer(false);
    }
}
