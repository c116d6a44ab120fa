/*
 * Fills a button dialog with an item's icon, its description and a list of requirements, leaving
 * subclasses to say how each requirement yields its name, count and icon id. onCreateView lets the
 * parent build the view, then bindItemDetails reads the fragment arguments and calls
 * addRequirement once per entry in item_reqs. In view mode 1 each requirement row shows an arrow.
 * Tapping a row hands its icon id to the listener set by setListener and closes the dialog.
 */
package org.pelrirel.android.v6.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class ItemChoiceDialog<E extends Serializable> extends ButtonDialog {

	public interface ItemSelectionListener {
		void onItemSelected(int itemId);
	}

	/**
	 * Null until setListener is called. While it is null, taps on requirement rows do nothing and
	 * the dialog stays open.
	 */
	protected ItemSelectionListener listener2;

	public final void setListener(ItemSelectionListener listener) {
		this.listener2 = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// getArguments() must be set, because a null bundle fails in bindItemDetails at the first
		// read.
		bindItemDetails(view, this.getArguments());
		return view;
	}

	protected void bindItemDetails(View view, Bundle data) {
		Bitmap itemIconBMP = (Bitmap) data.getParcelable("item_icon_red_id");
		ImageView imageView = (ImageView) view
				.findViewById(R.id.build_imageview_item_icon);
		imageView.setImageBitmap(itemIconBMP);

		String itemDesc = data.getString("item_desc");
		TextView descTV = (TextView) view
				.findViewById(notifyCloseCallbacks());
		descTV.setVisibility(View.VISIBLE);
		// keep the dash separators in left-to-right order for RTL layouts
		descTV.setText((LocaleUtil.isRtlLayout()) ? itemDesc.replace(" - ", "\u202d - \u202d") : itemDesc);


		Serializable[] list = (Serializable[]) data.getSerializable("item_reqs");
		// A null or empty requirement array leaves the requirement views untouched.
		if (list != null && list.length != 0) {
			LinearLayout reqLL = (LinearLayout) view.findViewById(R.id.requirements_holder);
			reqLL.setVisibility(View.VISIBLE);

			TextView requirementsTV = (TextView) view.findViewById(R.id.textview_requirements);
			requirementsTV.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = 5;

			for (Serializable item : list) {
				// The cast to E is unchecked under erasure, so an element of another type fails
				// only inside the subclass hooks.
				addRequirement(reqLL, (E) item);
			}
		}
	}

	protected final void addRequirement(LinearLayout holder, E requirementsLabel) {
		TextView tv = new TextView(getActivity());


		final int iconId = getIconId(requirementsLabel);
		Bitmap bitmap = ImageUtil.getDevelopmentBitmap(iconId, false);
		Drawable drawable = ImageUtil.toDrawable(getActivity(), bitmap);

		Drawable arrow = null;
		// Only view mode 1 gets the arrow and the touch handling. The arrow sits on the trailing
		// side, pointing left in RTL and right otherwise.
		if (PelriRelV6App.getViewMode() == 1) {
			arrow = LocaleUtil.rtl ? getResources().getDrawable(R.drawable.img_arrow_left) : getResources().getDrawable(R.drawable.img_arrow_right);
		}
		// The item icon goes on the leading side: on the right with right gravity in RTL, and on
		// the left otherwise.
		if (LocaleUtil.rtl) {
			tv.setGravity(Gravity.RIGHT);
			tv.setCompoundDrawablesWithIntrinsicBounds(arrow, null, drawable, null);
		} else {
			tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow, null);
		}

		tv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp10));
		tv.setText(buildLabel(requirementsLabel));
		if (PelriRelV6App.getViewMode() == 1) {
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener2 != null) {
						// Passes the icon id rather than the row position, so the listener
						// identifies the requirement by that id.
						listener2.onItemSelected(iconId);
						dismiss();
					}
				}
			});
			// Consumes every event and draws its own pressed state. A click fires only on
			// ACTION_UP strictly inside the row: on a 200-pixel-wide row, x=150 clicks, but x=0 or
			// x=210 does not.
			tv.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent motionEvent) {
							switch (motionEvent.getAction()){
								case MotionEvent.ACTION_UP:
									tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));

									final float x = motionEvent.getX();
									final float y = motionEvent.getY();

									if(x > 0 && x < view.getWidth() && y > 0 && y < view.getHeight()) {
										view.performClick();
									}
									break;
								case MotionEvent.ACTION_DOWN:
									tv.setBackgroundColor(getResources().getColor(R.color.PressedBackground));
									break;
								// Dragging out of the row clears the highlight, and dragging back
								// in restores it.
								case MotionEvent.ACTION_MOVE:
									final float moveX = motionEvent.getX();
									final float moveY = motionEvent.getY();

									if(moveX > 0 && moveX < view.getWidth() && moveY > 0 && moveY < view.getHeight()) {
										tv.setBackgroundColor(getResources().getColor(R.color.PressedBackground));
									} else {
										tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
									}
									break;
								// Other actions, such as cancel, reset the background.
								default:
									tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
									break;
							}
							return true;
						}
					}
			);
		}

		final int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.dp6);
		tv.setPadding(0, padding, 0, padding);

		holder.addView(tv);
	}

	protected abstract int notifyCloseCallbacks();

	/**
	 * Orders the name and count to suit the reading direction: name "Farm" with count 3 gives
	 * "Farm [3]" in LTR and "[3] Farm" in RTL.
	 */
	private String buildLabel(E item) {
		String prefix = getName(item);
		int suffix = getCount(item);
		String label;
		if (LocaleUtil.isRtlLayout()) {
			label = LocaleUtil.format("[%d] %s", suffix, prefix);
		} else {
			label = LocaleUtil.format("%s [%d]", prefix, suffix);
		}
		return label;
	}

	protected abstract int getIconId(E item);

	protected abstract int getCount(E item);

	protected abstract String getName(E item);
}
