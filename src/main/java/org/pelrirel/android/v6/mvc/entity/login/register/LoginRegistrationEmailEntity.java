/*
 * Holds an isValid flag together with terms-of-use and privacy-policy strings for the email
 * registration step.
 */
package org.pelrirel.android.v6.mvc.entity.login.register;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class LoginRegistrationEmailEntity extends BaseEntity {
    private static final long serialVersionUID = -3734602505791109167L;
    public String termsOfUse;
    public String privacyPolicy;
    public boolean isValid;

}
