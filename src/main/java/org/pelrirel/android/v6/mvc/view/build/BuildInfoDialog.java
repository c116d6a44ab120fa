/*
 * Builds the info dialog for one build item from a BuildInfoParams source. The static setListener
 * packs every value the dialog shows into a Bundle under string keys: title with level, icon
 * bitmap, description, requirement list and optional neutral button. DialogFactory then creates
 * the dialog from that Bundle. The three Serializable accessors turn each requirement entry back
 * into an icon id, a count and a name.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.ItemChoiceDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Dialog lists all information about a given build item.
 * 
 */
public class BuildInfoDialog extends ItemChoiceDialog {

	/**
	 * setListener reads all of these once, so the dialog keeps only the values present when it was
	 * built.
	 */
	public interface BuildInfoParams {
		int getAllianceLevel();

		int getLevel();

		int getItemId();

		boolean hasNeutralButton();

		String getName();

		String getDescription();

		boolean showsEffects();

		BuildScreenEntity.ItemsItem.RequirementsItem[] getRequirements();
	}

	/**
	 * Each data object is one entry of the array stored under "item_reqs", so the cast holds only
	 * for those entries.
	 */
	@Override
	public int getIconId(Serializable data) {
		return ((BuildScreenEntity.ItemsItem.RequirementsItem) data).id;
	}

	/**
	 * The requirement's level is what the list shows as its count.
	 */
	@Override
	public int getCount(Serializable data) {
		return ((BuildScreenEntity.ItemsItem.RequirementsItem) data).level;
	}

	@Override
	public String getName(Serializable data) {
		return ((BuildScreenEntity.ItemsItem.RequirementsItem) data).name;
	}

	public static BuildInfoDialog setListener(BuildInfoParams params) {
		Bundle args = new Bundle();
		args.putInt("layout_r_id", R.layout.base_info_dialog);
		String title = params.getName();

		int level = params.getLevel();
		String levelFormat = "%s";
		String levelText = LocaleUtil.format(levelFormat, level);
		int allianceLevel = params.getAllianceLevel();
		// With no alliance bonus (zero or negative) the level stays the plain number. Otherwise
		// both parts are shown, e.g. level 5 and alliance 2 give "5 + 2" when LocaleUtil.rtl is
		// set and "2 + 5" when it is not.
		if (allianceLevel > 0) {
			if (LocaleUtil.rtl) {
				levelText = LocaleUtil.format("%s + %s", level, allianceLevel);
			} else {
				levelText = LocaleUtil.format("%s + %s", allianceLevel, level);
			}
		}

		// Title and level trade sides by layout direction, e.g. "Barracks [3]" left to right and
		// "[3] Barracks" right to left.
		title = LocaleUtil.isRtlLayout() ? LocaleUtil.format("[%s] %s", levelText, title) : LocaleUtil.format("%s [%s]",
				title, levelText);
		args.putString("title_txt", title);
		args.putParcelable("item_icon_red_id", ImageUtil.getDevelopmentBitmap(params.getItemId(), false));
		args.putString("item_desc", params.getDescription());

		args.putSerializable("item_reqs", params.getRequirements());

		// Without a neutral button, neither the flag nor its text id is put into the Bundle.
		if (params.hasNeutralButton()) {
			args.putBoolean("neutral_btn", true);
			// showsEffects only changes the button text, between price alone and price and
			// effects.
			int textResId = params.showsEffects() ? R.string.build_screen_dialog_price_and_effects
					: R.string.build_screen_dialog_price;
			args.putInt("neutral_btn_txt_id", textResId);
		}
		return DialogFactory.createDialogOfClass(BuildInfoDialog.class, args, null);
	}

	@Override
	public int notifyCloseCallbacks() {
		return R.id.dialog_textview_message_town_hall;
	}
}
