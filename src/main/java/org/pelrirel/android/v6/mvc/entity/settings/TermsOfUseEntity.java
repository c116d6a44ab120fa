/*
 * Carries the terms of use and the privacy policy as two plain strings.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TermsOfUseEntity extends BaseEntity {

    private static final long serialVersionUID = -4352827526896932725L;
    public String termsOfUse;
    public String privacyPolicy;
}
