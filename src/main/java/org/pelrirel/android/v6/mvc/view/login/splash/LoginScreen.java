/*
 * Abstract base for the splash login screens: subclasses supply view creation, setup and lifecycle
 * hooks, and share two fade helpers. fadeOut and fadeIn coordinate through a static weak map of
 * pending hide tasks. A view that is faded back in is therefore not set GONE later by an earlier
 * fade-out.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.Map;
import java.util.WeakHashMap;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginView;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.util.AnimationsUtil;

public abstract class LoginScreen {
	/**
	 * Global switch read by the splash views' hasSavedCredentials; while it is true they report no
	 * saved credentials.
	 */
	public static boolean animationsEnabled = false;

	/**
	 * Holds at most one pending GONE task per view; weak keys let a discarded view be collected
	 * along with its entry.
	 */
	private static final Map<View, Runnable> pendingHides = new WeakHashMap<View, Runnable>();

	public abstract View createView(View view, Activity activity, boolean skip);

    public abstract <E extends Serializable, C extends Controller> void onDataLoaded(Object data, 
    						Bundle savedInstanceState);
	public abstract void setLoginEntity(LoginEntity loginEntity);

	public abstract void reset();

	public abstract void attach(Context context);
	
	/**
	 * Fades the view to transparent, then sets it GONE after the same short duration through a
	 * posted task. With a null view, the listener's onAnimationEnd gets null at once so callers
	 * still continue, which means the listener itself must not be null.
	 */
	protected final void fadeOut(final View view, Animator.AnimatorListener listener) {
		if(view == null) {
			listener.onAnimationEnd(null);
			return;
		}
        view.animate()
        	.alpha(0f)
        	.setDuration(AnimationsUtil.shortDuration)
        	.setListener(listener);

        	final Runnable hide = new Runnable() {
				@Override
				public void run() {
					// Removes its own entry before hiding, so a later fadeIn finds no stale task.
					pendingHides.remove(view);
					view.setVisibility(View.GONE);
				}
			};
        	// A repeated fadeOut replaces and cancels the earlier task, so only one hide runs per
        	// view.
        	Runnable previous = pendingHides.put(view, hide);
        	if(previous != null) {
        		view.removeCallbacks(previous);
        	}
        	view.postDelayed(hide, AnimationsUtil.shortDuration);
	}
	
	/**
	 * Cancels any pending hide first, so an earlier fadeOut cannot set the view GONE after it
	 * reappears. Null views are ignored.
	 */
	protected static void fadeIn(View view) {
		if(view == null) {
			return;
		}

        Runnable pending = pendingHides.remove(view);
        if(pending != null) {
        	view.removeCallbacks(pending);
        }
        view.setVisibility(View.VISIBLE);
        // The listener is cleared because a view's property animator keeps it between animations;
        // a listener left by fadeOut would otherwise fire again when this fade ends.
        view.animate()
        	.alpha(1f)
        	.setDuration(AnimationsUtil.shortDuration)
        	.setListener(null);
    }

	/**
	 * Default does nothing; subclasses override it when they start activities for a result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public abstract void bindActivity(Activity activity, LoginView.LoginViewListener loginViewListener);

	public abstract void init(Bundle bundle, LoginController loginController, LoginView2 loginView);

	public abstract void onShow(LoginView2 loginView2, Bundle bundle);

	public abstract void onStateChanged(boolean canShow);

	public abstract void onPause();

	public abstract void onResume();

	public abstract int getLayoutId();

	public abstract void setupViews(LoginView2 loginView2, View view, Bundle savedInstanceState, boolean skip,
			View.OnClickListener clickListener);
}
