/*
 * Base dialog fragment whose window is made non-focusable and non-touchable during setup, keeps
 * immersive system UI when that mode is on, and shows itself without letting an
 * IllegalStateException escape. In setupDialog the superclass call runs first, then the flags,
 * then the show listener.
 */
package org.pelrirel.android.v6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;

import org.pelrirel.android.v6.util.DeviceUtil;

public abstract class BaseDialog extends DialogFragment {

    public interface DoneCallback {

        void onDone();
    }

    protected void applyWindowFlags(Dialog dialog) {
        Window window = dialog.getWindow();
        // Each setFlags call passes the flag as its own mask, so only that bit changes and other
        // window flags stay as they were. Nothing here clears either flag, so the window takes
        // neither focus nor touches unless a subclass clears them.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public interface ReadyCallback {

        void onReady();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        applyWindowFlags(dialog);
        // Once shown, the dialog window copies the system UI visibility of getActivity()'s window so
        // immersive mode carries over. This is skipped when either window is missing.
        if (DeviceUtil.isImmersiveMode()) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Window window = dialog.getWindow();
                    if (window != null && getActivity() != null) {
                        int ui = getActivity().getWindow().getDecorView().getSystemUiVisibility();
                        window.getDecorView().setSystemUiVisibility(ui);
                    }
                }
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException, such as one from showing after the host's state is saved, is
        // printed and the dialog is not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
