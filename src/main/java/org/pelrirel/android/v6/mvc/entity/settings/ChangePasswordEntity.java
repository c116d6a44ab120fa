/*
 * Carries one boolean success flag, which is false unless it is set.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ChangePasswordEntity extends BaseEntity {

    private static final long serialVersionUID = -4178046353236657581L;
    public boolean success;
}
