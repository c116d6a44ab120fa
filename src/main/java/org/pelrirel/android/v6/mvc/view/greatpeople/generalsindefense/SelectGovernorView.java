package org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense;

import android.view.View;

import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense.DefenseSelectionController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMember;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeBaseView;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The great people who may become the governor of a holding; a portrait opens the person's profile.
 */
public class SelectGovernorView extends FamilyTreeBaseView<SelectGovernorEntity, DefenseSelectionController> {

    @Override
    public final int getLayoutId() {
        return R.layout.great_people_other_setes;
    }

    @Override
    public final void onViewReady(View v) {
        super.onViewReady(v);
        columnsLayout = (ThreeColumnLayout) v.findViewById(R.id.other_sets);
        v.findViewById(R.id.other_emperor_view).setVisibility(View.GONE);
    }

    @Override
    public final void refreshContent() {
        showActionButtons = false;
        super.refreshContent();
    }

    @Override
    public final String getTitle() {
        return getItemName(R.string.palace_governors);
    }

    @Override
    protected final void onPersonSelected(FamilyMember member) {
        controller.openProfile(member.getId(), false, member.isBaby(), member.isAlive());
    }

    @Override
    protected final String getButtonText() {
        return getItemName(R.string.great_pl_profile_view_title);
    }
}
