/*
 * Flat settings snapshot with no nested types. It holds an invite link, user points, incognito
 * time and flags, a babysitter visit count, email and password change flags, vacation and era
 * state with the end of era message, partner and babysit flags, and a server time int.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SettingsEntity extends BaseEntity {
    private static final long serialVersionUID = 1149604702158777484L;
    public String inviteFriendLink;
    public int userPoints;
    public int incognitoTime;
    public boolean incognitoIsOn;
    public int babysitterVisitCount;
    public boolean canActivateIncognito;
    public boolean hasChangeEmail;
    public boolean hasConfirmEmail;
    public boolean hasChangePassword;
    public boolean isInVacationMode;
    public boolean eraIsOver;
    public String endOfEraMessage;
    public boolean isFromPartner;
    public boolean hasBabysit;
    public int serverTime;
}
