/*
 * Lists tournaments in sections, active ones then finished ones, each section led by a title row,
 * and opens a tournament when it is tapped. loadItems builds the flat array the base adapter view
 * shows. getItemViewType2 and getItemLayoutId pick the title or tournament layout for each row,
 * and bindItem fills it. Taps, returned results and expiry all go to the list controller, which
 * opens a tournament or reloads the list.
 */
package org.pelrirel.android.v6.mvc.view.tournaments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.view.BaseAdapterView;
import org.kingdomsonline.android.cafebazaar.R;

public class TournamentsView extends BaseAdapterView {

	@Override
	public void bindItem(View convertView, int position, Object item) {
		TournamentsEntity.Tournament tournament = (TournamentsEntity.Tournament) item;
		// Title rows bind to a plain TextView layout; other rows are drawn by
		// TournamentViewHelper.
		if (tournament instanceof TitleRow) {
			TitleRow titleRow = (TitleRow) tournament;
			String title = titleRow.title;
			((TextView) convertView).setText(title);
		} else {
			TournamentViewHelper.bind(convertView, tournament);
		}
	}

	@Override
	public int getItemViewType2(int position) {
		// View type 0 is a title row and 1 is a tournament; getItemLayoutId maps them to layouts
		// in the same order.
		if (items[position] instanceof TitleRow) {
			return 0;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount2() {
		return 2;
	}

	@Override
	public void onItemClicked(View v, int position, Object item) {
		TournamentsEntity.Tournament tournament = (TournamentsEntity.Tournament) item;
		// Null items and section titles ignore taps.
		if (tournament == null || tournament instanceof TitleRow) {
			return;
		}
		disableLayout();
		setLoadingVisible(true);
		// Scope 2 marks the tournament as global when it is passed to the controller.
		boolean isGlobal = tournament.scope == 2;
		((org.pelrirel.android.v6.mvc.controller.tournaments.TournamentListController) controller)
				.showTournament(tournament.id, tournament.token, isGlobal);
	}

	@Override
	public int getItemLayoutId(int viewType) {
		if (viewType == 0) {
			return R.layout.tournament_list_item_title;
		}
		return R.layout.component_tournament_info;
	}

	public boolean hasFooter() {
		return false;
	}

	@Override
	public String getTitle() {
		return getString(R.string.tournaments_title);
	}

	@Override
	public boolean isItemSelectable(Object item) {
		TournamentsEntity.Tournament tournament = (TournamentsEntity.Tournament) item;
		// Only tournaments with time left can be selected.
		return tournament.timeLeft > 0L;
	}

	@Override
	public long getRowId(Object item) {
		TournamentsEntity.Tournament tournament = (TournamentsEntity.Tournament) item;
		// The time left also serves as the row id for the base view.
		return tournament.timeLeft;
	}

	@Override
	public void bindItem(Object item, long timeLeft) {
		TournamentsEntity.Tournament tournament = (TournamentsEntity.Tournament) item;
		// Writes the time left given by the base view back into the tournament, where
		// isItemSelectable and getRowId read it.
		tournament.timeLeft = timeLeft;
	}

	@Override
	public Object[] loadItems() {
		TournamentsEntity entity = (TournamentsEntity) model;
		List<TournamentsEntity.Tournament> list = new ArrayList<TournamentsEntity.Tournament>();
		// A section that is missing or empty gets no title. With 2 active tournaments and none
		// finished, the array is [active title, a1, a2].
		if (entity.active != null && entity.active.length > 0) {
			list.add(new TitleRow(getString(R.string.tournament_state_active)));
			list.addAll(Arrays.asList(entity.active));
		}

		if (entity.finished != null && entity.finished.length > 0) {
			list.add(new TitleRow(getString(R.string.tournament_state_finished)));
			list.addAll(Arrays.asList(entity.finished));
		}

		// TitleRow extends Tournament, so titles and tournaments share one Tournament array.
		return list.toArray(new TournamentsEntity.Tournament[list.size()]);
	}

	@Override
	public void onResult(Bundle data) {
		super.onResult(data);
		// After a result the list is fetched again, with loading shown and the layout disabled.
		setLoadingVisible(true);
		disableLayout();
		((org.pelrirel.android.v6.mvc.controller.tournaments.TournamentListController) controller)
				.showTournaments();
	}

	@Override
	public void onExpired(Object data) {
		// Expiry reloads the list only while the view is resumed.
		if (isResumed()) {
			setLoadingVisible(true);
			disableLayout();
			((org.pelrirel.android.v6.mvc.controller.tournaments.TournamentListController) controller)
					.showTournaments();
		}
	}

	/**
	 * Carries only a title; its other Tournament fields are never set here.
	 */
	static class TitleRow extends TournamentsEntity.Tournament {
		String title;

		public TitleRow(String title) {
			this.title = title;
		}
	}
}
