/*
 * A CustomSlider whose layout hooks inflate component_scrap_slider into this view; inflateLayouts
 * gets a LayoutInflater from the context and hands it to inflateMainLayout.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import org.kingdomsonline.android.cafebazaar.R;

public class ScrapSlider extends CustomSlider {
	public ScrapSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void inflateLayouts() {
		Context ctx = getContext();
		LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflateMainLayout(layoutInflater);
	}

	@Override
	protected final void inflateMainLayout(LayoutInflater layoutInflater) {
		// attachToRoot true makes the inflated views children of this slider.
		layoutInflater.inflate(R.layout.component_scrap_slider, this, true);
	}
}
