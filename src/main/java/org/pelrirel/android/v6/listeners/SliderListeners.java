package org.pelrirel.android.v6.listeners;

import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class SliderListeners extends ListenerMulticast< CustomSlider.OnSliderValueChangedListener > implements CustomSlider.OnSliderValueChangedListener{

	public SliderListeners(CustomSlider.OnSliderValueChangedListener listener) {
		super(listener);
	}

	/**
	 * The value of the last change, which notifyListeners sends again.
	 */
	private int lastValue;

	@Override
	public final void onValueChanged(final int v) {
		lastValue = v;
		if( primaryListener!= null ){
			primaryListener.onValueChanged(v);
		}
		for( CustomSlider.OnSliderValueChangedListener listener : listeners ){
			if( listener!= null ){
				listener.onValueChanged(v);
			}

		}
	}

	/**
	 * Sends the last value to every listener again.
	 */
	public final void notifyListeners() {
		onValueChanged(lastValue);
	}

}
