/*
 * Plain data holder: a flag for whether time shifting is possible, the next meeting date as a
 * string, time left, the council diamond price, available diamonds and an info text.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CouncilOfPrincipalsEntity extends BaseEntity {

    public boolean isTimeShiftingPossible;
    public String dateOfNextMeeting;
    public int timeLeft;
    public int councilDiamondsPrice;
    public int availableDiamonds;
    public String infoAboutFunctionality;
}
