/*
 * LinearLayout built from XML through its attribute constructors and registered as a CustomSlider
 * value listener. Its onValueChanged callback has an empty body, so slider changes cause no action
 * in this panel.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.custom.view.CustomSlider;

@SuppressLint("ResourceAsColor")
public class SendSpiesOptionsPanel extends LinearLayout implements CustomSlider.OnSliderValueChangedListener {

	public SendSpiesOptionsPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SendSpiesOptionsPanel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	public final void onValueChanged(int value) {
	}
}
