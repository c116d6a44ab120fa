/*
 * Carries one flag telling whether a send to Actel succeeded.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SendToActelStatusEntity extends BaseEntity {

	public boolean success;
}
