/*
 * Reports only whether a language change succeeded, through one success flag.
 */
package org.pelrirel.android.v6.mvc.entity.login.language;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ChangeLanguageEntity extends BaseEntity {

    private static final long serialVersionUID = -7325148594015355403L;
    public boolean success;
}
