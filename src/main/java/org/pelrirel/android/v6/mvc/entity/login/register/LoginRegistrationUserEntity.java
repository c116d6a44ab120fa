/*
 * Holds two flags for the user-name registration step: isUsed and success.
 */
package org.pelrirel.android.v6.mvc.entity.login.register;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class LoginRegistrationUserEntity extends BaseEntity {
    private static final long serialVersionUID = 4172005443501508150L;
    public boolean isUsed;
    public boolean success;
}
