/*
 * Shows the temple gift options held in the TempleChooseGiftEntity model as a list and passes the
 * picked option's type to TempleGiftController. loadItems supplies the model's options array.
 * bindItem fills each row's icon, amount, empty-or-strike marker and select button. The click
 * listener reads the type back from the button's tag, along with CURRENT_TYPE from params. The
 * model's isUnderAttack flag controls both the footer in onViewShown and which rows get a disabled
 * button in bindItem.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.mvc.controller.temple.TempleGiftController;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.Unit;
import org.kingdomsonline.android.cafebazaar.R;

public class TempleChooseGiftView extends BaseListFragment {
	private String selectedType;
	/**
	 * Read once in onViewReady from a dimension resource and applied to every strike view in
	 * bindItem, so it must be set before any row is bound.
	 */
	private int strikeWidth;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		enabled = false;
		strikeWidth = getResources().getDimensionPixelSize(R.dimen.strike_through_width_temple);
	}

	@Override
	public final void onViewShown() {
		super.onViewShown();
		// Checked on every show, so the footer follows the model's current attack state rather
		// than its state when the view was built.
		if (((TempleChooseGiftEntity) model).isUnderAttack) {
			showFooter();
		} else {
			hideFooter();
		}
	}

	@Override
	public final String getTitle() {
		return getString(R.string.temple_choose_gift);
	}

	@Override
	public final Object[] loadItems() {
		return ((TempleChooseGiftEntity) model).options;
	}

	@Override
	public final int getItemLayoutId(int position) {
		return R.layout.view_temple_gift_holder;
	}

	@Override
	public final void bindItem(View itemView, int position, Object item) {
		TempleChooseGiftEntity.OptionsItem option = (TempleChooseGiftEntity.OptionsItem) item;
		
		ImageView iconView = (ImageView) itemView.findViewById(R.id.option);
		
		String type = option.type;
		// fromCode gives null for types that are not units. Those types fall back to a reward icon
		// resource, while unit types get a bitmap wrapped in a RecyclableBitmapDrawable.
		Unit unit = Unit.fromCode(type);
		if (unit != null) {
			Bitmap bitmap = ImageUtil.getUnitBitmap(getActivity(), type, false);
			RecyclableBitmapDrawable drawable = new RecyclableBitmapDrawable(getResources(), bitmap);
			iconView.setImageDrawable(drawable);
		} else {
			int rewardResId = IconResolver.getRewardResourceIcon(type);
			iconView.setImageResource(rewardResId);
		}
		
		TextView bonusAmountView = (TextView) itemView.findViewById(R.id.bonus_amount);
		bonusAmountView.setText(option.maxAmount);
		
		TextView orEmptyView = (TextView) itemView.findViewById(R.id.or_empty);
		StrikeThroughRedTextView strike = (StrikeThroughRedTextView) itemView.findViewById(R.id.or_empty_strike);
		TempleChooseGiftEntity entity = (TempleChooseGiftEntity) model;
		// INVISIBLE rather than GONE keeps both views' space, so the row layout does not shift
		// between the plain "or empty" text and the red strike-through shown in its place.
		if (entity.cannotBeEmpty) {
			orEmptyView.setVisibility(View.INVISIBLE);
			strike.setVisibility(View.VISIBLE);
			strike.setStrokeWidth(strikeWidth);
		} else {
			orEmptyView.setVisibility(View.VISIBLE);
			strike.setVisibility(View.INVISIBLE);
		}
		
		Button selectButton = (Button) itemView.findViewById(R.id.select);
		// The field is overwritten on every bound row, so it ends up holding only the most
		// recently bound type. The per-row value travels to the click listener through the
		// button's tag.
		selectedType = option.type;
		selectButton.setTag(selectedType);
		// These gift types cannot be selected while under attack
		if (entity.isUnderAttack && (selectedType.equals("C1") || selectedType.equals("C2")
				|| selectedType.equals("C3") || selectedType.equals("C4") || selectedType.equals("CT")
				|| selectedType.equals("K1") || selectedType.equals("K2") || selectedType.equals("K3")
				|| selectedType.equals("KS") || selectedType.equals("M1") || selectedType.equals("M2")
				|| selectedType.equals("M3") || selectedType.equals("P1") || selectedType.equals("P2")
				|| selectedType.equals("P3") || selectedType.equals("S1") || selectedType.equals("S2")
				|| selectedType.equals("S3") || selectedType.equals("army"))) {
			// A disabled button is given no listener in this branch. Only rows whose type is
			// outside the listed set, or any row when not under attack, get clickListener.
			selectButton.setEnabled(false);
		} else {
			selectButton.setEnabled(true);
			selectButton.setOnClickListener(clickListener);
		}
	}

	/**
	 * Shared by every enabled select button. The reward type comes from the tag set in bindItem.
	 * The current type comes from the fragment's params bundle, where Bundle.getInt yields 0 if
	 * the key is absent.
	 */
	View.OnClickListener clickListener = new ViewClickListener() {
		@Override
		public final void onViewClick(View v) {
			int currentType = params.getInt("CURRENT_TYPE");
			String rewardType = v.getTag().toString();
			((TempleGiftController) controller).loadGifts2(currentType, rewardType);
		}
	};
	
	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final int getFooterLayoutId() {
		return R.layout.view_temple_footer;
	}
}
