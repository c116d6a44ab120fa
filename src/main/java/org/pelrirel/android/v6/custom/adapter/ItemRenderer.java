/*
 * Turns one item at a position into a row view, given a convertView that may be recycled.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ItemRenderer<T> {
	View render(LayoutInflater inflater, int position, T item,
			View convertView, ViewGroup parent);
}
