package org.pelrirel.android.v6.util;

import java.io.Serializable;

/**
 * Two values kept together inside serializable entities.
 */
public class SerializablePair<F, S> implements Serializable {

	public final F first;
	public final S second;

	public SerializablePair(F first, S second) {
		this.first = first;
		this.second = second;
	}
}
