package org.pelrirel.android.v6.util;

/**
 * Side of a TextView where a compound drawable is placed.
 */
public enum CompoundDrawablePosition {
	LEFT,
	RIGHT
}
