/*
 * Serializable relic text: drop, name, short and long description, a URL and a string-to-string
 * levels map.
 */
package org.pelrirel.android.v6.mvc.entity.crafting;

import java.io.Serializable;
import java.util.Map;

public class RelicInfo implements Serializable {

	private static final long serialVersionUID = -2685407159915321708L;

	public String drop;
	public String name;
	public String description;
	public String longDescription;
	public String url;
	public Map<String, String> levels;
}
