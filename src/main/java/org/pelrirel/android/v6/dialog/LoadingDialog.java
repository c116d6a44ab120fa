/*
 * Shows a transparent, untitled dialog holding a looping frame animation as a loading indicator.
 * onCreateDialog adjusts focus handling for immersive mode, and onCreateView starts the animation
 * and styles the window. onDestroy stops the animation kept in the field.
 */
package org.pelrirel.android.v6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import org.pelrirel.android.v6.util.DeviceUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class LoadingDialog extends DialogFragment {

    private AnimationDrawable animation;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // In immersive mode the window starts out not focusable. Once shown, it copies the
        // activity's system UI flags to its own decor view and only then clears the flag, so the
        // dialog takes focus with the activity's bar-hiding flags already set.
        if (DeviceUtil.isImmersiveMode()) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Window dialogWindow = dialog.getWindow();
                    // The activity may be gone by the time the dialog shows, so both the window
                    // and the activity are checked.
                    if (dialogWindow != null && LoadingDialog.this.getActivity() != null) {
                        dialogWindow.getDecorView().setSystemUiVisibility(
                                LoadingDialog.this.getActivity().getWindow().getDecorView().getSystemUiVisibility());
                        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                }
            });
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_loading_indication,
                container);
        ImageView loadingView = (ImageView) dialogView.findViewById(R.id.loading_view);
        animation = (AnimationDrawable) loadingView.getDrawable();
        // The start is posted to the view's queue so it runs after the view is attached.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });

        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // requestFeature must come before the dialog gets its content, which
                // DialogFragment sets after onCreateView returns.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
            }
        }

        return dialogView;
    }

    @Override
    public void onDestroy() {
        if (animation != null) {
            animation.stop();
            // Clearing the callback detaches the drawable from the image view once the animation
            // has stopped.
            animation.setCallback(null);
        }
        super.onDestroy();
    }
}
