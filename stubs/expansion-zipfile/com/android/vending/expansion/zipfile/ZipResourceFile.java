// Stand-in for com.android.vending.expansion.zipfile.ZipResourceFile (Google's APK expansion zip
// library), which no public registry serves. Only the members the app calls; the reading is done
// with java.util.zip.
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One or more zip files read as one: entries of files added later win.
 */
public class ZipResourceFile {

	private static final int LOCAL_HEADER_SIGNATURE = 0x04034b50;
	private static final int DATA_DESCRIPTOR_SIGNATURE = 0x08074b50;
	private static final int LOCAL_HEADER_LENGTH = 30;

	/** One entry: the zip it is in and where its data starts in that file. */
	static final class Entry {
		final File file;
		final ZipFile zipFile;
		final ZipEntry zipEntry;
		final long dataOffset;

		Entry(File file, ZipFile zipFile, ZipEntry zipEntry, long dataOffset) {
			this.file = file;
			this.zipFile = zipFile;
			this.zipEntry = zipEntry;
			this.dataOffset = dataOffset;
		}
	}

	private final HashMap<String, Entry> entries = new HashMap<String, Entry>();
	private final List<ZipFile> zipFiles = new ArrayList<ZipFile>();

	public ZipResourceFile(String zipFileName) throws IOException {
		addPatchFile(zipFileName);
	}

	void addPatchFile(String zipFileName) throws IOException {
		File file = new File(zipFileName);
		ZipFile zipFile = new ZipFile(file);
		zipFiles.add(zipFile);
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		try {
			// Walks the local headers to learn where each entry's data starts, which an
			// AssetFileDescriptor over a stored entry needs.
			long position = 0;
			long length = raf.length();
			while (position + LOCAL_HEADER_LENGTH <= length) {
				raf.seek(position);
				if (Integer.reverseBytes(raf.readInt()) != LOCAL_HEADER_SIGNATURE) {
					break;
				}
				raf.seek(position + 6);
				int flags = Short.reverseBytes(raf.readShort()) & 0xffff;
				raf.seek(position + 26);
				int nameLength = Short.reverseBytes(raf.readShort()) & 0xffff;
				int extraLength = Short.reverseBytes(raf.readShort()) & 0xffff;
				byte[] nameBytes = new byte[nameLength];
				raf.readFully(nameBytes);
				String name = new String(nameBytes, "UTF-8");
				long dataOffset = position + LOCAL_HEADER_LENGTH + nameLength + extraLength;
				ZipEntry zipEntry = zipFile.getEntry(name);
				if (zipEntry == null) {
					break;
				}
				entries.put(name, new Entry(file, zipFile, zipEntry, dataOffset));
				position = dataOffset + zipEntry.getCompressedSize();
				if ((flags & 8) != 0) {
					// A data descriptor follows the data, with or without its signature.
					raf.seek(position);
					position += Integer.reverseBytes(raf.readInt()) == DATA_DESCRIPTOR_SIGNATURE ? 16 : 12;
				}
			}
		} finally {
			raf.close();
		}
	}

	/**
	 * The entry's content, or null when no file holds an entry of that name.
	 */
	public InputStream getInputStream(String assetPath) throws IOException {
		Entry entry = entries.get(assetPath);
		if (entry == null) {
			return null;
		}
		return entry.zipFile.getInputStream(entry.zipEntry);
	}

	/**
	 * A descriptor over the entry's bytes inside the zip file. Only stored (uncompressed) entries
	 * can be read this way; for others, and for unknown names, the result is null.
	 */
	public AssetFileDescriptor getAssetFileDescriptor(String assetPath) {
		Entry entry = entries.get(assetPath);
		if (entry == null || entry.zipEntry.getMethod() != ZipEntry.STORED) {
			return null;
		}
		try {
			ParcelFileDescriptor pfd = ParcelFileDescriptor.open(entry.file,
					ParcelFileDescriptor.MODE_READ_ONLY);
			return new AssetFileDescriptor(pfd, entry.dataOffset, entry.zipEntry.getSize());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
