/*
 * Lists the player's holdings with their barbarian threat level. Each row shows the holding number
 * with a province icon, a helmet badge and a localized threat label. The row for the selected
 * village is tinted gold. The header shows the overall attack percentage. Tapping a row loads that
 * village and sets the enabled flag to false until updateTitle or onResult sets it back to true.
 */
package org.pelrirel.android.v6.mvc.view.barbarians;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.village.VillageHomeController;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class BarbarianThreatListFragment
		extends BaseListFragment {

	/**
	 * Bound in onHeaderCreated and written in refreshContent.
	 */
	private TextView attackStrengthText;

	@Override
	public void bindItem(View view, int position, Object item) {
		// Rows are reused: the first bind stores a ViewHolder in the view's tag, and later binds
		// reuse it instead of looking up the views again.
		ViewHolder holder = null;
		BarbarianThreatEntity.HoldingThreatData threatData = (BarbarianThreatEntity.HoldingThreatData) item;
		if (view.getTag() == null) {
			holder = new ViewHolder();
			holder.holdingNumberText = (TextView) view.findViewById(R.id.barbarian_threat_holding_number);
			holder.badgeImage = (ImageView) view.findViewById(R.id.barbarian_threat_badge);
			holder.levelMessageText = (TextView) view.findViewById(R.id.barbarian_threat_level_message);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.holdingNumberText.setText(String.valueOf(threatData.number));
		int drawable = IconResolver.getProvinceTypeIcon(threatData.type);
		// The province icon goes on the left in left-to-right locales and on the right in
		// right-to-left ones.
		if (!LocaleUtil.rtl) {
			holder.holdingNumberText.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
		} else {
			holder.holdingNumberText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
		}

		holder.badgeImage.setImageResource(IconResolver.getBarbarianHelmet(threatData.threatLevel));
		int string = 0;
		// Only "high", "medium" and "low" map to localized strings. Any other level keeps the
		// resource id at 0 and is shown as its raw text.
		switch (threatData.threatLevel) {
		case "high":
			string = R.string.barbarian_threat_level_high;
			break;
		case "medium":
			string = R.string.barbarian_threat_level_medium;
			break;
		case "low":
			string = R.string.barbarian_threat_level_low;
			break;
		default:
			break;
		}
		if (string != 0) {
			holder.levelMessageText.setText(string);
		} else {
			holder.levelMessageText.setText(threatData.threatLevel);
		}

		// The string id is parsed and compared with the selected village id. A match gets the gold
		// background, and every other row has its background cleared so a reused row does not keep
		// the tint.
		if (PelriRelV6App.getSelectedVillageId() == Integer.valueOf(threatData.id)) {
			view.setBackgroundColor(getResources().getColor(R.color.BackgroundTransparentGold));
		} else {
			view.setBackgroundResource(0);
		}
	}

	@Override
	public void onItemClicked(View view, int position, Object item) {
		BarbarianThreatEntity.HoldingThreatData threatData = (BarbarianThreatEntity.HoldingThreatData) item;
		super.onItemClicked(view, position, threatData);
		// Sets enabled to false while the village loads. updateTitle or onResult sets it back to
		// true.
		enabled = false;
		String id = threatData.id;
		VillageHomeController controller = (VillageHomeController) this.controller;
		// The holding id must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException before any request is made.
		int villageId = Integer.valueOf(id);
		AsyncServiceFactory.getVillageAsyncService(new VillageHomeController.VillageCallback(controller, controller.listener))
				.load(villageId, 1);
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
		String formatMessage = getString(R.string.barbarian_threat_footer_message,
				String.valueOf(((BarbarianThreatEntity) model).attackPercent));
		// A percent sign is appended after the formatted message. For attackPercent 35, the number
		// 35 goes into the message and % follows it.
		attackStrengthText.setText(formatMessage + "%");
	}

	@Override
	public void updateTitle() {
		super.updateTitle();
		enabled = true;
	}

	@Override
	public void onResult(Bundle bundle) {
		enabled = true;
		super.onResult(bundle);
	}

	@Override
	public String getTitle() {
		return getStringSafely(R.string.view_title_barbarian_threat);
	}

	@Override
	public void onHeaderCreated(View headerView) {
		super.onHeaderCreated(headerView);
		// refreshContent writes to this view, so the header must be created before the model is bound.
		attackStrengthText = (TextView) headerView.findViewById(R.id.barbarian_threat_attack_strength);
	}

	@Override
	public Object[] loadItems() {
		// The holdings array from the model becomes the list rows, one per holding.
		return ((BarbarianThreatEntity) model).holdings;
	}

	@Override
	public boolean forceSwipeLayout() {
		return false;
	}

	@Override
	public int getHeaderLayoutId() {
		return R.layout.list_header_barbarian_threat;
	}

	@Override
	public int getFooterLayoutId() {
		return R.layout.footer_barbarian_threat;
	}

	@Override
	public int getItemLayoutId(int itemType) {
		return R.layout.list_item_barbarian_threat;
	}

	static final class ViewHolder {
		TextView holdingNumberText;
		ImageView badgeImage;
		TextView levelMessageText;
	}
}
