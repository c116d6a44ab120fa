/*
 * Adds a numeric id to ListItem, so a list entry can also be found by id.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import org.pelrirel.android.v6.custom.adapter.ListItem;

public interface ModifierBonus extends ListItem {

	int getId();
}
