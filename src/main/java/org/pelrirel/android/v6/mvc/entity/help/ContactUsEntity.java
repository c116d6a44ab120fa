/*
 * Holds a contact email and whether it has been confirmed.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ContactUsEntity extends BaseEntity {

	public String email;
	public boolean isConfirmed;

}
