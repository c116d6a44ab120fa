/*
 * Holds email state: an hoursIncome value, flags for whether the address is confirmed and has been
 * changed, and the email string.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ConfirmEmailEntity extends BaseEntity {

    private static final long serialVersionUID = -1663049692135024198L;
    public int hoursIncome;
    public boolean isConfirmed;
    public boolean hasChangeEmail;
    public String email;
}
