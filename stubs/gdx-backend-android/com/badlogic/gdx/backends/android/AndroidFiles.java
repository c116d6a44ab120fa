/*
 * Stand-in for the files of libgdx's Android backend (com.badlogicgames:gdx-backend-android): an
 * internal file is an asset of the app's package, read through the Android AssetManager; the other
 * kinds are plain files.
 */
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class AndroidFiles implements Files {

	private final AssetManager assets;

	AndroidFiles(AssetManager assets) {
		this.assets = assets;
	}

	@Override
	public FileHandle getFileHandle(String path, FileType type) {
		return type == FileType.Internal ? new AssetFileHandle(new File(path)) : new FileHandle(new File(path), type) {
		};
	}

	@Override
	public FileHandle classpath(String path) {
		return getFileHandle(path, FileType.Classpath);
	}

	@Override
	public FileHandle internal(String path) {
		return getFileHandle(path, FileType.Internal);
	}

	@Override
	public FileHandle external(String path) {
		return getFileHandle(path, FileType.External);
	}

	@Override
	public FileHandle absolute(String path) {
		return getFileHandle(path, FileType.Absolute);
	}

	@Override
	public FileHandle local(String path) {
		return getFileHandle(path, FileType.Local);
	}

	@Override
	public String getExternalStoragePath() {
		return null;
	}

	@Override
	public boolean isExternalStorageAvailable() {
		return false;
	}

	@Override
	public String getLocalStoragePath() {
		return null;
	}

	@Override
	public boolean isLocalStorageAvailable() {
		// This stub reports local and external storage as unavailable, with null paths. The
		// Android backend gives the app's storage paths and reports local storage as available.
		return false;
	}

	/** An asset of the app's package; paths are relative to its assets folder. */
	private final class AssetFileHandle extends FileHandle {

		AssetFileHandle(File file) {
			super(file, FileType.Internal);
		}

		@Override
		public InputStream read() {
			try {
				return assets.open(path());
			} catch (IOException e) {
				throw new GdxRuntimeException("File not found: " + file + " (Internal)", e);
			}
		}

		@Override
		public boolean exists() {
			// An asset folder cannot be opened, so this stub reports it as missing. The backend
			// also counts a folder that lists files as existing.
			try {
				read().close();
				return true;
			} catch (IOException | GdxRuntimeException e) {
				return false;
			}
		}

		@Override
		public FileHandle child(String name) {
			return new AssetFileHandle(file.getPath().isEmpty() ? new File(name) : new File(file, name));
		}

		@Override
		public FileHandle sibling(String name) {
			return parent().child(name);
		}

		@Override
		public FileHandle parent() {
			File parent = file.getParentFile();
			return new AssetFileHandle(parent == null ? new File("") : parent);
		}
	}
}
