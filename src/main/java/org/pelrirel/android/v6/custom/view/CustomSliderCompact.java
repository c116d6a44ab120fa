/*
 * A CustomSlider variant that inflates a compact main layout and never inflates the extra layout
 * named by the attribute.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import org.kingdomsonline.android.cafebazaar.R;

public class CustomSliderCompact extends CustomSlider {

	public CustomSliderCompact(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void inflateLayouts() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateMainLayout(inflater);
	}

	@Override
	protected final void inflateMainLayout(LayoutInflater inflater) {
		inflater.inflate(R.layout.component_custom_slider_compact_layout, this, true);
	}
}
