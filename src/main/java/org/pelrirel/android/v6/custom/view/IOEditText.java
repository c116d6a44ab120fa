/*
 * Edit text that hands every touch event to an optional observer before normal handling; the
 * observer cannot consume the event, since the return value always comes from the default
 * handling.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IOEditText extends AppCompatEditText {

    public interface TouchListener {
        void onTouch(View v, MotionEvent event);
    }

    private TouchListener touchListener;

    public IOEditText(Context context) {
        super(context);
    }

    public IOEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IOEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Passing null stops the reports.
     */
    public void setEditTextTouchListener(TouchListener listener) {
        touchListener = listener;
    }

}
