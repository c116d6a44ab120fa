/*
 * Data holder for a redeem result: a success flag and message text.
 */
package org.pelrirel.android.v6.mvcfork.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RedeemEntity extends BaseEntity {

	public boolean success;
	public String message;

}
