/*
 * Contract each ad network implements: initialize, show, and register a listener.
 */
package org.pelrirel.android.v6.ads;

import android.app.Activity;

public interface AdProvider {
    void init(Activity activity);

    void show(Activity activity);

    void setListener(AdListener listener);
}
