/*
 * Fills a tournament card from a Tournament entity: an image chosen by type, the rarity text in a
 * level colour, a scope flag, points, a formatted time left, a new or finished flag with a claim
 * label, and the name. The private lookup methods turn the entity's numeric codes into drawables
 * and colours, with a default for unknown values. On old API levels, bind also applies a minimum
 * image height that is measured once and shared through a static field by every later call.
 */
package org.pelrirel.android.v6.mvc.view.tournaments;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public final class TournamentViewHelper {

  /**
   * Shared by all bind calls after the first image has been measured; zero means no measurement
   * yet.
   */
  static int imageMinHeight;

  private static void applyImageHeight(final ImageView imageView) {
    // The check covers API 17 and below; on later levels this method does nothing.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // Old API levels: use a minimum height of a quarter of the width instead of adjusting view bounds
      imageView.setAdjustViewBounds(false);
      if (imageMinHeight != 0) {
        imageView.setMinimumHeight(imageMinHeight);
      } else {
        // The first call waits for the view's size and caches a quarter of its width, so an 800 px
        // wide image gives 200. Later calls reuse that value for any image without waiting.
        ViewHolders.onSizeReady(imageView, new ViewHolders.OnSizeListener() {
          @Override
          public void onSize(int viewWidth, int viewHeight) {
            imageMinHeight = viewWidth / 4;
            imageView.setMinimumHeight(imageMinHeight);
          }
        });
      }
    }
  }

  public static void bind(View tournamentView, TournamentsEntity.Tournament tournament) {
    ImageView tournamentImg = (ImageView) tournamentView.findViewById(R.id.tournament_img);
    applyImageHeight(tournamentImg);
    tournamentImg.setImageResource(getTournamentImage(tournament.type));

    TextView rarityText = (TextView) tournamentView.findViewById(R.id.rarity_tv);
    rarityText.setText(tournament.rarity);
    int rarityColor = getRarityColor(tournament.rarityLevel);
    rarityText.setTextColor(ContextCompat.getColor(tournamentView.getContext(), rarityColor));

    ImageView scopeIv = (ImageView) tournamentView.findViewById(R.id.scope_iv);
    scopeIv.setImageResource(getScopeFlag(tournament.scope));

    TextView pointsValue = (TextView) tournamentView.findViewById(R.id.points_value);
    pointsValue.setText(NumberFormatter.formatObject(tournament.points));

    TextView timerText = (TextView) tournamentView.findViewById(R.id.timer);
    // timeLeft is in seconds and is converted to milliseconds for formatting; this text is a fixed
    // snapshot taken at bind time.
    timerText.setText(TimeUtil.formatDuration(tournament.timeLeft * 1000L, true));

    TextView claimText = (TextView) tournamentView.findViewById(R.id.claim);
    TextView stateFlagText = (TextView) tournamentView.findViewById(R.id.state_flag);
    // isNew takes priority over isFinished, so the claim label shows only for a finished
    // tournament that is not also new.
    if (tournament.isNew) {
      // Right-to-left locales get mirrored flag drawables.
      if (LocaleUtil.rtl) {
        stateFlagText.setBackgroundResource(R.drawable.new_flag_small_rtl);
      } else {
        stateFlagText.setBackgroundResource(R.drawable.new_flag_small);
      }
      stateFlagText.setText(R.string.tournament_flag_new);
      stateFlagText.setVisibility(View.VISIBLE);
      claimText.setVisibility(View.GONE);
    } else if (tournament.isFinished) {
      if (LocaleUtil.rtl) {
        stateFlagText.setBackgroundResource(R.drawable.finished_flag_small_rtl);
      } else {
        stateFlagText.setBackgroundResource(R.drawable.finished_flag_small);
      }
      stateFlagText.setText(R.string.tournament_state_finished);
      stateFlagText.setVisibility(View.VISIBLE);
      claimText.setVisibility(View.VISIBLE);
    } else {
      claimText.setVisibility(View.GONE);
      stateFlagText.setVisibility(View.GONE);
    }

    TextView tournamentNameText = (TextView) tournamentView.findViewById(R.id.tournament_name);
    tournamentNameText.setText(tournament.name);
  }
  
  /**
   * Types 1 to 4 each have their own image, and any other value falls back to the development
   * image.
   */
  private static int getTournamentImage(int id) {
    switch (id) {
    case 1:
      return R.drawable.army_training_img;
    case 2:
      return R.drawable.nomad_attacks_img;
    case 3:
      return R.drawable.domination_img;
    case 4:
      return R.drawable.production_img;
    default:
      return R.drawable.development_img;
    }
  }

  /**
   * Levels 2 to 4 have their own colour, and any other level, including 1, uses the level-1
   * colour.
   */
  private static int getRarityColor(int rarityLevel) {
    switch (rarityLevel) {
    case 2:
      return R.color.TournamentRarity_2;
    case 3:
      return R.color.TournamentRarity_3;
    case 4:
      return R.color.TournamentRarity_4;
    default:
      return R.color.TournamentRarity_1;
    }
  }

  /**
   * Only scope 1 gives the personal flag; every other value, 2 included, gives the alliance flag.
   */
  private static int getScopeFlag(int scope) {
    if (scope == 1) {
      return R.drawable.personal_flag;
    }
    return R.drawable.alliance_flag;
  }
}
