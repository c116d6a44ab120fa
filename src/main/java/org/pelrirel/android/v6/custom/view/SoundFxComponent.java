/*
 * Binds one raw sound resource to a SoundFxActivity and uses that activity to load, unload and
 * play it. The activity is either the context itself or its base context one wrapper down. The
 * value -1 marks no sound, and every operation is skipped when no activity is found.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.pelrirel.android.v6.StyleableAttrs.Attrs;
import org.pelrirel.android.v6.activity.SoundFxActivity;
import org.kingdomsonline.android.cafebazaar.R;

public class SoundFxComponent {

    private SoundFxActivity activity;
    private int soundResId;

    public SoundFxComponent(Context context, AttributeSet attrs) {
        activity = findSoundFxActivity(context);
        if (activity == null && context instanceof ContextWrapper) {
            ContextWrapper ctxWrapper = (ContextWrapper) context;
            activity = findSoundFxActivity(ctxWrapper.getBaseContext());
        }
        soundResId = -1;

        // The default only holds when attrs is null. With attrs and an activity, a missing
        // attribute reads as -1, which setSoundResId ignores, so no sound is loaded.
        int soundResourceId = R.raw.btn_click; // default value
        if (attrs != null && activity != null) {
            Resources.Theme theme = activity.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, Attrs.SoundView, 0, 0);
            soundResourceId = a.getResourceId(0, -1);
            a.recycle();
        }
        setSoundResId(soundResourceId);
    }

    private static SoundFxActivity findSoundFxActivity(Context context) {
        if (context instanceof SoundFxActivity) {
            return (SoundFxActivity) context;
        } else {
            return null;
        }
    }

    public final void setSoundResId(int soundResId) {
        if (-1 != soundResId && null != activity) {
            // The old sound is unloaded before the new one loads, so at most one is loaded at a
            // time; passing the same id unloads and reloads it.
            if (-1 != this.soundResId) {
                activity.unloadSound(this.soundResId);
            }
            this.soundResId = soundResId;
            activity.loadSound(this.soundResId);
        }
    }

    public final void playSound() {
        if (null != activity && -1 != soundResId) {
            activity.playSound(soundResId);
        }
    }
}
