/*
 * Holds a player's account data with its sign-in fields.
 */
package org.pelrirel.android.v6.mvc.entity.huawei;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class HuaweiUserData extends BaseEntity {

	public String playerId;
	public String displayName;
	public int playerLevel;
	/**
	 * An int rather than a boolean.
	 */
	public int isAuth;
	public String gameAuthSign;
	public String ts;
	
}
