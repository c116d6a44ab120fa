/*
 * Playlist whose order comes from a fixed set of five index permutations instead of a random
 * shuffle. The static permutation list and shuffleIndex are shared by all instances: each shuffle
 * or reshuffle takes the next permutation, and after the last one the list of permutations is
 * shuffled and the cycle starts again. originalOrder keeps the folder listing, so every reshuffle
 * reorders the same base.
 */
package org.pelrirel.android.v6.sound.b;

import android.content.Context;

import java.util.Arrays;

import org.pelrirel.android.v6.util.ArrayUtils;

public final class ShufflePlaylist extends Playlist {
	private static int[][] shuffleOrders = new int[][] { new int[] { 3, 1, 18, 0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 2, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 31, 32, 33, 34, 35,
			36, 37, 38, 30, 39 },
			new int[] { 24, 7, 17, 29, 23, 13, 33, 39, 20, 28, 2, 34, 36, 15, 19, 11, 3, 1, 37, 4, 5, 6, 0, 8, 10, 30, 9, 12, 14, 38, 21, 22, 18, 35, 25, 27, 16, 26, 31, 32 },
			new int[] { 38, 7, 17, 23, 13, 5, 28, 20, 36, 15, 2, 34, 29, 3, 19, 32, 11, 1, 37, 39, 24, 18, 22, 16, 9, 6, 0, 33, 8, 4, 10, 12, 14, 31, 21, 30, 35, 25, 27, 26 },
			new int[] { 7, 13, 16, 23, 1, 18, 5, 28, 2, 3, 29, 20, 39, 36, 6, 15, 0, 34, 19, 38, 10, 32, 11, 8, 37, 35, 17, 12, 31, 9, 14, 24, 30, 33, 4, 21, 26, 22, 25, 27 },
			new int[] { 16, 27, 23, 3, 1, 6, 15, 0, 13, 5, 12, 28, 18, 2, 34, 29, 7, 20, 39, 36, 35, 9, 21, 30, 33, 8, 38, 19, 31, 17, 10, 24, 32, 11, 25, 37, 4, 26, 14, 22 } };
	/**
	 * Static, so instances created one after another draw successive permutations.
	 */
	private static int shuffleIndex;
	private String[] originalOrder;

	public ShufflePlaylist(Context context, String folder) {
		super(context, folder);
	}

	/**
	 * Returns the current permutation, then advances; once all five are used, the list is
	 * shuffled, so the next cycle uses the same five in a new sequence.
	 */
	private static int[] nextOrder() {
		int[] order = shuffleOrders[shuffleIndex];
		shuffleIndex++;
		if (shuffleIndex >= shuffleOrders.length) {
			shuffleIndex = 0;
			ArrayUtils.shuffle(shuffleOrders);
		}
		return order;
	}

	@Override
	protected final void shuffle() {
		// Reshuffles the shared permutation list each time a new playlist is built.
		ArrayUtils.shuffle(shuffleOrders);
		// Runs from the Playlist constructor, before any reordering, so this copy is the asset
		// listing as returned.
		originalOrder = Arrays.copyOf(tracks, tracks.length);
		applyOrder();
	}

	private void applyOrder() {
		int[] order = nextOrder();
		tracks = ArrayUtils.reorder(tracks, order);
	}

	@Override
	protected final void reshuffle() {
		// Starting from originalOrder makes each permutation apply to the base listing rather than
		// to the previous order.
		tracks = Arrays.copyOf(originalOrder, originalOrder.length);
		applyOrder();
	}
}
