/*
 * Each refresh rebuilds the shared three-column layout from scratch, with one column per holding
 * from the model. The subclass's isGeneral answer steers three things: the portrait mode, which of
 * the holding's two selected people is shown, and which list onResult reloads through the
 * controller. The controller is also handed to every portrait to take its clicks. onViewReady must
 * run before refreshContent, because it finds the layout that refreshContent fills.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense.GeneralsInDefenseController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.IGeneralGovernor;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.IGeneralGovernorHolding;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GreatPersonProfile;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.IconResolver;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The player's holdings, one portrait each: the governor (GovernorsView) or the general in
 * defence (GeneralsInDefenseView) placed there, or an empty portrait. A portrait opens the
 * person's profile; its stop icon removes the person (GreatPeopleView).
 */
public abstract class GeneralsGovernorsBaseView<E extends IGeneralGovernor> extends
        BaseViewFragment<E, GeneralsInDefenseController> {

    /**
     * Set in onViewReady; refreshContent uses it without a null check.
     */
    private ThreeColumnLayout columnsLayout;

    /**
     * True for generals in defence, who sit in the holding's second slot.
     */
    protected abstract boolean isGeneral();

    @Override
    public final int getLayoutId() {
        return R.layout.great_people_other_setes;
    }

    @Override
    protected final boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onViewReady(View v) {
        columnsLayout = (ThreeColumnLayout) v.findViewById(R.id.other_sets);
        // The layout's name header is hidden here, since these holdings are always the player's
        // own.
        v.findViewById(R.id.other_emperor_view).setVisibility(View.GONE);
    }

    @Override
    public void refreshContent() {
        // The old columns are removed first so a repeated refresh does not stack a second set of
        // portraits.
        columnsLayout.removeAllViews();
        columnsLayout.setColumnWidith(false);
        columnsLayout.setViewsSameWidth(true);
        List<View> columns = new ArrayList<View>();
        IGeneralGovernorHolding[] holdings = model.getHoldings();
        // With null holdings, setViews still runs, but with an empty list.
        if (holdings != null) {
            for (IGeneralGovernorHolding holding : holdings) {
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                // Zero width with weight 1 asks for an equal share of the row's width rather than
                // the portrait's own size.
                layout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

                GreatPeopleView personView = new GreatPeopleView(getContext());
                personView.setIsGeneral(isGeneral());
                personView.setOnGreatPersonClickController(controller);
                // Generals come from the holding's second slot, governors from its first.
                GreatPersonProfile person = isGeneral() ? holding.getSecondSelected() : holding.getFirstSelected();
                if (person != null) {
                    personView.personId = person.getId();
                    personView.skills = person.getTalentNames();
                    personView.setPerson(person, false, person.getImg());
                } else {
                    // An empty slot still gets a portrait, so the holding's number and icon remain
                    // visible.
                    personView.clearPerson();
                }
                personView.personNumberText.setText(String.valueOf(holding.getNumber()));
                int holdingIcon = IconResolver.getProvinceTypeIcon(holding.getType());
                // A non-positive icon from the resolver is treated as none, and the portrait's
                // default holding image stays.
                if (holdingIcon > 0) {
                    personView.holdingImage.setImageResource(holdingIcon);
                }
                layout.addView(personView);
                columns.add(layout);
            }
        }
        columnsLayout.setViews(columns);
    }

    @Override
    public void onResult(Bundle extras) {
        // Back from a profile or a removal: the list is loaded again.
        super.onResult(extras);
        // The same isGeneral choice picks the reload, which passes the screen's params on.
        if (isGeneral()) {
            controller.loadGeneralsInDefense(params);
        } else {
            controller.loadGovernors(params);
        }
    }
}
