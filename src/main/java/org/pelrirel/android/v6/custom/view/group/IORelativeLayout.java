/*
 * A RelativeLayout that consumes every touch that reaches it and can take touches away from its
 * children. It also infers the keyboard opening and closing from height changes seen in onMeasure.
 * Interception depends on layoutEnabled and on a vertical band set by setTopPoint and
 * setBottomPoint. The keyboard state is kept in keyboardShown and only a close is reported,
 * through a weakly held listener.
 */
package org.pelrirel.android.v6.custom.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class IORelativeLayout extends RelativeLayout {

	public IORelativeLayout(Context context) {
		super(context);
	}

	public IORelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IORelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean layoutEnabled = true;
	/**
	 * With these defaults every Y is below topPoint, so every multi-pointer gesture is intercepted
	 * until the band is set.
	 */
	private int topPoint = Integer.MAX_VALUE;
	private int bottomPoint = -1;
	/**
	 * Held weakly so this layout does not keep the listener alive; the caller must keep its own
	 * reference.
	 */
	private WeakReference<KeyboardListener> keyboardListener;
	private boolean keyboardShown;

	public void setTopPoint(int topPoint) {
		this.topPoint = topPoint;
	}

	public void setBottomPoint(int bottomPoint) {
		this.bottomPoint = bottomPoint;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A multi-pointer gesture is taken from the children when its first pointer's Y lies
		// outside topPoint..bottomPoint; with a band of 100 to 500, Y 50 is intercepted and Y 300
		// is not.
		if (ev.getPointerCount() > 1) {
			if (topPoint > ev.getY() || bottomPoint < ev.getY()) {
				return true;
			}
		}
        return !layoutEnabled;
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Claims every event that reaches this layout, so touches never fall through to views
		// behind it.
		return true;
	}

	public void setLayoutEnabled(boolean layoutEnabled) {
		this.layoutEnabled = layoutEnabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int newHeight = MeasureSpec.getSize(heightMeasureSpec);
		int currentHeight = getHeight();
		boolean isKeyboardShown = false;

		// A new height no larger than the current one is read as the keyboard showing, e.g. 1000
		// down to 600.
		if (currentHeight >= newHeight && !keyboardShown
				&& keyboardListener != null && keyboardListener.get() != null) {
			keyboardShown = true;
			keyboardListener.get();
			isKeyboardShown = true;
		}

		// A new height no smaller than the current one after a show reports a close, e.g. 600 back
		// to 1000; isKeyboardShown stops both branches firing in one pass when the heights are
		// equal.
		if (currentHeight <= newHeight && keyboardShown
				&& keyboardListener != null && !isKeyboardShown
				&& keyboardListener.get() != null) {
			keyboardShown = false;
			keyboardListener.get().onKeyboardClosed();
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnKeyboardChanged(KeyboardListener listener) {
		keyboardListener = new WeakReference<KeyboardListener>(listener);
	}

	public interface KeyboardListener {
		void onKeyboardClosed();
	}

	@Override
    protected void onDetachedFromWindow() {
        if (keyboardListener != null) {
			// After clearing, no close is reported until setOnKeyboardChanged is called again.
			keyboardListener.clear();
		}
        super.onDetachedFromWindow();
    }
}
