/*
 * Base view for one queue slot: the constructor inflates the slot layout and looks up the icon,
 * settings, level, time and diamond views that subclasses fill in. It can also play a glow
 * animation on a shared animation layer found in the Activity. The glow's position and pivot are
 * computed once after the first layout. startGlowWhenReady waits until the empty-slot image has a
 * size, and startGlow posts a runnable that starts the glow and schedules its removal 2000 ms
 * later. The glowing flag records whether a glow is running, and detaching drops both runnables so
 * nothing posted runs afterwards.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory.AnimationOptions;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer.FlaEventListener;
import org.pelrirel.android.v6.custom.view.SoundImageButton;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class BaseQueueItem extends LinearLayout {
	protected ImageView settingsView;
	protected SoundImageButton iconButton;
	protected ViewGroup levelContainer;
	protected TextView levelText;
	protected Button nowButton;
	protected ViewGroup diamondsLayout;
	protected TextView diamondsText;
	protected TextView timeText;
	protected CountdownManager timer;

	private ImageView emptySlot;

	private AnimationLayerFrameLayout animationLayer;
	private AnimationOptions glowAnimation;
	private Runnable showGlowRunnable;
	private Runnable hideGlowRunnable;
	/**
	 * Set to true by startGlow. It goes back to false when the hide runnable runs or playback
	 * pauses. BuildQueueView reads it directly in isAnyGlowing.
	 */
	boolean glowing;
	public BaseQueueItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A zero width with weight 1 makes sibling items share a horizontal LinearLayout row's
		// width equally.
		final LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		setLayoutParams(layoutParams);
		// ViewGroups skip onDraw by default; this turns drawing back on for the item.
		setWillNotDraw(false);
		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.queue_item_layout, this, true);

		settingsView = (ImageView) findViewById(R.id.build_screen_queue_imageview_settings);
		iconButton = (SoundImageButton) findViewById(R.id.build_screen_queue_imageview_building_icon);
		levelContainer = (ViewGroup) findViewById(R.id.build_screen_queue_container_level);
		levelText = (TextView) findViewById(R.id.build_screen_queue_textview_level);
		nowButton = (Button) findViewById(R.id.build_screen_queue_button_now);
		diamondsLayout = (ViewGroup) findViewById(R.id.build_screen_queue_diamonds_layout);
		diamondsText = (TextView) findViewById(R.id.build_screen_queue_textview_diamonds);
		timeText = (TextView) findViewById(R.id.build_screen_queue_textview_time_remaining);

		emptySlot = (ImageView) findViewById(R.id.build_screen_queue_imageview_empty_slot);
		// Casting the context to Activity means the item must be created with an Activity context,
		// or a ClassCastException is thrown. If the Activity has no animation layer, glow setup is
		// skipped and startGlowWhenReady later returns early.
		animationLayer = (AnimationLayerFrameLayout) ((Activity) getContext()).findViewById(R.id.animation_layer);
		final int margin = getResources().getDimensionPixelSize(R.dimen.dp5);
		if (animationLayer != null) {
			// Sizes and screen positions exist only after layout, so the glow geometry is computed
			// here. The position is this item's top-left relative to the layer's top-left, plus
			// the margin. For example, item at (300,500) on screen, layer at (0,100) and margin 10
			// give (310,410).
			ViewUtils.runOnGlobalLayout(this, new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					Rect emptySlotScreenRect = new Rect();
					getGlobalVisibleRect(emptySlotScreenRect);
					Rect gameRect = new Rect();
					animationLayer.getGlobalVisibleRect(gameRect);

					glowAnimation = new AnimationOptions(R.raw.build_glow_square);
					// The pivot combines this item's width with the empty slot's height, each
					// shrunk by two margins.
					glowAnimation.setPivot(getWidth() - 2 * margin, emptySlot.getHeight() - 2 * margin);
					glowAnimation.frameRate = 45;

					int left = emptySlotScreenRect.left - gameRect.left + margin;
					int top = emptySlotScreenRect.top - gameRect.top + margin;
					glowAnimation.setPosition(left, top);
				}
			});
		}
		// clearAnimations empties the whole layer, so it also removes glows started by other
		// items.
		hideGlowRunnable = new Runnable() {
			@Override
			public void run() {
				animationLayer.clearAnimations();
				glowing = false;
				animationLayer.postInvalidate();
			}
		};
		// The hide runnable is scheduled 2000 ms after the start. A pause in playback clears the
		// layer earlier, but it does not cancel that scheduled hide.
		showGlowRunnable = new Runnable() {
			@Override
			public void run() {
				animationLayer.startAnimation(glowAnimation, new FlaEventListener() {
					@Override
					public void onPlaybackResumed() {}
					@Override
					public void onPlaybackPaused() {
						animationLayer.clearAnimations();
						glowing = false;
					}
				}, 30);
				BaseQueueItem.this.postDelayed(hideGlowRunnable , 2000);
			}
		};
	}

	/**
	 * INVISIBLE keeps the controls' space in the layout. Removing the listener stops a hidden
	 * button from still acting on clicks.
	 */
	protected final void hideDiamondControls() {
		diamondsLayout.setVisibility(View.INVISIBLE);
		nowButton.setVisibility(View.INVISIBLE);
		nowButton.setOnClickListener(null);
	}

	public void setTimer(CountdownManager timer) {
		this.timer = timer;
	}

	/**
	 * Puts the slot into its empty state. The icon, settings, level and time views collapse with
	 * GONE, while the diamond controls keep their space. The empty-slot image is not touched.
	 */
	protected final void resetLayout() {
		iconButton.setVisibility(View.GONE);
		settingsView.setVisibility(View.GONE);
		settingsView.setOnClickListener(null);
		levelContainer.setVisibility(View.GONE);
		timeText.setText("");
		timeText.setVisibility(View.GONE);
		hideDiamondControls();
	}

	public final void hideSettings() {
		settingsView.setVisibility(View.GONE);
	}

	/**
	 * Returns with no glow when animations are disabled, there is no animation layer, or the item
	 * has no parent yet. Clipping is turned off on the item and its parent so the glow can draw
	 * outside their bounds.
	 */
	public final void startGlowWhenReady() {
		if (!AnimationSettings.isEnabled() || animationLayer == null) {
			return;
		}
		ViewGroup parent = (ViewGroup) getParent();
		if (parent == null) {
			return;
		}
		parent.setClipChildren(false);
		parent.setClipToPadding(false);
		setClipChildren(false);
		setClipToPadding(false);

		// A zero size means the slot has not been laid out yet, so the glow starts on the next
		// global layout instead.
		if (emptySlot.getWidth() == 0 || emptySlot.getHeight() == 0) {
			ViewUtils.runOnGlobalLayout(emptySlot, new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					startGlow();
				}
			});
		} else {
			startGlow();
		}
	}

	/**
	 * Posting runs the glow on a later pass of the UI thread's message queue. The runnable is null
	 * once the item has been detached, and then nothing is posted.
	 */
	public void startGlow() {
		glowing = true;
		if(showGlowRunnable!=null){
			post(showGlowRunnable);
		}
	}

	/**
	 * Pending show and hide runnables are removed and set to null, so nothing posted can touch the
	 * animation layer after detach. startGlow checks for that null.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if(showGlowRunnable!=null){
			removeCallbacks(showGlowRunnable);
			showGlowRunnable = null;
		}
		if(hideGlowRunnable!=null){
			removeCallbacks(hideGlowRunnable);
			hideGlowRunnable = null;
		}
		super.onDetachedFromWindow();
	}

	public Button getNowButton() {
		return nowButton;
	}
}
