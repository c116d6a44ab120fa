/*
 * Shows one tournament's ranking tab: a header bound from the tournament, a countdown to its end,
 * an optional inactive notice, a ranked player list, and a footer with a claim or OK button and
 * update text. onViewReady finds the views and wires the listeners, and refreshContent fills them
 * from the model. The controller reports back through onResult because this view sets itself as
 * the controller's updateCallback. Tapping a player's name asks the controller to open that
 * player, and the entity it returns opens a player dialog from which the player can be invited. A
 * finished countdown or an arriving request result reloads the data.
 */
package org.pelrirel.android.v6.mvc.view.tournaments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.controller.tournaments.TournamentRankingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentRankingEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class TournamentRankingView extends
		TabFragment<TournamentRankingEntity, TournamentRankingController>
		implements View.OnClickListener, CountdownManager.TickListener,
		HoldingController.Callback {
	private View titleGroup;
	private TextView timerText;
	/**
	 * A new manager is made in each onViewReady and cleared in onDestroy; refreshContent keys its
	 * one entry by the timer view's id.
	 */
	private CountdownManager countdownTimer;

	private View errorGroup;
	private TextView errorMessage;

	private ImageView firstColumnTitle;
	private ImageView secondColumnTitle;
	private ImageView thirdColumnTitle;
	private RecyclerView recycler;

	private TextView updateMessage;
	private IOButton claimButton;
	/**
	 * Copied from the parent TournamentFragment's hasRewards in onViewReady; refreshContent uses
	 * it to label the claim button Claim or OK.
	 */
	private boolean claimable;

	public TournamentRankingView() {
		// The footer starts hidden, and refreshContent shows it only when there is a claim button
		// or an update message to display.
		baseFooterLayout = R.layout.tournament_ranking_footer;
	}

	@Override
	public boolean isHiddenWhenCovered() {
		return false;
	}

	public boolean hasFooter() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.tournament_alliance_tab;
	}

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		hideFooter();
		// Registers this view to receive the controller's results in onResult.
		controller.updateCallback = this;

		titleGroup = view.findViewById(R.id.tournament_title_group);
		timerText = (TextView) view.findViewById(R.id.timer);

		// Clears any manager left over from an earlier view of this fragment before a new one is
		// made for the current views.
		if (countdownTimer != null) {
			countdownTimer.clear();
		}
		countdownTimer = new CountdownManager(this);
		countdownTimer.useLongFormat = false;

		errorGroup = view.findViewById(R.id.error_group);
		errorMessage = (TextView) view.findViewById(R.id.error_message);

		firstColumnTitle = (ImageView) view
				.findViewById(R.id.ranking_first_column_title);
		firstColumnTitle.setOnClickListener(this);
		secondColumnTitle = (ImageView) view
				.findViewById(R.id.ranking_second_column_title);
		secondColumnTitle.setOnClickListener(this);
		thirdColumnTitle = (ImageView) view
				.findViewById(R.id.ranking_third_column_title);
		thirdColumnTitle.setOnClickListener(this);

		recycler = (RecyclerView) view.findViewById(R.id.recycler);
		recycler.setLayoutManager(new LinearLayoutManager(getContext()));

		updateMessage = (TextView) view.findViewById(R.id.update_message);

		claimButton = (IOButton) view.findViewById(R.id.claim_btn);
		claimButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks input and shows loading; onResult turns both back off when the controller
				// answers.
				disableLayout();
				setLoadingVisible(true);
				controller.claimTournament(
						model.tournament.id, model.tournament.token);
			}
		});

		// If there is no parent or it is not a TournamentFragment, claimable keeps its earlier
		// value, which starts as false.
		Fragment fragment = getParentFragment();
		if (fragment != null && fragment instanceof TournamentFragment) {
			TournamentFragment tournamentFragment = (TournamentFragment) fragment;
			claimable = tournamentFragment.hasRewards;
		}
	}

	@Override
	public void refreshContent() {
		TournamentsEntity.Tournament tournament = model.tournament;

		TournamentViewHelper.bind(titleGroup, tournament);

		// refreshContent can run many times, so the entry keyed by the timer view's id is removed
		// before adding one, which keeps a single countdown on timerText. timeLeft is scaled by
		// 1000, so 90 becomes 90000.
		countdownTimer.removeTimer(timerText.getId());
		countdownTimer.addTimer(new CountdownManager.CountdownEntry(
				tournament.timeLeft * 1000L, timerText.getId(), timerText));

		// A null or empty inactiveMessage hides the error group.
		boolean hasError = model.inactiveMessage != null
				&& !model.inactiveMessage.equals("");
		if (hasError) {
			errorMessage.setText(model.inactiveMessage);
			errorGroup.setVisibility(View.VISIBLE);
		} else {
			errorGroup.setVisibility(View.GONE);
		}

		// A new adapter is built on each refresh; passing this as the click listener sends name
		// taps to onClick.
		recycler.setAdapter(new RankingAdapter(model.ranking, model.myId, this));

		// The footer shows if either the claim button or the update message is visible. For a
		// running tournament with no update message both are gone and the footer is hidden.
		boolean showFooter = false;
		if (model.tournament.isFinished) {
			showFooter = true;
			claimButton.setVisibility(View.VISIBLE);
			if (claimable) {
				claimButton.setText(R.string.claim);
			} else {
				claimButton.setText(R.string.ok);
			}
			claimButton.setBackgroundResource(R.drawable.button_default_selector);
		} else {
			claimButton.setVisibility(View.GONE);
		}

		if (model.updateMessage != null) {
			showFooter = true;
			updateMessage.setText(model.updateMessage);
			updateMessage.setVisibility(View.VISIBLE);
		} else {
			updateMessage.setVisibility(View.GONE);
		}

		if (showFooter) {
			showFooter();
		} else {
			hideFooter();
		}
	}

	@Override
	public void onTimerFinished(int model) {
		reloadData();
	}

	/**
	 * Adapter over the ranking array that highlights the row whose id matches the current user's
	 * id.
	 */
	static final class RankingAdapter extends
			RecyclerView.Adapter<RankingViewHolder> {
		private TournamentRankingEntity.RankingItem[] items;
		private View.OnClickListener clickListener;
		private int currentUserId;

		public RankingAdapter(TournamentRankingEntity.RankingItem[] items,
				int currentUserId, View.OnClickListener clickListener) {
			this.items = items;
			this.clickListener = clickListener;
			this.currentUserId = currentUserId;
		}

		@Override
		public RankingViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			Context context = parent.getContext();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(
					R.layout.tournament_alliance_ranking_item, parent, false);
			return new RankingViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RankingViewHolder holder, int position) {
			// Rows alternate by position: 0, 2 and 4 get the dark colour, and 1 and 3 get the
			// light one. The current-user check below runs afterwards and overrides either colour,
			// and each bind resets the colour of a recycled row.
			if (position % 2 == 0) {
				holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
						R.color.RankingDarkBackground));
			} else {
				holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
						R.color.RankingLigthBackground));
			}
			TournamentRankingEntity.RankingItem item = items[position];
			if (item.id == currentUserId) {
				holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
						R.color.RankingCurrentUserBackground));
			}
			holder.rankColumn.setText(NumberFormatter.formatObject(item.rank));
			holder.setName(item.id, item.name, clickListener);
			holder.pointsColumn.setText(NumberFormatter
					.formatObject(item.points));
		}

		@Override
		public int getItemCount() {
			// A model with no ranking gives an empty list instead of failing.
			if (items == null) {
				return 0;
			}
			return items.length;
		}
	}

	static final class RankingViewHolder extends RecyclerView.ViewHolder {
		private TextView rankColumn;
		private TextView nameColumn;
		private TextView pointsColumn;

		public RankingViewHolder(View itemView) {
			super(itemView);

			rankColumn = (TextView) itemView
					.findViewById(R.id.ranking_first_column);
			nameColumn = (TextView) itemView
					.findViewById(R.id.ranking_second_column);
			pointsColumn = (TextView) itemView
					.findViewById(R.id.ranking_third_column);
		}

		/**
		 * The user id is stored as the view tag so onClick can read it back when a
		 * ranking_second_column cell is tapped.
		 */
		public void setName(final int userId, final String name,
				final View.OnClickListener clickListener) {
			nameColumn.setText(name);
			nameColumn.setTag(userId);

			// Ids above 0 become clickable links. Otherwise the link style and colour are reset,
			// which also clears styling left by an earlier bind of a recycled holder.
			if (userId > 0) {
				ViewUtils.makeClickableColored(nameColumn.getContext(),
						nameColumn, clickListener, true);
			} else {
				ViewUtils.removeLinkStyle(nameColumn);
				nameColumn.setTextColor(ContextCompat.getColor(nameColumn
						.getContext(), R.color.TextColorInDefaultBackground));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Column headers show a short tooltip. A name cell, tagged in RankingViewHolder.setName,
		// opens that player through the controller, and the answer arrives in onResult.
		switch (v.getId()) {
		case R.id.ranking_first_column_title:
			showTooltip(R.string.profile_military_rank, v);
			break;
		case R.id.ranking_second_column_title:
			showTooltip(R.string.ui_label_name, v);
			break;
		case R.id.ranking_third_column_title:
			showTooltip(R.string.points, v);
			break;
		case R.id.ranking_second_column:
			int userId = (Integer) v.getTag();
			setLoadingVisible(true);
			controller.openPlayer(userId);
			break;
		}
	}

	private void showTooltip(int labelId, View anchorView) {
		Context context = anchorView.getContext();
		if (context != null) {
			// The label is measured before it is shown so that its size can be used to place the
			// popup.
			TextView contentView = new TextView(getActivity());
			contentView.setText(labelId);
			int padding = context.getResources().getDimensionPixelOffset(
					R.dimen.dp5);
			contentView.setPadding(padding, padding, padding, padding);
			contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			int width = contentView.getMeasuredWidth();
			int height = contentView.getMeasuredHeight();

			PopupWindow popupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.toast_shape));
			// Lets a touch outside the popup dismiss the tooltip.
			popupWindow.setOutsideTouchable(true);
			// showAsDropDown places the popup below the anchor; the x offset centres it and the y
			// offset lifts it above. With a 100x40 anchor and a 60x30 label, x = 50 - 30 = 20 and
			// y = -40 - 30 = -70, so the label ends at the anchor's top edge.
			popupWindow.showAsDropDown(anchorView,
					anchorView.getWidth() / 2 - width / 2, -anchorView
							.getHeight() - height);
		}
	}

	@Override
	public void onResult(Object data, Bundle extraData) {
		// The loading and disabled state set by a claim or player request is undone first,
		// whatever the result.
		setLoadingVisible(false);
		enableRootView();
		hideLoadingIndicator();
		BaseEntity baseEntity = (BaseEntity) data;
		showEntityMessages(baseEntity);
		// A result that carries a message of any of these types is only shown as a message and
		// goes no further.
		if (!BaseViewFragment.hasMessageOfType(baseEntity, new int[]{3, 5, 6, 7, 9})) {
			if (data instanceof RankingPlayersDialogEntity) {
				final RankingPlayersDialogEntity playersDialogEntity = (RankingPlayersDialogEntity) data;
				SocialController socialController = (SocialController) ControllerFactory
						.createDialogController(RankingPlayerDialog.class);
				// Requires the hosting activity to implement Controller.ControllerListener, since
				// the cast throws otherwise.
				socialController.listener = (Controller.ControllerListener) getActivity();
				ButtonDialog playerDialog = DialogFactory
						.createConfiguredEntityDialog(
								RankingPlayerDialog.class,
								playersDialogEntity, socialController,
								extraData, null);
				playerDialog
						.addCloseCallback(new ButtonDialog.DismissCallback() {
							@Override
							public void onClosed() {
								// Closing the player dialog re-enables the root view.
								enableRootView();
							}
						});
				playerDialog.listener = new ButtonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(ButtonDialog dialog, Bundle data,
							int clickedItemId) {
						// Only button id 2 is handled: it invites the user id taken from the
						// button's bundle and then closes the dialog.
						if (clickedItemId == 2) {
							int userId = data.getInt("userId");
							TournamentRankingController controller = TournamentRankingView.this.controller;
							controller.invitePlayer(userId);
							dialog.dismiss();
						}
					}
				};
				playerDialog.show(mCallbackSafeFragmentManager, "playerDialog");
			} else if (data instanceof RequestResultEntity) {
				// A request result refreshes the header and reloads the ranking.
				refreshHeader();
				reloadData();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Clears the manager's timers and drops it before the fragment is destroyed; onViewReady
		// already copes with a null manager.
		if (countdownTimer != null) {
			countdownTimer.clear();
			countdownTimer = null;
		}
		super.onDestroy();
	}
}
