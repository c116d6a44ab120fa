/*
 * An ImageButton that plays a SoundFxComponent sound before forwarding clicks; its only
 * constructor takes the context and attribute set used when inflating from XML.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public class SoundImageButton extends ImageButton {
    private OnClickListener clickListener;
    private SoundFxComponent soundFx;

    public SoundImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        soundFx = new SoundFxComponent(context, attrs);
        // The internal listener goes on super because the override below only stores the caller's
        // listener; a click with none stored stays silent.
        super.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    soundFx.playSound();
                    clickListener.onClick(v);
                }

            }
        });
    }

    public void setSoundResId(int soundResId) {
        soundFx.setSoundResId(soundResId);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }
}
