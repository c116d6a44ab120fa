/*
 * Holds a single isValid flag for the password step of registration.
 */
package org.pelrirel.android.v6.mvc.entity.login.register;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class LoginRegistrationPassEntity extends BaseEntity {
    private static final long serialVersionUID = 1105363427147140042L;
    public boolean isValid;
}
