/*
 * Shows a tournament's ranking table with a header card, a live countdown, an inactive-tournament
 * message and a footer that holds a claim button and an update note. refreshContent rebuilds all
 * of this from the model: it restarts the countdown, swaps in a new RankingAdapter and shows the
 * footer only when something in it is visible. Taps on column titles show tooltips, taps on names
 * open a player or an alliance, and the claim button calls the controller. Controller results come
 * back through onResult, which clears the loading state and then opens a player or alliance
 * dialog, or reloads after a plain request result.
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
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.controller.tournaments.TournamentRankingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentRankingEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class TournamentRankingView2 extends
    TabFragment<TournamentRankingEntity, TournamentRankingController> implements View.OnClickListener,
    CountdownManager.TickListener, HoldingController.Callback {

  /**
   * Bundle key under which the player dialog returns the chosen player's id, read when its invite
   * button is pressed.
   */
  private static final String KEY_USER_ID = "userId";
  /**
   * Fragment tag used for both the player dialog and the alliance dialog.
   */
  private static final String PLAYER_DIALOG = "playerDialog";

  private View titleGroup;
  private TextView timerText;
  private CountdownManager countdownTimer;
  private View errorGroup;
  private TextView errorMessage;
  private ImageView firstColumnTitle;
  private ImageView secondColumnTitle;
  private ImageView thirdColumnTitle;
  private ImageView fourthColumnTitle;
  private RecyclerView recycler;
  private TextView updateMessage;
  private IOButton claimButton;

  /**
   * Copied from the parent TournamentFragment in onViewReady. It decides whether the
   * finished-tournament button reads claim or OK.
   */
  private boolean hasRewards;

  public TournamentRankingView2() {
    super();
    // This footer layout holds the claim button and the update message, which refreshContent shows
    // or hides.
    baseFooterLayout = R.layout.tournament_ranking_footer;
  }

  @Override
  public boolean isHiddenWhenCovered() {
    return false;
  }

  @Override
  public void onViewReady(View view) {
    super.onViewReady(view);
    // The footer starts hidden until refreshContent finds content for it.
    hideFooter();
    // Registers this view with the controller so results can come back through the callback
    // methods this class implements.
    controller.updateCallback = this;

    titleGroup = view.findViewById(R.id.tournament_title_group);
    timerText = (TextView) view.findViewById(R.id.timer);
    // Ticks and the finish event go to this view, and onTimerFinished reloads the data when the
    // countdown ends.
    countdownTimer = new CountdownManager(this);
    countdownTimer.useLongFormat = false;

    errorGroup = view.findViewById(R.id.error_group);
    errorMessage = (TextView) view.findViewById(R.id.error_message);

    firstColumnTitle = (ImageView) view.findViewById(R.id.ranking_first_column_title);
    // All four column headers share onClick, which maps each header id to a tooltip string.
    firstColumnTitle.setOnClickListener(this);
    secondColumnTitle = (ImageView) view.findViewById(R.id.ranking_second_column_title);
    secondColumnTitle.setOnClickListener(this);
    thirdColumnTitle = (ImageView) view.findViewById(R.id.ranking_third_column_title);
    thirdColumnTitle.setOnClickListener(this);
    fourthColumnTitle = (ImageView) view.findViewById(R.id.ranking_fourth_column_title);
    fourthColumnTitle.setOnClickListener(this);

    recycler = (RecyclerView) view.findViewById(R.id.recycler);
    recycler.setLayoutManager(new LinearLayoutManager(getContext()));

    updateMessage = (TextView) view.findViewById(R.id.update_message);

    claimButton = (IOButton) view.findViewById(R.id.claim_btn);
    claimButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        // The root view stays disabled and the spinner stays visible until onResult re-enables
        // them.
        disableRootView();
        setLoadingVisible(true);
        controller.claimTournament(model.tournament.id, model.tournament.token);
      }
    });

    // The rewards flag is read here once, not on each refresh.
    Fragment parent = getParentFragment();
    if (parent != null && parent instanceof TournamentFragment) {
      hasRewards = ((TournamentFragment) parent).hasRewards;
    }
  }

  @Override
  public void refreshContent() {
    TournamentsEntity.Tournament tournament = model.tournament;
    TournamentViewHelper.bind(titleGroup, tournament);

    // Removing the old entry keyed by the timer view's id first stops repeated refreshes from
    // stacking several countdowns on the same text view.
    countdownTimer.removeTimer(timerText.getId());
    // timeLeft is in seconds and the entry takes milliseconds, so 90 becomes 90000. The long
    // literal makes the multiplication use long arithmetic.
    countdownTimer.addTimer(new CountdownManager.CountdownEntry(tournament.timeLeft * 1000L, timerText.getId(), timerText));

    // A null or empty inactive message hides the error group.
    boolean hasErrorMessage = model.inactiveMessage != null && !model.inactiveMessage.equals("");
    if (hasErrorMessage) {
      errorMessage.setText(model.inactiveMessage);
      errorGroup.setVisibility(View.VISIBLE);
    } else {
      errorGroup.setVisibility(View.GONE);
    }

    // Scope 2 is treated as an alliance tournament. This flag becomes the adapter's clickable
    // setting and decides in onClick whether a tapped name opens an alliance or a player.
    boolean isAlliance = model.tournament.scope == 2;
    // A new adapter is built on every refresh instead of updating the old one.
    RankingAdapter adapter = new RankingAdapter(model.ranking, isAlliance, model.myId, this);
    recycler.setAdapter(adapter);

    // Records whether the footer has anything to show: it is shown if the claim button or the
    // update message is visible. For example, an unfinished tournament with no update message
    // hides the footer.
    boolean hasContent = false;
    if (model.tournament.isFinished) {
      hasContent = true;
      claimButton.setVisibility(View.VISIBLE);
      // Both labels lead to the same claim call; only the text differs.
      if (hasRewards) {
        claimButton.setText(R.string.claim);
      } else {
        claimButton.setText(R.string.ok);
      }
      claimButton.setBackgroundResource(R.drawable.button_default_selector);
    } else {
      claimButton.setVisibility(View.GONE);
    }
    if (model.updateMessage != null) {
      hasContent = true;
      updateMessage.setText(model.updateMessage);
      updateMessage.setVisibility(View.VISIBLE);
    } else {
      updateMessage.setVisibility(View.GONE);
    }

    if (hasContent) {
      showFooter();
    } else {
      hideFooter();
    }
  }

  @Override
  public void onTimerFinished(int errorId) {
    // The tournament countdown is the only timer added, so its end triggers a data reload.
    reloadData();
  }

  @Override
  public void onClick(View v) {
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
    case R.id.ranking_fourth_column_title:
      showTooltip(R.string.quests_reward, v);
      break;
    // Name cells carry the row's id as their tag, set by RankingAdapter when the name is made
    // clickable.
    case R.id.ranking_second_column:
      boolean isAlliance = model.tournament.scope == 2;
      if (isAlliance) {
        // Alliance ids of zero or less are ignored. A valid alliance is opened through an async
        // ranking service whose callback wraps this view's controller, not through the controller
        // directly.
        int allianceId = (Integer) v.getTag();
        if (allianceId > 0) {
          RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new TournamentRankingController.AllianceCallback(controller, controller.listener, allianceId));
          service.openAlliance(allianceId);
        }
      } else {
        int playerId = (Integer) v.getTag();
        // Player clicks show the spinner, and onResult hides it again.
        setLoadingVisible(true);
        controller.openPlayer(playerId);
      }
      break;
    default:
      break;
    }
  }

  /**
   * Shows a string resource in a popup centred above the tapped view, and shows nothing if the
   * view has no context.
   */
  private void showTooltip(int resultId, View view) {
    final Context context = view.getContext();
    if (context != null) {
      TextView toolTipText = new TextView(getActivity());
      toolTipText.setText(resultId);
      int padding = context.getResources().getDimensionPixelOffset(R.dimen.dp5);
      toolTipText.setPadding(padding, padding, padding, padding);
      toolTipText.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // The measured size is needed to place the popup before it has been laid out.
      int width = toolTipText.getMeasuredWidth();
      int height = toolTipText.getMeasuredHeight();

      PopupWindow tooltip = new PopupWindow(toolTipText, ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      tooltip.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.toast_shape));
      // With a background drawable set, touches outside the popup close it.
      tooltip.setOutsideTouchable(true);
      // Offsets are measured from the anchor's bottom edge: x centres the popup and y lifts it by
      // the anchor's height plus its own. For example, a 100x40 anchor and a 60x30 popup give x =
      // 50 - 30 = 20 and y = -40 - 30 = -70, so the popup's bottom meets the anchor's top.
      tooltip.showAsDropDown(view, view.getWidth() / 2 - width / 2, -view.getHeight() - height);
    }
  }

  @Override
  public void onResult(Object data, Bundle bundle) {
    // The loading state and root view are reset first, so the screen unlocks even when an error
    // message stops the flow below.
    setLoadingVisible(false);
    enableRootView();
    hideLoadingIndicator();
    BaseEntity dialogEntity = (BaseEntity) data;
    showEntityMessages(dialogEntity);
    // If the entity carries a message of any of these types, that message has already been shown
    // and no dialog or reload follows.
    int[] dialogErrorcodes = { 3, 5, 6, 7, 9 };
    boolean errorShown = BaseViewFragment.hasMessageOfType(dialogEntity, dialogErrorcodes);
    if (!errorShown) {
      if (data instanceof RankingPlayersDialogEntity) {
        RankingPlayersDialogEntity dialog = (RankingPlayersDialogEntity) data;
        SocialController dialogController = (SocialController) ControllerFactory
            .createDialogController(RankingPlayerDialog.class);
        // The dialog controller reports to the hosting activity, so the cast fails unless the
        // activity implements ControllerListener.
        dialogController.listener = (Controller.ControllerListener) getActivity();
        ButtonDialog playerDialog = DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class, dialog,
            dialogController, bundle, null);
        // Closing the player dialog re-enables the root view.
        playerDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
          @Override
          public final void onClosed() {
            enableRootView();
          }
        });
        playerDialog.listener = new ButtonDialog.ButtonClickListener() {
          @Override
          public final void onButtonClick(ButtonDialog dialog, Bundle bundle, int buttonId) {
            // Only button id 2 acts: it invites the player whose id the dialog put in the bundle,
            // then dismisses the dialog.
            if (buttonId == 2) {
              int playerId = bundle.getInt(KEY_USER_ID);
              controller.invitePlayer(playerId);
              dialog.dismiss();
            }
          }
        };
        playerDialog.show(mCallbackSafeFragmentManager, PLAYER_DIALOG);
      } else if (data instanceof RankingAlliancesDialogEntity) {
        RankingAlliancesDialogEntity dialog = (RankingAlliancesDialogEntity) data;
        AllianceMembersController dialogController = (AllianceMembersController) ControllerFactory
            .createDialogController(AllianceRankingDialog.class);
        dialogController.listener = (Controller.ControllerListener) getActivity();
        DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class, dialog, dialogController, bundle, null).show(
            mCallbackSafeFragmentManager, PLAYER_DIALOG);
      } else if (data instanceof RequestResultEntity) {
        // A plain request result refreshes the header and reloads the ranking.
        refreshHeader();
        reloadData();
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.tournament_ranking_tab;
  }

  @Override
  public boolean isRefreshing2() {
    return false;
  }

  @Override
  public void onDestroyView() {
    // Clears and drops the countdown before the views go away, so no tick reaches a detached
    // TextView.
    if (countdownTimer != null) {
      countdownTimer.clear();
      countdownTimer = null;
    }
    super.onDestroyView();
  }

  /**
   * Binds ranking rows. clickable is true for alliance tournaments and changes how names are
   * handled, and each name's tag holds the row id that onClick reads.
   */
  static final class RankingAdapter extends RecyclerView.Adapter {
    private TournamentRankingEntity.RankingItem[] rankings;
    private boolean clickable;
    private View.OnClickListener clickListener;
    private int currentUserId;

    public RankingAdapter(TournamentRankingEntity.RankingItem[] rankings, boolean clickable, int currentUserId,
        View.OnClickListener clickListener) {
      this.rankings = rankings;
      this.clickable = clickable;
      this.clickListener = clickListener;
      this.currentUserId = currentUserId;
    }

    @Override
    public final int getItemCount() {
      // A null ranking array gives an empty list.
      return rankings == null ? 0 : rankings.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder,
        int position) {
      RankingViewHolder vh = (RankingViewHolder) holder;
      // Even rows get the dark background and odd rows the light one, so positions 0, 2 and 4 are
      // dark.
      if (position % 2 == 0) {
        vh.itemView.setBackgroundColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.RankingDarkBackground));
      } else {
        vh.itemView.setBackgroundColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.RankingLigthBackground));
      }

      TournamentRankingEntity.RankingItem item = rankings[position];
      // The current user's row overrides the stripe colour.
      if (item.id == currentUserId) {
        vh.itemView.setBackgroundColor(ContextCompat.getColor(vh.itemView.getContext(),
            R.color.RankingCurrentUserBackground));
      }
      
      vh.rankText.setText(NumberFormatter.formatObject(item.rank));

      // Rows are recycled, so every branch sets the text and link style explicitly to keep an
      // earlier row's style from carrying over.
      if (clickable) {
        TextView nameView = vh.nameText;
        String name = item.name;
        // A null name becomes a blank cell with no link style.
        if (name == null) {
          nameView.setText("");
          ViewUtils.removeLinkStyle(nameView);
        } else {
          int id = item.id;
          nameView.setTag(id);
          nameView.setText(name);
          // Only positive ids become clickable links; other ids get plain text in the default
          // colour.
          if (id > 0) {
            ViewUtils.makeClickableColored(nameView.getContext(), nameView, clickListener, false);
          } else {
            ViewUtils.removeLinkStyle(nameView);
            nameView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.TextColorInDefaultBackground));
          }
        }
      } else {
        TextView nameView = vh.nameText;
        int id = item.id;
        nameView.setText(item.name);
        nameView.setTag(id);
        if (id > 0) {
          // Matches the alliance branch, except that a null name goes straight to setText and
          // makeClickableColored gets true as its last argument.
          ViewUtils.makeClickableColored(nameView.getContext(), nameView, clickListener, true);
        } else {
          ViewUtils.removeLinkStyle(nameView);
          nameView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.TextColorInDefaultBackground));
        }
      }

      vh.pointsText.setText(NumberFormatter.formatObject(item.points));
      vh.rewardText.setText(NumberFormatter.formatObject(item.reward));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
        ViewGroup parent, int viewType) {
      LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View v = inflater.inflate(R.layout.tournament_ranking_item, parent, false);
      return new RankingViewHolder(v);
    }
  }

  /**
   * Holds a row's four cells in the same order as the four header titles.
   */
  final static class RankingViewHolder extends RecyclerView.ViewHolder {

    private TextView rankText;
    private TextView nameText;
    private TextView pointsText;
    private TextView rewardText;

    public RankingViewHolder(View itemView) {
      super(itemView);

      rankText = (TextView) itemView.findViewById(R.id.ranking_first_column);
      nameText = (TextView) itemView.findViewById(R.id.ranking_second_column);
      pointsText = (TextView) itemView.findViewById(R.id.ranking_third_column);
      rewardText = (TextView) itemView.findViewById(R.id.ranking_fourth_column);
    }
  }
}
