/*
 * Full-screen, non-cancellable dialog that plays the buy_diamonds animation once and then closes.
 * The village animation is paused as soon as the dialog is created, and only onDismiss resumes it.
 * The view waits for its first layout, so that its size is known, and then 70 ms more before
 * playback starts at 35 frames per second; when playback pauses, the ready callback fires and the
 * dialog dismisses itself.
 */
package org.pelrirel.android.v6.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.village.IOVillage;
import org.kingdomsonline.android.cafebazaar.R;

public final class FlashAnimationDialog2 extends BaseDialog {

	private AnimationFactory.AnimationOptions animationPlayer;

	private FLAAnimationEntity animationEntity;
	private AnimationLayerFrameLayout animationLayer;

	private BaseDialog.ReadyCallback dismissListener;

	public static FlashAnimationDialog2 createWithListener(BaseDialog.ReadyCallback readyListener) {
		IOVillage.setIsAnimationPaused(true);
		FlashAnimationDialog2 dialog = new FlashAnimationDialog2();
		dialog.setCancelable(false);
		dialog.setStyle(STYLE_NO_FRAME, R.style.CloudsDialog);
		dialog.animationEntity = FLAAnimationCache.getAnimation(R.raw.buy_diamonds);
		dialog.dismissListener = readyListener;
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		animationLayer = (AnimationLayerFrameLayout) inflater.inflate(R.layout.animation_layer_frame, null);
		ViewUtils.runOnGlobalLayout(animationLayer, new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						animationPlayer = new AnimationFactory.AnimationOptions(R.raw.buy_diamonds);
						// The pivot is the layer's full width and height, which are non-zero only
						// after layout.
						animationPlayer.setPivot(animationLayer.getWidth(), animationLayer.getHeight());
						animationPlayer.frameRate = 35;
						animationLayer.startAnimationWithEntity(animationPlayer, new FlaPlayer.FlaEventListener() {

							@Override
							public void onPlaybackResumed() {
							}

							// A pause is treated as the end of playback. onDismiss also fires
							// dismissListener, so it is cleared here to run the callback once per dialog.
							@Override
							public void onPlaybackPaused() {
								if (dismissListener != null) {
									dismissListener.onReady();
									dismissListener = null;
								}
								// Allows state loss because this callback can arrive after the
								// host's state was saved.
								dismissAllowingStateLoss();
							}

						}, animationEntity);
					}
				}, 70);

			}
		});
		return animationLayer;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		IOVillage.setIsAnimationPaused(false);
		// Fires the callback when the dialog closes before playback paused; after a normal pause
		// it was already cleared.
		if (dismissListener != null) {
			dismissListener.onReady();
		}
	}
}
