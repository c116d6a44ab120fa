/*
 * Shows one BonusStats skill in a dialog. newInstance puts the skill name as the title and the
 * layout id into the argument bundle, creates the dialog through DialogFactory, and then sets
 * skill and showMark directly on the instance rather than through the bundle. onContentReady later
 * reads those two fields to fill the icon, mark, level and description views. Both fields must
 * therefore be set before the content is ready.
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.militaryreport.stats.BonusStats;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class MilitarySkillDialog extends ButtonDialog {

	private BonusStats skill;

	private boolean showMark;

	public static MilitarySkillDialog newInstance(BonusStats skill,
			boolean showMark) {
		Bundle args = new Bundle();

		// skill is dereferenced here, so it must not be null.
		args.putString("title_txt", skill.getName());

		args.putInt("layout_r_id", R.layout.military_report_skill_dialog);

		MilitarySkillDialog dialog = DialogFactory.createDialogOfClass(
				MilitarySkillDialog.class, args, null);
		dialog.skill = skill;
		dialog.showMark = showMark;
		return dialog;
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);

		ImageView skillImageView = (ImageView) view
				.findViewById(R.id.talent_img);
		// The skill id is turned into a string with LocaleUtil.format("%s", ...) before the
		// drawable lookup.
		Drawable skillIconDrawable = ImageUtil.getSkillDrawable(LocaleUtil
				.format("%s", skill.getId()), true, getContext());
		skillImageView.setImageDrawable(skillIconDrawable);
		ImageView markImageView = (ImageView) view
				.findViewById(R.id.talent_mark);
		// showMark toggles between VISIBLE and GONE, so the hidden mark takes no layout space.
		if (showMark) {
			markImageView.setVisibility(View.VISIBLE);
		} else {
			markImageView.setVisibility(View.GONE);
		}

		TextView levelTextView = (TextView) view.findViewById(R.id.level);
		// Only a positive level is shown. For example, level 3 shows "3", while level 0 hides the
		// view entirely.
		if (skill.getLevel() > 0) {
			levelTextView.setVisibility(View.VISIBLE);
			levelTextView.setText(String.valueOf(skill.getLevel()));
		} else {
			levelTextView.setVisibility(View.GONE);
		}

		TextView descriptionTextView = (TextView) view
				.findViewById(R.id.description);
		descriptionTextView.setText(skill.getDescription());
	}
}
