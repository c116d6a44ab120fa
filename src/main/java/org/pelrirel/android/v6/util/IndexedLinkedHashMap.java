/*
 * LinkedHashMap with Integer keys that also appends each put key to an ArrayList, so values can be
 * fetched by insertion position. put routes through appendEntry, which returns null rather than
 * the previous value.
 */
package org.pelrirel.android.v6.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class IndexedLinkedHashMap<I extends Integer, V> extends LinkedHashMap {
	private static final long serialVersionUID = 7885476824402398416L;

	ArrayList<Integer> keysList = new ArrayList<Integer>();

	@Override
	public Object put(Object key, Object value) {
		return appendEntry((Integer) key, (V) value);
	}

	public final V appendEntry(final Integer key, V value) {
		super.put(key, value);
		// Keys are appended even when already present, so a key put twice takes two positions and
		// keysList can be longer than the map.
		keysList.add(key);
		return null;
	}

	public final V getByIndex(int index) {
		if (keysList == null || (keysList.size() <= index))
			return null;

		return (V) super.get(keysList.get(index));
	}

	public final Integer indexOfKey(int key) {
		// Returns -1 for an absent key and the first position for a key added more than once.
		return keysList.indexOf(key);
	}
}
