package org.pelrirel.android.v6.listeners;

import org.pelrirel.android.v6.custom.view.CustomSlider;

public final class SliderListeners extends ListenerMulticast< CustomSlider.OnSliderValueChangedListener > implements CustomSlider.OnSliderValueChangedListener{

	public SliderListeners(CustomSlider.OnSliderValueChangedListener listener) {
		super(listener);
	}

	@Override
	public final void onValueChanged(final int v) {
		if( primaryListener!= null ){
			primaryListener.onValueChanged(v);
		}
		for( CustomSlider.OnSliderValueChangedListener listener : listeners ){
			if( listener!= null ){
				listener.onValueChanged(v);
			}

		}
	}

}
