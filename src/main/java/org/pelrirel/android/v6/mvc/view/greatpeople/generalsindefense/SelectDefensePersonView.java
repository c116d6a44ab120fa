/*
 * Turns the family-tree portrait view into a picker of people for a holding post, where each
 * subclass supplies only its title. It fixes the layout, hides the emperor view, turns the action
 * buttons off before each refresh and sends a selected portrait to the controller's profile
 * screen.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense;

import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense.DefenseSelectionController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMember;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeBaseView;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The great people who may take a post in a holding (SelectGovernorView, SelectGeneralInDefenseView);
 * a portrait opens the person's profile.
 */
public abstract class SelectDefensePersonView<E extends Serializable> extends FamilyTreeBaseView<E, DefenseSelectionController> {

    @Override
    public final int getLayoutId() {
        return R.layout.great_people_other_setes;
    }

    @Override
    public final void onViewReady(View v) {
        super.onViewReady(v);
        // Bound only after super.onViewReady, so the base setup has run before the three-column
        // container is assigned.
        columnsLayout = (ThreeColumnLayout) v.findViewById(R.id.other_sets);
        v.findViewById(R.id.other_emperor_view).setVisibility(View.GONE);
    }

    @Override
    public final void refreshContent() {
        // Set before super.refreshContent so that the base refresh already sees the action buttons
        // turned off.
        showActionButtons = false;
        super.refreshContent();
    }

    @Override
    protected final void onPersonSelected(FamilyMember member) {
        controller.openProfile(member.getId(), false, member.isBaby(), member.isAlive());
    }

    @Override
    protected final String getButtonText() {
        return getStringSafely(R.string.great_pl_profile_view_title);
    }
}
