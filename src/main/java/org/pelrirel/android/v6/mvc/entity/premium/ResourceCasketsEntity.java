/*
 * Holds the casket screen data: available diamonds, a game-of-luck result and a list of chests.
 * Each chest has an image URL, a resource set, a count, hours and an opened flag.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ResourceCasketsEntity extends BaseEntity {

	private static final long serialVersionUID = -8513728053149073832L;
	public int availableDiamonds;
	public GameOfLuck gameOfLuck;
	public ChestsItem[] chests;

	/**
	 * Holds the game-of-luck result as gold, a description, a count and whether the user won.
	 */
	public static class GameOfLuck implements Serializable {

		private static final long serialVersionUID = 413916603754706692L;
		public int gold;
		public String description;
		public int count;
		public boolean isWinner;
	}

	public static class ChestsItem implements Serializable {

		private static final long serialVersionUID = -5618753756887364047L;

		/**
		 * Chest resources have four kinds only, unlike the eight-field Resources types used by the
		 * diamond packages and special offers.
		 */
		public static class Resources implements Serializable {

			private static final long serialVersionUID = 558846177440153661L;
			public int wood;
			public int stone;
			public int iron;
			public int gold;
		}

		public int id;
		public String imageUrl;
		public Resources resources;
		public int count;
		public int hours;
		public boolean isOpened;
	}
}
