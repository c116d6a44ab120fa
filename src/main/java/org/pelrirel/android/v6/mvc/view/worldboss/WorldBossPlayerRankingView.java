/*
 * Shows a paged ranking of players' points against the world boss, with the user's own points,
 * total hits and rank in the header. refreshContent fills the adapter and the shared users list
 * with the first page and records its page number. When the list stops scrolling at its last row,
 * the next page is requested through the controller, and onResult appends that page to users and
 * hands the whole list back to the adapter. Tapping a player's name asks the controller for that
 * player's data, and a RankingPlayersDialogEntity result opens the player dialog.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Collections;

import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class WorldBossPlayerRankingView extends
		WorldBossRankingBaseView {

	/**
	 * Created in onViewReady; refreshContent gives it the first page and onResult gives it the
	 * whole accumulated list.
	 */
	private RankingAdapter adapter;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// Must run after super.onViewReady, which finds listView and creates users.
		adapter = new RankingAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	protected final void setHeaderTitle(TextView headerTitleView) {
		headerTitleView.setText(getStringSafely(R.string.ranking_player));
	}

	@Override
	protected final void updateUserRank() {
		WorldBossEntity.UserRankInfo userRankInfo = model.userRankInfo;
		// With no rank info yet, the three header texts keep whatever they showed before.
		if (userRankInfo != null) {
			long points = userRankInfo.points;
			// Zero or negative values show as "-": points 0 gives "-", while 12500 goes through
			// NumberFormatter.
			if (points > 0) {
				// headerTitleView here is the field bound to upper_header_points, not the
				// header_second label handed to setHeaderTitle.
				headerTitleView.setText(NumberFormatter.formatNumber(points));
			} else {
				headerTitleView.setText("-");
			}
			int totalHits = userRankInfo.totalHits;
			if (totalHits > 0) {
				totalHitsText.setText(String.valueOf(totalHits));
			} else {
				totalHitsText.setText("-");
			}
			int rank = userRankInfo.rank;
			if (rank > 0) {
				rankText.setText(String.valueOf(rank));
			} else {
				rankText.setText("-");
			}
		}
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		WorldBossEntity.UserRanking userRanking = model.userRanking;
		if (userRanking != null) {
			WorldBossEntity.UserItem[] userItems = userRanking.userItems;
			if (userItems != null) {
				adapter.setItems(userItems);
				// The base refreshContent has already cleared users, so this first page becomes the
				// start of the accumulated list.
				Collections.addAll(users, userItems);
			}
			// Paging continues from this page number, and onScrollStateChanged increments it for
			// each further request.
			currentPage = model.userRanking.page;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (model != null && model.userRanking != null) {
			int pages = model.userRanking.totalPages;
			// last turns true once currentPage equals totalPages, so page 3 of 3 stops further
			// loads.
			boolean last = currentPage == pages;
			boolean idle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
			// visibleItemCount holds the total item count recorded by onScroll, so with 60 rows
			// this is true once position 59 is visible.
			boolean reachedEnd = listView.getLastVisiblePosition() >= visibleItemCount - 1;

			if (idle && !last && reachedEnd) {
				// currentPage is incremented before the result arrives, so a second idle event at
				// the end asks for the following page rather than the same one, and stops once it
				// equals totalPages.
				controller.loadActiveWorldBoss(2, ++currentPage);
			}
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle info) {
		// Runs for every result, before the type is checked.
		notifyPageChanged();
		if (result instanceof WorldBossEntity) {
			WorldBossEntity entity = (WorldBossEntity) result;
			// A WorldBossEntity result must carry a userRanking with userItems; the new page is
			// appended to the pages already held.
			WorldBossEntity.UserItem[] items = entity.userRanking.userItems;
			Collections.addAll(users, items);
			// toArray fills items only if it is large enough: with 20 rows held and 20 new ones,
			// users holds 40 and a new 40-element UserItem array is allocated.
			adapter.setItems(users.toArray(items));
		} else if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
			// The factory result must be a SocialController and the activity must implement
			// ControllerListener, or these casts throw ClassCastException.
			BaseController controller = (SocialController) ControllerFactory.createDialogController(RankingPlayerDialog.class);
			controller.listener = (Controller.ControllerListener) getActivity();
			DialogFactory.createConfiguredEntityDialog(
					RankingPlayerDialog.class, entity, controller, info, null)
					.show(getFragmentManager(), "playerDialog");
		}
	}

	/**
	 * Binds one ranking row per UserItem, and highlights the current user's row by text color and
	 * background.
	 */
	final class RankingAdapter extends ViewStateAdapter {

		public RankingAdapter(Context context) {
			super(context);
		}

		@Override
		public final int getLayoutResId(int position) {
			return R.layout.world_boss_ranking_item;
		}

		@Override
		public final void bindView(View view, Object item, int topVisiblePosition, int position, ViewGroup parent) {
			final WorldBossEntity.UserItem userItem = (WorldBossEntity.UserItem) item;
			final int userId = userItem.userId;

			// the item place
			TextView place = (TextView) ViewHolders.getChildView(view, R.id.ranking_number);
			// The place is the list index plus one, so position 0 shows "1"; no rank is read from
			// userItem.
			place.setText(String.valueOf(position + 1));
			applyRankColor(place, userId);

			// loads the player's data when the name is clicked
			userClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.loadPlayerData(userId);
				}
			};

			TextView nameView = (TextView) ViewHolders.getChildView(view, R.id.ranking_name);
			nameView.setText(userItem.userName);
			ViewUtils.makeClickableColored(getActivity(), nameView, userClickListener, true);

			// place's score
			long points = userItem.points;
			// formatPercent returns null at or below 0.01 percent, and then only the number is
			// shown; 2500 of 1,000,000 initial points shows the formatted number followed by " -
			// 0.25%".
			String percentage = WorldBossPlayerRankingView.this.formatPercent(points);
			TextView pointsView = (TextView) ViewHolders.getChildView(view, R.id.ranking_points);
			if (percentage != null) {
				pointsView.setText(NumberFormatter.formatNumber(points) + " - " + percentage + "%");
			} else {
				pointsView.setText(NumberFormatter.formatNumber(points));
			}
			applyRankColor(pointsView, userId);

			// 0 is a fully transparent color; setting a background on every bind clears a
			// highlight left from an earlier binding of the same row view.
			int backgroundColor = 0;
			WorldBossEntity.UserRankInfo userRankInfo = model.userRankInfo;
			if (userRankInfo != null && userId == userRankInfo.userId) {
				backgroundColor = WorldBossPlayerRankingView.this.getResources().getColor(R.color.RankingCurrentUserBackground);
			}
			LinearLayout itemsLayout = (LinearLayout) ViewHolders.getChildView(view, R.id.ranking_row_layout);
			itemsLayout.setBackgroundColor(backgroundColor);
		}

		/**
		 * Applies the theme colors to the specified view to highlight the current user's row
		 *
		 * @param view   The view to style
		 * @param userId The user ID of the ranking item
		 */
		private void applyRankColor(TextView view, int userId) {
			// The row is matched against userRankInfo.userId, so with no rank info every row gets
			// the default color.
			int defaultColor = WorldBossPlayerRankingView.this.getResources().getColor(R.color.TextColorInDefaultBackground);
			WorldBossEntity.UserRankInfo userRankInfo = model.userRankInfo;
			int color = (userRankInfo != null && userId == userRankInfo.userId) ? WorldBossPlayerRankingView.this.getResources()
					.getColor(R.color.TextColorLightTheme) : defaultColor;
			view.setTextColor(color);
		}
	}

}
