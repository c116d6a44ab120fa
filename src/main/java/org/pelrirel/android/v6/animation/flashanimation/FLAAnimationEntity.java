/*
 * Serializable container for an animation's symbols plus its stage width and height;
 * AnimationFactory uses symbol 0 as the root.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;
import java.util.ArrayList;

public class FLAAnimationEntity implements Serializable {
	private static final long serialVersionUID = -5576164821060099303L;

	ArrayList<FLASymbol> symbols;

	float width;

	float height;

	public FLAAnimationEntity() {
		symbols = new ArrayList<FLASymbol>();
	}

	public FLAAnimationEntity(float w, float h) {
		this();
		width = w;
		height = h;
	}

	public final void addSymbol(FLASymbol clip) {
		symbols.add(clip);
	}

	/**
	 * Out-of-range indexes return null instead of throwing.
	 */
	public final FLASymbol getSymbol(int index) {
		if (index >= 0 && index < symbols.size())
			return symbols.get(index);
		else
			return null;
	}

}
