/*
 * Carries one flag telling whether an appropriate member was found.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.marriages;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CheckForAppropriatePersonEntity extends BaseEntity {

    public boolean hasAppropriateMember;

}
