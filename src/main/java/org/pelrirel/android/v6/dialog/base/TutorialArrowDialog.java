/*
 * Places a small frameless, non-focusable, undimmed window at screen pixel x,y, holding an
 * animated arrow image and, optionally, a circle beside it. The arrow drawable picks the
 * animation, the margin axis and the circle's relative placement. A click on the view goes to the
 * balloon listener or the arrow listener. The circle either forwards its touches to the activity
 * or reports arrow clicks. Both listeners live in fields set by newInstance, not in the arguments,
 * so a recreated fragment comes back without them.
 */
package org.pelrirel.android.v6.dialog.base;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.TutorialArrows;
import org.kingdomsonline.android.cafebazaar.R;

public final class TutorialArrowDialog extends android.support.v4.app.DialogFragment {
	public interface BalloonClickListener {
		public void onBalloonClick(String balloonTxt);
	}

	public interface ArrowClickListener {
		public void onArrowClick();
	}

	private BalloonClickListener balloonListener;
	/**
	 * Package-private so that ArrowClickHandler can read it when the circle is clicked.
	 */
	ArrowClickListener arrowClickListener;

	/**
	 * x and y become the window's pixel offset from the top-left, truncated to int. balloonTxt may
	 * be null, in which case clicks fall through to the arrow listener.
	 */
	public static TutorialArrowDialog newInstance(float x, float y,
			int arrowResId, String balloonTxt, boolean circleVisible,
			BalloonClickListener balloonListener,
			ArrowClickListener arrowClickListener) {
		TutorialArrowDialog dialog = new TutorialArrowDialog();

		Bundle args = new Bundle();
		args.putFloat("arg_x", x);
		args.putFloat("arg_y", y);
		args.putInt("arg_arrow_res_id", arrowResId);
		args.putString("arg_baloon_key", balloonTxt);
		args.putBoolean("arg_circle_visible", circleVisible);
		dialog.setArguments(args);
		dialog.balloonListener = balloonListener;
		dialog.arrowClickListener = arrowClickListener;

		return dialog;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style is set in onCreate so that it is in place before the dialog is created.
		setStyle(STYLE_NO_FRAME,
				R.style.ImperiaTutorialArrowDialog);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater,
			ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		int arrowResId = args.getInt("arg_arrow_res_id");
		boolean circleVisible = args.getBoolean("arg_circle_visible");

		View view = layoutInflater.inflate(R.layout.dialog_tutorial_arrow,
				container, false);

		ImageView arrowImageView = (ImageView) view
				.findViewById(R.id.tutorial_arrow);
		arrowImageView.setImageResource(arrowResId);

		// isQuestionMark is true only for the four plain tutorial_arrow drawables listed, and it
		// then selects the qmark animations.
		boolean isQuestionMark = arrowResId == R.drawable.tutorial_arrow_down
				|| arrowResId == R.drawable.tutorial_arrow_left
				|| arrowResId == R.drawable.tutorial_arrow_right
				|| arrowResId == R.drawable.tutorial_arrow_up;

		int animResId;
		// Horizontal arrows get the horizontal animation and vertical ones the vertical animation.
		if (TutorialArrows.isHorizontalArrow(arrowResId)) {
			animResId = isQuestionMark ? R.anim.tutorial_arrow_qmark_horizontal
					: R.anim.tutorial_arrow_horizontal;
		} else {
			animResId = isQuestionMark ? R.anim.tutorial_arrow_qmark_vertical
					: R.anim.tutorial_arrow_vertical;
		}
		final Animation arrowAnimation = AnimationUtils.loadAnimation(getActivity(),
				animResId);
		arrowImageView.setAnimation(arrowAnimation);

		Bundle arg = getArguments();
		final float x = arg.getFloat("arg_x");
		final float y = arg.getFloat("arg_y");

		// The dialog window already exists by the time onCreateView runs, so its parameters can be
		// set here.
		Window window = getDialog().getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		WindowManager.LayoutParams params = window.getAttributes();
		// With TOP|LEFT gravity, params.x and params.y are offsets from the top-left corner, so x
		// = 120.7 places the window 120 px from the left.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		// Only the dim flag is cleared, so the screen behind the arrow stays undimmed.
		params.flags = params.flags
				& ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.x = (int) x;
		params.y = (int) y;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);

		RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) arrowImageView
				.getLayoutParams();
		// The margin goes only on the axis the arrow points along: left and right for horizontal
		// arrows, top and bottom for vertical ones.
		int margin = getArrowMargin();
		if (TutorialArrows.isHorizontalArrow(arrowResId)) {
			arrowLayoutParams.leftMargin = margin;
			arrowLayoutParams.rightMargin = margin;
		} else {
			arrowLayoutParams.topMargin = margin;
			arrowLayoutParams.bottomMargin = margin;
		}

		if (circleVisible) {
			View circle = view.findViewById(R.id.tutorial_circle);
			circle.setVisibility(View.VISIBLE);
			// Without an arrow listener, touches on the circle pass through to the activity. With
			// one, a circle click calls it.
			if (arrowClickListener == null) {
				circle.setOnTouchListener(new ArrowTouchListener(this, circle,
						x, y));
			} else {
				circle.setOnClickListener(new ArrowClickHandler(this));
			}
			RelativeLayout.LayoutParams circleParams = (RelativeLayout.LayoutParams) circle
					.getLayoutParams();
			// places the circle and the arrow relative to each other by arrow type
			switch (TutorialArrows.getArrowType(arrowResId)) {
			case 0:
				circleParams.addRule(RelativeLayout.BELOW, R.id.tutorial_arrow);
				break;
			case 1:
				arrowLayoutParams.addRule(RelativeLayout.RIGHT_OF,
						R.id.tutorial_circle);
				break;
			case 3:
				circleParams
						.addRule(RelativeLayout.RIGHT_OF, R.id.tutorial_arrow);
				break;
			case 2:
				arrowLayoutParams.addRule(RelativeLayout.BELOW,
						R.id.tutorial_circle);
				break;
			}
			circle.setLayoutParams(circleParams);
		}

		arrowImageView.setLayoutParams(arrowLayoutParams);

		ViewGroup.LayoutParams relativeParams = new ViewGroup.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(relativeParams);

		final String balloonTxt = args.getString("arg_baloon_key");

		view.measure(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// The balloon listener wins when both it and balloonTxt are non-null. Otherwise the arrow
		// listener, if set, is called.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (balloonListener != null && balloonTxt != null) {
					balloonListener.onBalloonClick(balloonTxt);
				} else if (arrowClickListener != null) {
					arrowClickListener.onArrowClick();
				}
			}
		});
		return view;
	}

	/**
	 * Converts 5 dp to pixels with the app's display metrics and truncates the result, so 5 dp at
	 * density 2 gives 10 px.
	 */
	public static int getArrowMargin() {
		return (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, PelriRelV6App
						.getInstance().getResources().getDisplayMetrics());
	}

	@Override
	public final void dismiss() {
		// Does nothing while the fragment manager is null.
		if (getFragmentManager() != null) {
			// dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
			// host's state has been saved.
			super.dismissAllowingStateLoss();
		}
	}
}
