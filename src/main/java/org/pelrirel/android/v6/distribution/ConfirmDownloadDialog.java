/*
 * Asks the user to confirm an OBB download, showing the download size and the free space in
 * megabytes, and turning the free-space text red and disabling "download now" when space is short.
 * newInstance builds only the argument Bundle (layout id, keep-on-pause flag, size). onCreateView
 * reads the size back into requiredSize, which getButtonList uses. Free space is measured again
 * with StatFs on the OBB directory each time it is needed.
 */
package org.pelrirel.android.v6.distribution;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class ConfirmDownloadDialog extends ButtonDialog {
	private long requiredSize;

	public static Bundle newInstance(long size) {
		Bundle args = new Bundle();
		args.putInt("layout_r_id", R.layout.confirm_download_dialog);
		args.putBoolean("dont_dismiss_onpause", true);
		args.putLong("size", size);
		return args;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		// Assigned before super.onCreateView so any later read of requiredSize, such as in
		// getButtonList, sees the argument rather than 0.
		requiredSize = getArguments().getLong("size");
		View view = super.onCreateView(inflater, container, savedInstance);
		// Integer division truncates, e.g. 5,500,000 bytes / 1,048,576 = 5 MB.
		long mbSize = requiredSize / (1024L * 1024L);
		TextView packageSizeText = (TextView) view.findViewById(R.id.package_total_size);
		packageSizeText.setText(String.format(
				getString(R.string.confirm_download_size), mbSize));

		TextView freeSpaceText = (TextView) view.findViewById(R.id.free_space);
		// mbSize is reused, now for the free bytes returned by notifyCloseCallbacks.
		mbSize = notifyCloseCallbacks() / (1024L * 1024L);
		freeSpaceText.setText(String.format(getString(R.string.size_mb), mbSize));

		if (!hasEnoughSpace(requiredSize)) {
			freeSpaceText.setTextColor(getResources().getColor(
					R.color.TextColorRed));
		}
		return view;
	}

	@Override
	public List<Button> getButtonList() {
		List<Button> buttonList = new ArrayList<Button>(3);

		IOButton button = new IOButton(getActivity());
		// Ids 0, 1 and 2 tell the now, later and no buttons apart, since all three share this
		// dialog as click listener.
		button.setId(0);
		if (!hasEnoughSpace(requiredSize)) {
			button.setEnabled(false);
		}
		button.setText(R.string.confirm_download_now);
		button.setOnClickListener(this);
		buttonList.add(button);

		button = new IOButton(getActivity());
		button.setId(1);
		button.setText(R.string.confirm_download_later);
		button.setOnClickListener(this);
		buttonList.add(button);

		button = new IOButton(getActivity());
		button.setId(2);
		button.setText(R.string.confirm_download_no);
		button.setOnClickListener(this);
		buttonList.add(button);

		return buttonList;
	}

	/**
	 * The state of the dialog's "don't show again" box; false before the view exists.
	 */
	public boolean isDontShowAgainChecked() {
		View box = getView() == null ? null : getView().findViewById(R.id.dont_show_again);
		return box instanceof CheckBox && ((CheckBox) box).isChecked();
	}

	private boolean hasEnoughSpace(long reqBytes) {
		// Strictly greater, so free space equal to the requirement counts as not enough; 100 MB
		// free for a 100 MB download returns false.
		return (notifyCloseCallbacks() - reqBytes) > 0;
	}

	/**
	 * Returns the free bytes on the storage that holds the OBB directory.
	 */
	@SuppressLint("NewApi")
	private long notifyCloseCallbacks() {
		String externalDir = ObbFiles.getObbDirectory(getActivity());

		StatFs stats = new StatFs(externalDir);
		long available;
		if (DeviceUtil.isApi18OrLater()) {
			available = stats.getAvailableBlocksLong()
					* stats.getBlockSizeLong();
		} else {
			// Before API 18 both getters return int, so the block size is cast to long to make the
			// multiplication long.
			available = stats.getAvailableBlocks() * ((long) stats.getBlockSize());
		}
		return available;
	}
}
