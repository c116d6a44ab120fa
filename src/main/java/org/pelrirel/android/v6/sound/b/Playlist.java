/*
 * Track source over the asset names in one folder, shuffled on creation; nextTrack walks the array
 * and, after the last entry, goes back to index 0 and reshuffles.
 */
package org.pelrirel.android.v6.sound.b;

import android.content.Context;

import org.pelrirel.android.v6.util.ArrayUtils;
import org.pelrirel.android.v6.util.AssetUtil;

public class Playlist extends TrackSource {
	protected String[] tracks;

	public Playlist(Context context, String folder) {
		tracks = AssetUtil.listAssets(context, folder);
		shuffle();
	}

	/**
	 * Called from the constructor; ShufflePlaylist overrides it to record the unshuffled listing.
	 */
	protected void shuffle() {
		ArrayUtils.shuffle(tracks);
	}

	@Override
	public final String nextTrack() {
		if (index >= tracks.length) {
			index = 0;
			reshuffle();
		}
		// For three tracks, calls return entries 0, 1 and 2; the fourth call resets index,
		// reshuffles and returns the new entry 0.
		return tracks[index++];
	}

	protected void reshuffle() {
		ArrayUtils.shuffle(tracks);
	}
}
