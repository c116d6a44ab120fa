/*
 * Reports, through one boolean, whether recording an email succeeded.
 */
package org.pelrirel.android.v6.mvc.entity.gdpr;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RecordEmailEntity extends BaseEntity {

	public boolean success;
}
