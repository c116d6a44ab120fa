/*
 * Holds only the outcome flag of a spy infiltration request.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InfiltrateSpiesEntity extends BaseEntity {

    public boolean isSuccessfull;

}
