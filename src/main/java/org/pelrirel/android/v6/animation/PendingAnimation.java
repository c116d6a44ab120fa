/*
 * Holds one queued spec for playNext, with a null callback and frame -1 (no seek) unless the
 * package-private fields are changed before it is polled.
 */
package org.pelrirel.android.v6.animation;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer;

public final class PendingAnimation {
    FlaPlayer.FlaEventListener callback = null;
    AnimationFactory.AnimationOptions spec;
    int frame;

    public PendingAnimation(AnimationFactory.AnimationOptions spec) {
        this.spec = spec;
        this.frame = -1;
    }
}
