/*
 * An IOButton that plays its click sound just before the caller's click listener runs. init
 * creates the SoundFxComponent and registers one internal listener on the superclass. The
 * setOnClickListener override stores the caller's listener rather than replacing that internal
 * one.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SoundButton extends IOButton {
	private OnClickListener clickListener;
	private SoundFxComponent soundFx;

	public SoundButton(Context context) {
		super(context);
		init(context, null);
	}

	public SoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SoundButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public SoundButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		soundFx = new SoundFxComponent(context, attrs);
		isDiamond();
	}

	public void setSoundResId(int soundResId) {
		soundFx.setSoundResId(soundResId);
	}

	private void isDiamond() {
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener stored, a click plays no sound and does nothing.
				if (clickListener != null) {
					soundFx.playSound();
					clickListener.onClick(v);
				}
			}
		});
	}
			
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Passing null turns off both the sound and the callback.
		this.clickListener = l;
	}
}
