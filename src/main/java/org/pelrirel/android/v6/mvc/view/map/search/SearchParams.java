package org.pelrirel.android.v6.mvc.view.map.search;

import java.io.Serializable;

/**
 * One search filter sent to the map search services: the filter id, the option picked in it,
 * and for options with sub choices the picked sub option (0 when none).
 */
public class SearchParams implements Serializable {

	private static final long serialVersionUID = 1L;
	public int filter;
	public int option;
	public int subOption;
}
