/*
 * Serializable named group of layers; AnimationFactory finds symbols by case-insensitive name and
 * builds a node from their layers.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;
import java.util.ArrayList;

public class FLASymbol implements Serializable {
	private static final long serialVersionUID = -1966768264759203715L;

	ArrayList<FLALayer> layers;

	FLASymbol parent;

	String symbolName;

	int width;

	int height;

	public FLASymbol() {
		layers = new ArrayList<FLALayer>();
		symbolName = "";
	}

	public FLASymbol(String name) {
		this();
		symbolName = name;
	}

	public final void addLayer(FLALayer layer) {
		layers.add(layer);
	}

}
