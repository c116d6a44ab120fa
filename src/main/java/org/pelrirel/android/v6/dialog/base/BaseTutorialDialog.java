/*
 * Base for frameless tutorial dialog fragments whose subclasses build the content in createLayout.
 * onCreateView wraps that layout with a touch intercept, a click sound and an optional close
 * button. After the first layout it posts a delayed auto-scroll of the content, and the user's
 * first touch cancels it. The handler created in onCreate must exist before onCreateView and
 * shouldIntercept use it. The listener hears onShow2 on every resume and onHide on dismissal.
 */
package org.pelrirel.android.v6.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.custom.view.SoundFxComponent;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Base class for tutorial dialogs, for example
 * {@link TutorialAdviceDialog} and {@link TutorialBalloonDialog}.
 * 
 */
public abstract class BaseTutorialDialog extends android.support.v4.app.DialogFragment implements
		TouchInterceptingRelativeLayout.TouchInterceptListener {

	/**
	 * TutorialBeginnerProtectionDialog writes its title under the same key as a literal string.
	 */
	public static String ARG_TITLE = "arg_title";

	/**
	 * onShow2 runs on every onResume, so it can fire more than once per dialog. onHide runs from
	 * onDismiss.
	 */
	public interface Listener {
		void onShow2();

		void onHide();
	}

	public Listener listener;
	/**
	 * Subclasses assign this in createLayout so that scrollRunnable can scroll it to the bottom.
	 */
	protected CustomScrollView scrollView;
	/**
	 * It is created after createLayout returns, so subclasses may use it only in callbacks that
	 * run later, such as button clicks.
	 */
	public SoundFxComponent soundFx;

	private Handler handler;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
	}

	@Override
	public final void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		// The window starts out not focusable. On show it copies the activity's system UI
		// visibility before taking focus, so the dialog keeps the activity's bar flags.
		if (DeviceUtil.isImmersiveModeSupported()) {
			dialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialogInterface) {
					Window dialogWindow = dialog.getWindow();
					if (dialogWindow != null) {
						Activity activity = getActivity();
						if (activity != null) {
							dialogWindow
									.getDecorView()
									.setSystemUiVisibility(
											activity.getWindow().getDecorView()
													.getSystemUiVisibility());
						}
						// Once the visibility flags are copied, the window may take focus and
						// receive key input.
						dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
					}
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup container, Bundle savedInstanceState) {
		TouchInterceptingRelativeLayout layout = createLayout(layoutInflater);
		// Every touch on the layout reaches shouldIntercept, which cancels the pending
		// auto-scroll.
		layout.setOnInterceptTouchEventListener(this);
		soundFx = new SoundFxComponent(getActivity(), null);

		ViewUtils.runOnGlobalLayout(layout, new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Each global layout posts the scroll 3500 ms later, unless a touch has already
				// cancelled it.
				if (!scrollCancelled) {
					handler.postDelayed(scrollRunnable, 3500);
				}
			}
		});

		final ImageButton closeButton = (ImageButton) layout
				.findViewById(R.id.close_ib);
		// Layouts without a close_ib button get no close handling. When the button exists, onClose
		// runs before dismiss().
		if (closeButton != null) {
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onClose();
					dismiss();
				}
			});
		}

		return layout;
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (listener != null) {
			listener.onShow2();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			listener.onHide();
		}
	}

	@Override
	public void onDestroyView() {
		// A pending scroll is removed so it cannot run against the views being torn down.
		handler.removeCallbacks(scrollRunnable);
		super.onDestroyView();
	}

	// scrolls the content to its end; cancelled once the user touches the dialog
	private Runnable scrollRunnable = new Runnable() {
		@Override
		public final void run() {
			if (scrollView != null) {
				scrollView.scrollToBottom();
			}

			// When the first row is 1500 px tall and the list shows 600 px at scroll 0,
			// scrollValue is 900. time is 900/600 = 1 times 5000 = 5000, and the call becomes
			// smoothScrollBy(900, 900/900 * 5000 = 5000).
			if (listView != null) {
				IOListView listView = BaseTutorialDialog.this.listView;
				int listViewHeight = listView.getHeight()
						- listView.getPaddingBottom()
						- listView.getPaddingTop();
				View firstChild = listView.getChildAt(0);
				int firstChildHeight = firstChild.getHeight();
				// This is how far the first child extends past the visible area. It is 0 when the
				// child fits, and then nothing is scrolled.
				int scrollValue = Math.max(0, firstChildHeight
						- listViewHeight);

				if (scrollValue != 0) {
					int currentScrollY = listView.getScrollY();
					int distance = scrollValue - currentScrollY;
					int numberOfPixelsPerSeconds = 5000;
					int time = scrollValue / listViewHeight * numberOfPixelsPerSeconds;
					listView.smoothScrollBy(distance, distance / scrollValue * time);
				}
			}
		}
	};
	private IOListView listView;
	/**
	 * Only the first intercepted touch sets this, and nothing here clears it, so later layouts
	 * post no scroll.
	 */
	private boolean scrollCancelled = false;

	/**
	 * Returning false lets the touch reach the children. The only effect is cancelling the
	 * auto-scroll.
	 */
	@Override
	public final boolean shouldIntercept() {
		handler.removeCallbacks(scrollRunnable);
		scrollCancelled = true;
		return false;
	}

	/**
	 * The returned layout may contain a close_ib button, which gets close handling, and should set
	 * scrollView for the auto-scroll.
	 */
	protected abstract TouchInterceptingRelativeLayout createLayout(
			LayoutInflater layoutInflater);

	/**
	 * Runs only from the close_ib click and before dismiss(). Other ways of dismissing skip it.
	 */
	protected void onClose() {
		// optional implementation point
	}
}
