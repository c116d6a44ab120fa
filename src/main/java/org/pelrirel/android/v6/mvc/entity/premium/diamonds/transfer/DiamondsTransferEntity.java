/*
 * Holds a player's available diamonds and their realms, each with an id, name and diamond count.
 * Each realm item exposes its public fields through the PlayerRealm interface, so other code can
 * read them without depending on this class.
 */
package org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class DiamondsTransferEntity extends BaseEntity {

	private static final long serialVersionUID = -6750561719796562552L;

	public int availableDiamonds;
	public PlayerRealmsItem[] playerRealms;

	public static class PlayerRealmsItem implements Serializable, PlayerRealm {
		private static final long serialVersionUID = 631880043756698348L;
		public int id;
		public String name;
		public int diamonds;
		
		/**
		 * The getters are final and return the public fields directly, so assigning a field
		 * changes what the interface reports.
		 */
		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getDiamonds() {
			return diamonds;
		}
	}

}
