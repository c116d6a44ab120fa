/*
 * Shows an alliance's statistics: wood, iron, stone and gold totals, net worth, points, military
 * points, the four battle win and loss counts, castles, rally points and army upkeep, each as a
 * formatted number. onViewReady looks up the fourteen text views once from the inflated layout,
 * and refreshContent then copies the matching model fields into them through setStatValue.
 * refreshContent writes into the views found by onViewReady, so it must run after onViewReady and
 * with a non-null model.
 */
package org.pelrirel.android.v6.mvc.view.alliance.statistics;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.alliance.extras.AllianceExtrasController;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceStatisticsView extends BaseViewFragment<AllianceStatisticsEntity, AllianceExtrasController> {
  private TextView woodView, ironView, stoneView, goldView;
  private TextView netWorthView;
  private TextView pointsView;
  private TextView militaryPointsView;
  private TextView offensiveVictoriesView;
  private TextView offensiveDefeatsView;
  private TextView defensiveVictoriesView;
  private TextView defensiveDefeatsView;
  private TextView castlesView;
  private TextView rallyPointsView;
  private TextView upkeepView;
  @Override
  public final String getTitle() {
    return getStringSafely(R.string.alliance_statistics);
  }

  @Override
  public final boolean isHiddenWhenCovered() {
    return false;
  }

  @Override
  public final void onViewReady( View view ) {
    woodView = (TextView)view.findViewById( R.id.alliance_statistic_wood );
    ironView = (TextView)view.findViewById( R.id.alliance_statistic_iron );
    stoneView = (TextView)view.findViewById( R.id.alliance_statistic_stone );
    goldView = (TextView)view.findViewById( R.id.alliance_statistic_gold );
    netWorthView = (TextView)view.findViewById( R.id.alliance_statistics_value );
    pointsView = (TextView)view.findViewById( R.id.alliance_statistics_points );
    militaryPointsView = (TextView)view.findViewById( R.id.alliance_statistics_mp );
    offensiveVictoriesView = (TextView)view.findViewById( R.id.alliance_statistics_offensive_victories );
    offensiveDefeatsView = (TextView)view.findViewById( R.id.alliance_statistics_offensive_defeats );
    defensiveVictoriesView = (TextView)view.findViewById( R.id.alliance_statistics_defensice_victories );
    defensiveDefeatsView = (TextView)view.findViewById( R.id.alliance_statistics_defensice_defeats );
    castlesView = (TextView)view.findViewById( R.id.alliance_statistics_castles );
    rallyPointsView = (TextView)view.findViewById( R.id.alliance_statistics_rally_points );
    upkeepView = (TextView)view.findViewById( R.id.alliance_statistics_upkeep );
  }

  @Override
  public final void refreshContent() {
    setStatValue( woodView, model.wood );
    setStatValue( ironView, model.iron );
    setStatValue( stoneView, model.stone );
    setStatValue( goldView, model.gold );
    setStatValue( netWorthView, model.netWorthPoints );
    setStatValue( pointsView, model.points );
    setStatValue( militaryPointsView, model.millitaryPoints );
    setStatValue( offensiveVictoriesView, model.offensiveVictoryCount );
    setStatValue( offensiveDefeatsView, model.offensiveDefeatCount );
    setStatValue( defensiveVictoriesView, model.defensiveVictoryCount );
    setStatValue( defensiveDefeatsView, model.defensiveDefeatCount );
    setStatValue( castlesView, model.castleCount );
    setStatValue( rallyPointsView, model.rallyPointCount );
    setStatValue( upkeepView, model.armyUpkeep );
  }

  /**
   * Takes a long, so int model fields are widened and long ones pass unchanged; NumberFormatter
   * sets how every statistic is written, for example any digit grouping.
   */
  private static void setStatValue( TextView view, long value ) {
    view.setText( NumberFormatter.formatObject( value ) );
  }

  @Override
  public final int getLayoutId() {
    return R.layout.view_alliance_statistics;
  }

  @Override
  protected boolean hasTitleBar() {
    return false;
  }
}
