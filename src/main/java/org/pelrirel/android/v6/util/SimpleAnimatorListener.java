package org.pelrirel.android.v6.util;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener with empty callbacks, so subclasses override only the ones they need.
 */
public abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
