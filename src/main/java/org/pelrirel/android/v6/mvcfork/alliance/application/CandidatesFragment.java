/*
 * Lists alliance applicants with endless paging and lets the user act on one. Page 1 arrives in
 * the model, and refreshContent copies it into the candidates list. loadPage2 requests later
 * pages, and onResult appends them and then calls reload. The base list reads rows through
 * loadItems, so the candidates list is the one store both paths feed. lastPage is set by whichever
 * page arrived last and makes isLoading stop further requests.
 */
package org.pelrirel.android.v6.mvcfork.alliance.application;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.EndlessListFragment;
import org.pelrirel.android.v6.mvcfork.alliance.apply.AllianceMembersController;
import org.pelrirel.android.v6.mvcfork.alliance.apply.MembersResultCallback;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The players who applied to the alliance, a page at a time (page 1 comes with the view). A tapped
 * row shows the candidate's cover letter, whose buttons accept (102), decline (103) or report (104).
 */
public class CandidatesFragment extends
		EndlessListFragment<CandidatesEntity, AllianceMembersController, CandidatesEntity.Candidate>
		implements HoldingController.Callback {

	/**
	 * Rows from every page received so far. Only refreshContent empties it.
	 */
	private final List<CandidatesEntity.Candidate> candidates = new ArrayList<>();
	private boolean lastPage;

	@Override
	protected void onViewReady(View view) {
		pagingEnabled = true;
		super.onViewReady(view);
		// Later pages come back through onResult.
		controller.updateCallback = this;
	}

	@Override
	protected void refreshContent() {
		// Clearing first makes a refresh replace the rows instead of adding to them: a 20-row
		// model refreshed twice leaves 20 rows, not 40.
		candidates.clear();
		if (model.candidates != null) {
			candidates.addAll(Arrays.asList(model.candidates));
		}
		lastPage = model.isLastPage;
		super.refreshContent();
	}

	@Override
	protected String getTitle() {
		return getStringSafely(R.string.my_alliance_candidates);
	}

	@Override
	protected int getItemLayoutId(int itemViewType) {
		return R.layout.list_item_alliance_candidate;
	}

	@Override
	protected CandidatesEntity.Candidate[] loadItems() {
		// Returns a new array of the current rows on each call.
		return candidates.toArray(new CandidatesEntity.Candidate[candidates.size()]);
	}

	@Override
	protected void bindItem(View view, int position, CandidatesEntity.Candidate item) {
		((TextView) view.findViewById(R.id.candidate_name)).setText(item.userName);
		((TextView) view.findViewById(R.id.candidate_rank)).setText(String.valueOf(item.rank));
		((TextView) view.findViewById(R.id.candidate_points)).setText(NumberFormatter.formatObject(item.points));
		((TextView) view.findViewById(R.id.candidate_military_points))
				.setText(NumberFormatter.formatObject(item.militaryPoints));
		((TextView) view.findViewById(R.id.candidate_date)).setText(item.date);
	}

	@Override
	protected void onItemClicked(View view, int position, final CandidatesEntity.Candidate item) {
		CoverLetterDialog dialog = CoverLetterDialog.newInstance(item);
		// The listener captures item, so each button acts on the tapped candidate's userId. Ids
		// other than 102 to 104 do nothing here.
		dialog.listener = new ButtonDialog.ButtonClickListener() {
			@Override
			public void onButtonClick(ButtonDialog d, Bundle extras, int id) {
				// The reply of each action shows this list again (CandidatesCallback/2/3).
				if (id == 102) {
					controller.acceptCandidate(item.userId);
				} else if (id == 103) {
					controller.declineCandidate(item.userId);
				} else if (id == 104) {
					controller.reportCandidate(item.userId);
				}
			}
		};
		dialog.show(getFragmentManager(), "cover_letter_dialog");
	}

	@Override
	protected int getStartPage() {
		return 1;
	}

	@Override
	protected int getItemsPerPage() {
		return 20;
	}

	@Override
	protected boolean isLoading() {
		// No more pages are asked for once the last one has arrived.
		return lastPage;
	}

	@Override
	protected void loadPage2(int page) {
		AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
				new MembersResultCallback(controller, controller.listener)).loadAllianceCandidates(page);
	}

	@Override
	public <E extends Serializable, C extends Controller> void onResult(Object result, Bundle bundle) {
		// The indicator is hidden for every result, including ones that are not entities.
		hideLoadingIndicator();
		if (result instanceof CandidatesEntity) {
			CandidatesEntity entity = (CandidatesEntity) result;
			showEntityMessages(entity);
			// lastPage is taken even when the page brings no rows. Example: page 1 had 20 rows and
			// page 2 brings 7 with isLastPage set, so the list holds 27 and isLoading now returns
			// true.
			lastPage = entity.isLastPage;
			if (entity.candidates != null) {
				candidates.addAll(Arrays.asList(entity.candidates));
			}
			reload();
		} else if (result instanceof BaseEntity) {
			showEntityMessages((BaseEntity) result);
		}
	}
}
