/*
 * Carries a realm, user, device type, a viewing permission flag, a preload time and a Reward split
 * into iron, gold, wood and stone.
 */
package org.pelrirel.android.v6.mvc.entity.fyber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class FyberEntity extends BaseEntity {

	public int realmId;

	public String userId;

	public String deviceType;

	public boolean canView;

	public Reward reward;

	public long preloadTime;

	public static class Reward implements Serializable {
		public int iron;

		public int gold;

		public int wood;

		public int stone;
	}
}
