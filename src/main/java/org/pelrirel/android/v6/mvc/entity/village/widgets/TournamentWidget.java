/*
 * Tournament widget whose constructor sets type TOURNAMENT and turns the timer flag on.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class TournamentWidget extends VillageWidget{
    public TournamentWidget(){
        setWidgetType(Type.TOURNAMENT);
        setHasTimer(true);
    }
}
