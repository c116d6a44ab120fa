/*
 * Entity dialog with a fixed layout whose button row is filled from getMapButtons, a hook that
 * returns no buttons unless a subclass overrides it; the divider is hidden when the row stays
 * empty. It also offers helpers to show a special resource image, to decode an image at the device
 * density and to open a feature lock dialog.
 */
package org.pelrirel.android.v6.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class GlobalMapBaseDialog<E extends Serializable, C extends Controller> extends EntityDialog<E, C> {
	private LinearLayout buttonsContainer2;

	private List<GlobalMapButton> mapButtons;

	@Override
	protected final int getLayoutResId() {
		return R.layout.global_map_base_dialog_layout;
	}

	public GlobalMapBaseDialog() {
		// Created here so hideDividerIfNoButtons never sees null, even when no buttons were added.
		mapButtons = new ArrayList<GlobalMapButton>();
	}

	@Override
	protected void onContentReady(View v) {
		super.onContentReady(v);
		applyContentPadding();
	}

	@Override
	public Bundle notifyCloseCallbacks() {
		// Empty, so the factory's arguments hold only the caller's data.
		return new Bundle();
	}

	@Override
	protected final void setupButtons() {
		buttonsContainer2 = (LinearLayout) frame.findViewById(R.id.global_map_buttons_container);

		List<GlobalMapButton> buttons = getMapButtons();
		if (buttons != null) {
			for (GlobalMapButton button : buttons) {
				buttonsContainer2.addView(button);
				mapButtons.add(button);
			}
		}
	}

	protected List<GlobalMapButton> getMapButtons() {
		return null;
	}

	@Override
	protected final void hideDividerIfNoButtons() {
		// Counts the buttons recorded by setupButtons, so it relies on setupButtons having run
		// first.
		if (mapButtons.size() == 0) {
			hideDivider();
		}
	}

	protected final void newButton(int buttonType) {
		ImageView button = ((ImageView) frame.findViewById(R.id.resource_img));
		button.setVisibility(View.VISIBLE);

		// For example buttonType 3 gives "special_resource/special_resource_3.png", which
		// getGlobalMapPath resolves to a full path.
		String specialResourcePath = String.format("special_resource/special_resource_%1$s.png", buttonType);

		String path = ImageUtil.getGlobalMapPath(specialResourcePath);
		button.setImageBitmap(decodeBitmap(path));
	}

	protected static Bitmap decodeBitmap(String path) {
		try {
			int destinationDpi = DisplayUtils.getDensityDpi();
			return ImageUtil.decodeScaledBitmap(path, destinationDpi, null, false);
		} catch (IOException exception) {
			Log.e("dialog", "Could not decode drawable", exception);
		}

		// A failed decode is logged and yields null, which newButton passes to setImageBitmap,
		// clearing the image.
		return null;
	}

	protected final void showLockDialog(String text) {
		ButtonDialog lock = DialogFactory.createFeatureLockDialog(text);
		lock.show(getFragmentManager(), "lock_dialog");
	}
}
