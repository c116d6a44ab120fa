/*
 * Shows a one-off animation entity in a frameless, non-cancelable dialog and closes the dialog
 * when the player pauses. newInstance stores the options, entity and listener in fields.
 * onCreateView inflates the animation layer and starts playback after layout has run.
 * FlashAnimationCallback then dismisses the dialog on pause and relays both events to the stored
 * listener.
 */
package org.pelrirel.android.v6.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory.AnimationOptions;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer.FlaEventListener;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public final class FlashAnimationDialog extends BaseDialog {
    /**
     * May be null; FlashAnimationCallback checks it before relaying.
     */
    FlaEventListener callback;
    private AnimationOptions animationData;
    private FLAAnimationEntity svg;

    public static FlashAnimationDialog newInstance(final AnimationOptions data, final FlaEventListener callback,
                                                   FLAAnimationEntity animationEntity) {
        FlashAnimationDialog dialog = new FlashAnimationDialog();
        dialog.setCancelable(false);
        dialog.callback = callback;
        dialog.animationData = data;
        dialog.svg = animationEntity;
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CloudsDialog);
        return dialog;
    }

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final Window window = dialog.getWindow();
        // Copies the activity's system UI visibility flags onto the dialog's decor view at show
        // time, so the dialog keeps the same immersive state. This is skipped when the activity or
        // the window is gone.
        if (DeviceUtil.isImmersiveModeSupported()) dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Activity activity = getActivity();
                if (window != null && activity != null) {
                    window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                }
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the inflater does not apply layout params from the root XML
        // element.
        final AnimationLayerFrameLayout layout = (AnimationLayerFrameLayout) inflater.inflate(R.layout.animation_layer_frame, null);
        // Playback waits for a layout pass so the layer has its real size when the animation
        // starts.
        ViewUtils.runOnGlobalLayout(layout, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout.startAnimationWithEntity(animationData, new FlashAnimationCallback(FlashAnimationDialog.this), svg);
            }
        });
        return layout;
    }
}
