/*
 * Static helpers for generic object arrays: in-place reversal and shuffling, reordering by an
 * index list into a new array, and concatenation that tolerates nulls. reorder and concat create
 * their results through reflection with Array.newInstance, because a generic T[] cannot be created
 * directly.
 */
package org.pelrirel.android.v6.util;

import java.lang.reflect.Array;
import java.util.Random;

public final class ArrayUtils {
	public static <T> T[] reverse(T[] array) {
		if (array == null) {
			return null;
		}

		// Swaps mirrored pairs up to the midpoint, so for length 5 it swaps 0↔4 and 1↔3 and leaves
		// index 2 in place. The same array object is returned.
		for (int i = 0; i < array.length / 2; i++) {
			T temp = array[i];
			array[i] = array[array.length - i - 1];
			array[array.length - i - 1] = temp;
		}

		return array;
	}

	public static <T> void shuffle(T[] array) {
		if (array == null) {
			throw new NullPointerException("Array is null");
		}

		Random rnd = new Random();
		// Fisher–Yates shuffle: each position from the end swaps with a random index in [0, i],
		// using a new Random per call.
		for (int i = array.length - 1; i > 0; i--) {
			int index = rnd.nextInt(i + 1);
			T temp = array[index];
			array[index] = array[i];
			array[i] = temp;
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] reorder(T[] array, int[] order) {
		if (array == null) {
			throw new NullPointerException("Array is null");
		}
		if (order == null) {
			throw new NullPointerException("Order is null");
		}
		if (array.length == 0) {
			throw new IllegalArgumentException("Array is empty");
		}
		// The component type comes from array[0]'s runtime class, so array[0] must be non-null.
		// Each order entry must be a valid index into array, and entries may repeat or skip
		// indices, e.g. {a,b,c} with order {2,0} gives {c,a}.
		T[] result = (T[]) Array.newInstance(array[0].getClass(), order.length);
		for (int i = 0; i < order.length; i++) {
			result[i] = array[order[i]];
		}
		return result;
	}

	@SafeVarargs
	public static <T> T[] concat(Class<?> clazz, T[] first, T[]... rest) {
		// Null arrays count as empty. When first is null, the first non-null array in rest takes
		// its place, and if every array is null the method returns null.
		int totalLength = first == null ? 0 : first.length;
		T[] firstArray = first;
		for (T[] array : rest) {
			if (array != null) {
				totalLength += array.length;
				if (firstArray == null) {
					firstArray = array;
				}
			}
		}

		if (firstArray == null) {
			return null;
		}

		@SuppressWarnings("unchecked")
		T[] result = (T[]) Array.newInstance(clazz, totalLength);
		System.arraycopy(firstArray, 0, result, 0, firstArray.length);
		int offset = firstArray.length;
		for (T[] array : rest) {
			// The identity check keeps firstArray from being copied a second time when it was
			// taken from rest.
			if (array != null && array != firstArray) {
				System.arraycopy(array, 0, result, offset, array.length);
				offset += array.length;
			}
		}
		return result;
	}
}
