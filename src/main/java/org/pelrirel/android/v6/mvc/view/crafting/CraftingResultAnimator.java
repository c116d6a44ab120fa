/*
 * Runs the crafting screen's result animation in phases. start() spreads the relics and totem
 * apart, fades the arrow and craft source, and slides the result group over the craft source. When
 * that set ends, RevealEndListener marks it revealed. setResult stores the answer, and flipResult
 * runs once both the reveal has ended and an answer is stored, whichever comes last. The flip
 * hides the result face, then turns it back in: a success plays the chest animation first, while a
 * failure greys the image. showResult then slides the group back, fades the pieces and tells the
 * listener.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.SimpleAnimatorListener;
import org.kingdomsonline.android.cafebazaar.R;

public final class CraftingResultAnimator {
	/**
	 * Pixel size of the dp14 dimension, used as the largest offset RevealTranslationListener gives
	 * the relics and totem during the spread.
	 */
	int shiftDistance;
	View arrowOrnament;
	LinearLayout craftSrc;
	private ViewGroup craftGroup;
	View relicOneContainer;
	View relicTwoContainer;
	View totemContainer;
	CraftingEntity craftingEntity;
	private ImageView relicResultImg;
	private FLAAnimationEntity chestRewardAnimation;
	private TextView relicResultLevel;
	AnimationLayerImageView animationImage;
	/**
	 * Held weakly so the animator does not keep the listener alive, so each use checks get() for
	 * null first.
	 */
	WeakReference<CraftingResultListener> listener;
	/**
	 * Set by RevealEndListener when the spread set ends and cleared by reset(); setResult reads it
	 * to decide whether to flip at once.
	 */
	boolean revealed;
	View resultGroup;
	/**
	 * Horizontal gap from the craft source to the result group, measured in start(). For example,
	 * a result group at x 600 and a craft source at x 200 give a shift of 400.
	 */
	float shift;
	/**
	 * Kept so dispose() can cancel the spread set while it runs.
	 */
	private AnimatorSet reveal;
	// On these API levels the flip is done with a horizontal scale instead of a Y rotation.
	private static final boolean useScaleFlip = Build.VERSION.SDK_INT == 24
			|| Build.VERSION.SDK_INT < 23;

	public CraftingResultAnimator(Context context, View rootView,
			CraftingResultListener craftingResultListener) {
		craftSrc = rootView.findViewById(R.id.craft_src);
		relicTwoContainer = rootView.findViewById(R.id.relic_two_container);
		relicOneContainer = rootView.findViewById(R.id.relic_one_container);
		ViewGroup topRow = (ViewGroup) relicOneContainer.getParent();
		// Turning off clipping lets the translated relics draw outside their row's bounds while
		// they spread.
		topRow.setClipToPadding(false);
		topRow.setClipChildren(false);
		resultGroup = rootView.findViewById(R.id.result_group);
		animationImage = (AnimationLayerImageView) rootView
				.findViewById(R.id.animation_image);
		craftGroup = rootView.findViewById(R.id.craft_group);
		// Same for the craft group, so the sliding and flipping result group is not cut off.
		craftGroup.setClipToPadding(false);
		craftGroup.setClipChildren(false);
		arrowOrnament = rootView.findViewById(R.id.arrow_ornament);
		totemContainer = rootView.findViewById(R.id.totem_container);
		relicResultImg = rootView.findViewById(R.id.relic_result_img);
		relicResultLevel = rootView.findViewById(R.id.relic_result_level);
		if (!DeviceUtil.isLowEndDevice()) {
			// Posted so the layers are set after the current message. Hardware layers let the
			// alpha and translation animations draw from a cached layer, and low-end devices skip
			// them.
			rootView.post(new Runnable() {
				public final void run() {
					craftSrc.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					relicTwoContainer.setLayerType(View.LAYER_TYPE_HARDWARE,
							null);
					relicOneContainer.setLayerType(View.LAYER_TYPE_HARDWARE,
							null);
					arrowOrnament
							.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					totemContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					relicResultImg
							.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					relicResultLevel
							.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				}
			});
		}
		shiftDistance = context.getResources().getDimensionPixelSize(
				R.dimen.dp14);
		listener = new WeakReference<>(craftingResultListener);
		// Loaded once here and reused by every successful flip.
		chestRewardAnimation = FLAAnimationCache
				.getAnimation(R.raw.chest_reward);
	}

	/**
	 * duration is multiplied by 1000 before being used as milliseconds, and shake is a pixel
	 * offset. With a whole number of cycles, the CycleInterpolator swings the offset back and
	 * forth and the view ends where it began.
	 */
	static public void shakeView(View view, long duration,
			float shake) {
		view.animate().xBy(shake).setDuration((long) (duration * 1000.0F))
				.setInterpolator(new CycleInterpolator(1000)).start();
	}

	/**
	 * Calls onRevealStart before anything moves, then snaps the relics, totem and craft source
	 * back to their resting positions.
	 */
	final void showResult(long delay, final boolean success) {
		if (listener != null && listener.get() != null) {
			listener.get().onRevealStart(success);
		}

		relicOneContainer.setTranslationX(0);
		relicOneContainer.setTranslationY(0);
		relicTwoContainer.setTranslationX(0);
		relicTwoContainer.setTranslationY(0);
		totemContainer.setTranslationX(0);
		craftSrc.setTranslationX(0);
		craftSrc.setRotationY(0);

		// The result group is still shifted from start(), so each frame moves it from startX
		// toward 0. For example, with startX at -400 and progress 0.5, the translation is -200.
		final float startX = resultGroup.getTranslationX();
		ValueAnimator reveal = ValueAnimator.ofFloat(0, 1);
		reveal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public final void onAnimationUpdate(ValueAnimator animation) {
				float progress = (float) animation.getAnimatedValue();
				resultGroup.setTranslationX(startX - startX * progress);
				// A success fades the image and level out completely, while a failure only dims
				// the image, down to 1 - 0.6 = 0.4.
				if (success) {
					float imageAlpha = 1 - progress;
					relicResultImg.setAlpha(imageAlpha);
					relicResultLevel.setAlpha(imageAlpha);
				} else {
					relicResultImg.setAlpha(1 - progress * 0.6F);
				}
			}
		});
		reveal.setDuration(700L);
		ObjectAnimator arrowAlpha = ObjectAnimator.ofFloat(arrowOrnament,
				View.ALPHA, new float[] { 0, 1 });
		// The arrow and craft source fade back in from 600 to 900 ms, when the 700 ms slide is
		// nearly done.
		arrowAlpha.setStartDelay(600L);
		arrowAlpha.setDuration(300L);
		ObjectAnimator craftAlpha = ObjectAnimator.ofFloat(craftSrc,
				View.ALPHA, new float[] { 0, 1 });
		craftAlpha.setStartDelay(600L);
		craftAlpha.setDuration(300L);
		AnimatorSet showResult = new AnimatorSet();
		// The delay holds back the whole set, so all three animations start together after it.
		showResult.setStartDelay(delay);
		showResult.playTogether(reveal, arrowAlpha, craftAlpha);
		showResult.addListener(new SimpleAnimatorListener() {
			public final void onAnimationEnd(Animator animation) {
				// Removes the greyscale filter from the failure path before onResult is reported.
				relicResultImg.setColorFilter(null);
				if (listener != null && listener.get() != null) {
					listener.get().onResult(craftingEntity, success);
				}
			}
		});
		showResult.start();
	}

	final void flipResult() {
		ObjectAnimator flip;
		// The first half turns the group edge-on, either by scaling it to 0 or by rotating it to
		// 90 degrees, which hides its face.
		if (useScaleFlip) {
			flip = ObjectAnimator.ofFloat(resultGroup, View.SCALE_X,
					new float[] { 1, 0 });
		} else {
			flip = ObjectAnimator.ofFloat(resultGroup, View.ROTATION_Y,
					new float[] { 0, 90 });
		}
		flip.setDuration(400L);
		flip.addListener(new SimpleAnimatorListener() {
			public final void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				relicResultImg.setAlpha(1);
				// The rotation resumes at 270 and ends at 360, so the face turns in from the far
				// side and ends looking as it did at 0. The scale variant simply grows back from 0
				// to 1.
				ObjectAnimator flip = useScaleFlip ? ObjectAnimator.ofFloat(
						resultGroup, View.SCALE_X, new float[] { 0, 1 })
						: ObjectAnimator.ofFloat(resultGroup, View.ROTATION_Y,
								new float[] { 270, 360 });
				flip.setDuration(400L);
				flip.start();
				// A missing entity or an unsuccessful one takes the greyscale path below.
				if (craftingEntity != null && craftingEntity.success) {
					// Grows the image from its centre; fillAfter keeps it at full size until
					// reset() clears the animation.
					ScaleAnimation scaleReveal = new ScaleAnimation(0, 1, 0, 1,
							Animation.RELATIVE_TO_SELF, 0.5F,
							Animation.RELATIVE_TO_SELF, 0.5F);
					scaleReveal.setDuration(1000);
					scaleReveal.setFillAfter(true);
					relicResultImg.startAnimation(scaleReveal);
					AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(
							R.raw.chest_reward);
					// Position and pivot are relative to the animation view's size. For example, a
					// height of 1000 puts the y position at 350.
					options.setPosition(0,
							(float) animationImage.getHeight() * 0.35F);
					options.setPivot(animationImage.getWidth(),
							animationImage.getHeight());
					options.reversed = false;
					final AnimationLayerImageView chestRewardAnimationView = animationImage;
					FlaPlayer.FlaEventListener animationListener = new FlaPlayer.FlaEventListener() {
						// Pausing the chest animation is taken as its end, so the view is released
						// and the success reveal starts with no delay.
						public final void onPlaybackPaused() {
							chestRewardAnimationView.releaseAnimation();
							showResult(0, true);
						}

						public final void onPlaybackResumed() {
						}
					};
					// Any earlier animation is released before a new player is built on the same
					// view.
					chestRewardAnimationView.releaseAnimation();

					chestRewardAnimationView.animation = (FLAViewPlayer) options
							.build(chestRewardAnimationView,
									chestRewardAnimation);
					chestRewardAnimationView.animation.seekToFrame(70);
					chestRewardAnimationView.animation.listener = animationListener;
					chestRewardAnimationView.animation.playFromFrame(0);
				} else {
					ColorMatrix colorMatrix = new ColorMatrix();
					// A saturation of 0 turns the result image greyscale, and showResult clears
					// the filter when it finishes.
					colorMatrix.setSaturation(0);
					ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
							colorMatrix);
					relicResultImg.setColorFilter(colorFilter);
					CraftingResultAnimator.this.showResult(700L, false);
				}
			}
		});
		flip.start();
	}

	/**
	 * Back to the resting state before a new craft: no result yet, every piece in place.
	 */
	public final void reset() {
		// With the answer and the revealed flag cleared, a setResult during the next spread only
		// stores the entity until the spread ends.
		craftingEntity = null;
		revealed = false;
		// Drops the fillAfter scale left by a successful flip.
		relicResultImg.clearAnimation();
		relicResultImg.setAlpha(1F);
		relicResultLevel.setAlpha(1F);
		arrowOrnament.setAlpha(1F);
		craftSrc.setAlpha(1F);
		// Undoes the slide from start() and both the rotation and the scale flip variants.
		resultGroup.setTranslationX(0);
		resultGroup.setRotationY(0);
		resultGroup.setScaleX(1F);
	}

	/**
	 * Runs while the craft request is on its way: the relics and the totem spread apart, the arrow
	 * and the craft source fade out, and the result group slides over the craft source.
	 * RevealEndListener then flips the result, or shakes it when no result has arrived yet.
	 */
	public final void start() {
		// Reads the current layout positions, so the shift is only meaningful once both views have
		// been laid out.
		shift = resultGroup.getX() - craftSrc.getX();
		ValueAnimator spread = ValueAnimator.ofFloat(0, 1);
		// The craft source drifts by -shiftDistance, and LocaleUtil.rtl mirrors the horizontal
		// directions.
		spread.addUpdateListener(new RevealTranslationListener(this, LocaleUtil.rtl, -shiftDistance));
		spread.setDuration(700L);
		ObjectAnimator arrowAlpha = ObjectAnimator.ofFloat(arrowOrnament,
				View.ALPHA, new float[] { 1, 0 });
		arrowAlpha.setDuration(300L);
		ObjectAnimator craftAlpha = ObjectAnimator.ofFloat(craftSrc,
				View.ALPHA, new float[] { 1, 0 });
		craftAlpha.setDuration(300L);
		reveal = new AnimatorSet();
		reveal.playTogether(spread, arrowAlpha, craftAlpha);
		reveal.addListener(new RevealEndListener(this));
		reveal.start();
	}

	/**
	 * The craft answer. When the reveal has already ended the result is flipped at once.
	 */
	public final void setResult(CraftingEntity entity) {
		// If the spread is still running, RevealEndListener picks up this stored entity when it
		// ends.
		craftingEntity = entity;
		if (revealed) {
			flipResult();
		}
	}

	/**
	 * Stops a running reveal and frees the chest animation when the view goes away.
	 */
	public final void dispose() {
		if (reveal != null) {
			// Listeners are removed first because cancel() also fires onAnimationEnd, which would
			// otherwise run RevealEndListener and start a flip or a shake.
			reveal.removeAllListeners();
			reveal.cancel();
			reveal = null;
		}
		animationImage.releaseAnimation();
	}

	/**
	 * onRevealStart fires when showResult begins and onResult fires when it ends, both carrying
	 * the success flag.
	 */
	public interface CraftingResultListener {
		void onResult(CraftingEntity craftingEntity, boolean successful);

		void onRevealStart(boolean successful);
	}
}
