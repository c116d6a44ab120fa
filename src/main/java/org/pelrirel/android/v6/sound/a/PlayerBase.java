/*
 * Shared state for the music and effect players: a volume and a TrackSource, plus a helper that
 * opens a track path from the app's main expansion zip.
 */
package org.pelrirel.android.v6.sound.a;

import android.content.res.AssetFileDescriptor;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.distribution.ObbZipFileManager;
import org.pelrirel.android.v6.sound.b.TrackSource;

public abstract class PlayerBase {
	/**
	 * Starts at 0, which the players treat as muted, so nothing plays until setVolume gives a
	 * nonzero value.
	 */
	protected float volume;
	protected TrackSource source;

	public final float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	/**
	 * Returns null when the main zip file is not available.
	 */
	protected static AssetFileDescriptor openAssetDescriptor(String path) {
		ZipResourceFile zp = ObbZipFileManager.getMainZipFile(PelriRelV6App.getInstance());
		if (zp == null) {
			return null;
		}
		return zp.getAssetFileDescriptor(path);
	}
}
