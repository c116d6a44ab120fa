/*
 * Abstract supplier of track paths; index holds the position that subclasses advance.
 */
package org.pelrirel.android.v6.sound.b;

public abstract class TrackSource {
	protected int index;

	public abstract String nextTrack();
}
