/*
 * Exposes a terrain's name, id, modifier link and bonus list, so list code does not depend on a
 * concrete class.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import org.pelrirel.android.v6.custom.adapter.ListItem;

public interface TerrainInfo {

	String getName();

	int getId();

	boolean hasModifiers();

	int getModifierId();

	ListItem[] getBonuses();
}
