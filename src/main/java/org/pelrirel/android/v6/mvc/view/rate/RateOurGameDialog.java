package org.pelrirel.android.v6.mvc.view.rate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class RateOurGameDialog extends DialogFragment {

	public static interface Listener {
		public void onResult(boolean accepted);
	}

	/**
	 * Set only by newInstance, and every use checks it for null.
	 */
	private Listener listener;

	public static RateOurGameDialog newInstance(Listener onResultListener) {
		RateOurGameDialog dialog = new RateOurGameDialog();
		dialog.setCancelable(true);
		dialog.listener = onResultListener;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				R.style.AlertDialogCustom);
		builder.setTitle(R.string.rate_our_game);
		// The message is a plain TextView used as the dialog's custom view: centered, size 15,
		// with the same padding on all four sides.
		TextView webviewMessage = new TextView(getActivity());
		webviewMessage.setText(R.string.rate_our_game_message);
		webviewMessage.setTextSize(15.0F);
		webviewMessage.setTextColor(getResources().getColor(R.color.TextColorBlack));
		webviewMessage.setGravity(Gravity.CENTER);
		int sidePadding = getResources().getDimensionPixelSize(R.dimen.dp7);
		webviewMessage.setPadding(sidePadding, sidePadding, sidePadding,
				sidePadding);
		builder.setView(webviewMessage);
		builder.setPositiveButton(R.string.dialog_rate_us_btn_positive,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The store page opens with or without a listener (a dialog rebuilt by
						// the system has none); only the listener's report needs one.
						if (listener != null) {
							listener.onResult(true);
						}
						CustomToast.show(getActivity(),
								R.string.dialog_rate_us_store_message);
						try {
							// The URI uses this app's own package name. When no activity can
							// handle it, the exception is caught and only logged, after the toast
							// has already been shown.
							getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="
									+ getActivity().getPackageName())));
						} catch (ActivityNotFoundException ex) {
							ex.printStackTrace();
						}
					}
				});
		builder.setNegativeButton(R.string.rate_our_game_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onResult(false);
						}
					}
				});

		// No cancel listener is set, so closing the dialog this way gives the caller no result.
		builder.setCancelable(true);
		final Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	@Override
	public void setupDialog(final Dialog dialog, int style) {
		super.setupDialog(dialog, style);

		// to display immersive instead of normal
		if (DeviceUtil.isImmersiveSupported()) {
			// make the dialog window not focusable
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

			// Set the same visibility flags as the activity
			// has after the dialog is shown
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialogInterface) {
					// The window is fetched again when the dialog is shown and checked for null
					// before it is used.
					Window window = dialog.getWindow();
					if (window != null) {
						window.getDecorView().setSystemUiVisibility(
								getActivity().getWindow().getDecorView()
										.getSystemUiVisibility());

						// make the dialog focusable again
						// after the system ui flags are set
						window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
					}
				}
			});
		}
	}
}
