/*
 * Shows a dialog with one alliance's avatar, member count, points and military points, plus a
 * single button that requests that alliance's member list and closes the dialog.
 * notifyCloseCallbacks supplies the title and layout as a Bundle. onContentReady fills that layout
 * from the entity's alliance, and getButtonList adds the button with this dialog as its listener.
 * onClick then uses the "allianceId" argument to call the controller.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvcfork.controller.ranking.AllianceRequestController;
import org.pelrirel.android.v6.mvcfork.allianceranking.RankingAllianceDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

@ControllerForked(AllianceRequestController.class)
@ViewForked(RankingAllianceDialog.class)
public class AllianceRankingDialog extends EntityDialog<RankingAlliancesDialogEntity, AllianceMembersController> {

	@Override
	public final Bundle notifyCloseCallbacks() {
		Bundle args = new Bundle();
		// The title is added only when an entity is already set; without one the Bundle carries
		// just the layout id.
		if (entity != null) {
			args.putString("title_txt", entity.alliance.name);
		}
		args.putInt("layout_r_id", R.layout.dialog_ranking_alliance);
		return args;
	}

	@Override
	public final void onContentReady(View v) {
		// Unlike notifyCloseCallbacks, there is no null check here, so entity and its alliance
		// must be set before the content is ready.
		RankingAlliancesDialogEntity.Alliance allianceDetails = entity.alliance;
		((URLImageView) v.findViewById(R.id.dialog_ranking_alliance_iv_avatar)).loadImage(allianceDetails.avatarUrl, getActivity());
		((TextView) v.findViewById(R.id.dialog_ranking_alliance_tv_members)).
				setText(NumberFormatter.formatObject(Long.valueOf(allianceDetails.memberCount)));
		((TextView) v.findViewById(R.id.dialog_ranking_alliance_tv_points)).
				setText(NumberFormatter.formatObject(Long.valueOf(allianceDetails.points)));
		((TextView) v.findViewById(R.id.dialog_ranking_alliance_tv_military)).
				setText(NumberFormatter.formatObject(Long.valueOf(allianceDetails.militaryPoints)));
		// The base handling runs only after the four views are filled.
		super.onContentReady(v);
	}

	@Override
	public final List<Button> getButtonList() {
		List<Button> buttonList = new ArrayList<>(1);
		Button viewAllianceButton = new IOButton(getActivity());
		viewAllianceButton.setText(R.string.ranking_view_alliance);
		// This is the only button, and onClick never reads the view id, so every click takes the
		// same path.
		viewAllianceButton.setId(0);
		viewAllianceButton.setOnClickListener(this);
		buttonList.add(viewAllianceButton);
		return buttonList;
	}

	/**
	 * The alliance id comes from the "allianceId" argument, not from the entity. The member load
	 * is requested before dismissAllowingStateLoss() runs.
	 */
	@Override
	public void onClick(View v) {
		soundFx.playSound();
		// Bundle.getInt returns 0 when the key is absent, and that 0 reaches loadAllianceMembers
		// unchanged.
		int id = getArguments().getInt("allianceId");
		controller.loadAllianceMembers(id);
		dismissAllowingStateLoss();
	}
}
