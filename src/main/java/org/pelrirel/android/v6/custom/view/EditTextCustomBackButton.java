/*
 * An EditText that sends a released back key to its activity's onBackPressed before the input
 * method sees it, unless customBackDisabled is set.
 */
package org.pelrirel.android.v6.custom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextCustomBackButton extends EditText {

    /**
     * Public switch; when true, back keys take the normal path.
     */
    public boolean customBackDisabled;

    public EditTextCustomBackButton(Context context) {
        super(context);
    }

    public EditTextCustomBackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditTextCustomBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Route the back key release to the activity unless disabled
        if (!customBackDisabled && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            ((Activity) getContext()).onBackPressed();
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
