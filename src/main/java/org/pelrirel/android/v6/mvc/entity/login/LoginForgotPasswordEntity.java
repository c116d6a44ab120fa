/*
 * Reports only whether the forgotten-password request succeeded, through one success flag.
 */
package org.pelrirel.android.v6.mvc.entity.login;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class LoginForgotPasswordEntity extends BaseEntity {
    private static final long serialVersionUID = -5626487730721127941L;
    public boolean success;
}
