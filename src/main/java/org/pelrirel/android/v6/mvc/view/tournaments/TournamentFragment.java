/*
 * Builds a tabbed tournament screen with a progress tab and a ranking tab, plus an alliance
 * ranking tab only when the screen params set the alliance tournament flag and the player is in an
 * alliance. Each tab's label is chosen by the runtime type of its page. Each refresh copies the
 * tournament name into the title and the tournament id and token into a progress controller. It
 * also stores the rewards flag, which the ranking tab copies from this parent when its view
 * becomes ready.
 */
package org.pelrirel.android.v6.mvc.view.tournaments;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.tournaments.TournamentProgressController;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentHolder;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class TournamentFragment extends BaseTabFragment {

  /**
   * Set from a TournamentProgressEntity model in refreshContent. The ranking tab reads it only
   * once, in its onViewReady, so later changes do not reach a tab that already exists.
   */
  boolean hasRewards;

  @Override
  public TabAdapter doTutorialReward() {
    List<PageView<? extends Serializable, ? extends Controller>> views = new ArrayList<PageView<? extends Serializable, ? extends Controller>>();
    views.add(new TournamentProgressView());
    views.add(new TournamentRankingView2());
    // With a null params bundle there is no alliance tab, and the flag defaults to false when the
    // key is absent.
    if (params != null && params.getBoolean("is_allianve+tournament_type", false) && PelriRelV6App.isInAlliance()) {
      views.add(new TournamentRankingView());
    }
    return new TabAdapter(views) {
      @Override
      public final View createTabView(PageView<? extends Serializable, ? extends Controller> view) {
        String title;
        if (view instanceof TournamentProgressView) {
          title = getString(R.string.tournament_progress_title);
        } else if (view instanceof TournamentRankingView2) {
          title = getString(R.string.tournament_ranking_title);
        } else {
          title = getString(R.string.tournament_alliance_title);
        }
        return createTextTab(title);
      }
    };
  }

  @Override
  public final String getTitle() {
    return "";
  }

  @Override
  protected boolean hasTitleBar() {
    return false;
  }

  @Override
  public final void refreshContent() {
    super.refreshContent();
    // The holder check and the progress-entity check below are independent, so each model type
    // updates only its own part.
    if (model instanceof TournamentHolder) {
      TournamentHolder holder = (TournamentHolder) model;
      TournamentsEntity.Tournament tournament = holder.getTournament();
      setTitleText(tournament.name);
      // Only a progress controller receives the tournament id and token; any other controller is
      // left unchanged.
      if (controller instanceof TournamentProgressController) {
        ((TournamentProgressController) controller).tournamentId = tournament.id;
        ((TournamentProgressController) controller).filter = tournament.token;
      }
    }
    if (model instanceof TournamentProgressEntity) {
      hasRewards = ((TournamentProgressEntity) model).haveAnyRewards;
    }
  }
}
