/*
 * Slider variant that inflates its own layout into itself and keeps labels for the minimum and
 * maximum values. setMaxValue updates the base slider first, then writes the formatted number to
 * the max label. The visibility setters only toggle the labels.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class TotemSlider extends CustomSlider {

	private TextView minValueView;
	private TextView maxValueView;

	public TotemSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void inflateLayouts() {
		// Only the main layout is inflated here, using the context's system inflater.
		inflateMainLayout((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE));
	}

	@Override
	protected final void inflateMainLayout(LayoutInflater inflater) {
		// Attaches the layout to this view, so the label lookups below search the inflated
		// children.
		inflater.inflate(R.layout.component_totem_slider, this, true);

		// The label fields are assigned only here, so the setters rely on this having run first.
		maxValueView = (TextView) findViewById(R.id.max_value);
		minValueView = (TextView) findViewById(R.id.min_value);
	}

	@Override
	public void setMaxValue(int maxValue) {
		super.setMaxValue(maxValue);
		maxValueView.setText(NumberFormatter.formatObject(maxValue));
	}

	public void setMaxValueVisibility(int visibility) {

		maxValueView.setVisibility(visibility);
	}

	public void setMinValueVisibility(int visibility) {

		minValueView.setVisibility(visibility);
	}
}
