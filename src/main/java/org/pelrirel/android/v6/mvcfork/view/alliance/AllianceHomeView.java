/*
 * Builds the alliance home menu from the model's flags and adds a candidates entry, type 12.
 * Selecting that entry loads candidates through FAllianceAplicationService and opens
 * CandidatesFragment; every other option goes to the parent's handler. The inherited busy flag
 * blocks a second selection while the candidates request is under way.
 */
package org.pelrirel.android.v6.mvcfork.view.alliance;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.alliance.AllianceController;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView.HomeOption;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;
import org.pelrirel.android.v6.mvcfork.alliance.application.CandidatesFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceHomeView extends
		org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView {

	@Override
	public final Object[] loadItems() {
		return buildOptions();
	}

	@Override
	public final void onItemClicked(View convertView, int position, Object item) {
		onOptionSelected(convertView, position, (HomeOption) item);
	}

    @Override
    public final HomeOption[] buildOptions() {
        // Options are appended in menu order, so elections, when present, come first and
        // candidates come last.
        if (((AllianceHomeEntity) model).hasElections) {
            addElectionsOption();
        }
        addMembersOption();
        addDescriptionOption();
        addResearchesOption();
        addTaxOption();
        addTreasuryOption();
        addDiamondTreasuryOption();
        addDiplomacyOption();
        addWarsOption();
        addPollsOption();
        addStatisticsOption();
        if (((AllianceHomeEntity) model).hasHoldings) {
        	addArmyOption();
        }
        if(((AllianceHomeEntity) model).canViewCandidates){
        	// Type 12 is the value matched in onOptionSelected, and the entry reuses the
        	// add-member icon.
        	HomeOption candidates = new HomeOption(getStringSafely(R.string.my_alliance_candidates), R.drawable.img_home_add_member, 12);
            options.add(candidates);
        }
        HomeOption[] array = new HomeOption[options.size()];
        options.toArray(array);
        return array;
    }
    
    @Override
    public final void addDescriptionOption() {
        // The description slot is shown with the administration label and type 2, which the parent
        // handler receives.
        HomeOption administration = new HomeOption(getStringSafely(R.string.my_alliance_administration), R.drawable.img_home_descriptioin, 2);
        options.add(administration);
    }

    @Override
	public final void onOptionSelected(View convertView, int position,
			HomeOption option) {
		// Runs on every selection, even one that is ignored because busy is set.
		enableRootView();
		if (!busy) {
			// Stays true once the candidates request is sent; for other types it is reset below,
			// so the parent handler sees the same state as on entry.
			busy = true;
			// The candidates option is handled here, all others by the parent view
			switch (option.type) {
			case 12:
				AsyncServiceFactory
						.createAsyncService(
								FAllianceAplicationService.class,
								new AsyncServiceCallbackForView(
										((AllianceController) controller).listener,
										CandidatesFragment.class))
						.loadAllianceCandidates(1);
				// Returns so that the parent handler does not also act on the candidates option.
				return;
			default:
				busy = false;
				break;
			}
			super.onOptionSelected(convertView, position, option);
		}
	}
}
