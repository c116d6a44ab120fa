/*
 * Holds a player's available diamonds and the national teams, each an id and a name, that a
 * donation can target.
 */
package org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class DiamondsDonateEntity extends BaseEntity {
	private static final long serialVersionUID = 2595249475562841733L;

	public int availableDiamonds;
	public NationalTeamsItem[] nationalTeams;

	/**
	 * Implements Serializable so team items can be serialized with the entity array.
	 */
	public static class NationalTeamsItem implements Serializable {
		private static final long serialVersionUID = -9019148741737219222L;

		public int id;
		public String name;		
	}					
}
