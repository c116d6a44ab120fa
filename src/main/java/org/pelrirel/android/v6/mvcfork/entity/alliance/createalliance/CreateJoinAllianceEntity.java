/*
 * Data holder listing alliances, each with an id, name, player count and maxPlayers, alongside an
 * int goldPrice and a hasOpenedAlliances flag.
 */
package org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CreateJoinAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = -5848831618293746322L;

	public Alliance[] alliancesList;
	public int goldPrice;
	public boolean hasOpenedAlliances;

	public static class Alliance implements Serializable {

		private static final long serialVersionUID = -8105056170463338888L;

		public int id;
		public String name;
		public int players;
		public int maxPlayers;

	}
}
