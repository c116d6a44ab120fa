package org.pelrirel.android.v6.mvc.view.greatpeople.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.RelativesController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMember;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeBaseView;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Relatives of a family tree: the people of other families joined to it. The portraits open
 * their profiles; there is no action button. Another player's relatives show that player's name
 * on top.
 */
public class RelativesView extends FamilyTreeBaseView<RelativesEntity, RelativesController> {

    private TextView emperorNameView;
    private View emperorContainer;

    @Override
    public final int getLayoutId() {
        return R.layout.great_people_other_setes;
    }

    @Override
    public void onViewReady(View v) {
        super.onViewReady(v);
        columnsLayout = (ThreeColumnLayout) v.findViewById(R.id.other_sets);
        emperorNameView = (TextView) v.findViewById(R.id.other_emperor);
        emperorContainer = v.findViewById(R.id.other_emperor_view);
    }

    @Override
    public void refreshContent() {
        showActionButtons = false;
        super.refreshContent();
        // A null userName means the player's own relatives.
        if (model.userName != null) {
            emperorContainer.setVisibility(View.VISIBLE);
            emperorNameView.setText(model.userName);
        } else {
            emperorContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitle() {
        return getStringSafely(R.string.great_people_relatives);
    }

    @Override
    protected void onPersonSelected(FamilyMember member) {
        controller.openProfile(member.getId(), false, member.isBaby(), member.isAlive());
    }

    @Override
    protected String getButtonText() {
        return getStringSafely(R.string.great_pl_profile_view_title);
    }

    @Override
    public void onResult(Bundle extras) {
        // Back from a profile: the relatives are loaded again, another player's by the userId in
        // params.
        super.onResult(extras);
        if (model.userName != null && params != null) {
            controller.openOtherRelatives(params.getInt("userId"), params);
        } else {
            controller.openRelatives();
        }
    }
}
