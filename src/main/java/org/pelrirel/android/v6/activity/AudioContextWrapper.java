/*
 * Context wrapper that answers audio service lookups from the application context.
 */
package org.pelrirel.android.v6.activity;

import android.content.Context;
import android.content.ContextWrapper;

public final class AudioContextWrapper extends ContextWrapper {

    public AudioContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        // The audio service is always taken from the application context.
        if (AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        // Every other service name goes to the wrapped base context as usual.
        return super.getSystemService(name);
    }
}
