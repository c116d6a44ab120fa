/*
 * Hosts the alliance tax tabs. The log tab is always present, and the change tab is added only
 * when the "hasRights" parameter is true. doTutorialReward builds the page list and an adapter
 * that labels each tab by its page type. The change page calls back through onTaxChanged, which
 * switches to tab 0.
 */
package org.pelrirel.android.v6.mvc.view.alliance.tax;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceTaxTabsView extends BaseTabFragment implements AllianceTaxChangeView.TaxChangeListener {
  private boolean hasRights;

  @Override
  public final BaseTabFragment.TabAdapter doTutorialReward() {
    // Kept as a field as well as used at once to decide whether the change page is built.
    hasRights = params.getBoolean( "hasRights" );
    List<PageView<? extends Serializable, ? extends Controller>> pages = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(2);
    pages.add( new AllianceTaxLogView() );
    if (hasRights) {
      AllianceTaxChangeView allianceTaxChangeView = new AllianceTaxChangeView();
      // The listener is wired before the page is added, because the change page calls it without a
      // null check.
      allianceTaxChangeView.taxChangeListener = this;
      pages.add( allianceTaxChangeView );
    }
    AllianceTaxTabsView.TabAdapter allianceTaxAdapter = new AllianceTaxTabsView.TabAdapter( pages ) {
      @Override
      public final View createTabView( PageView<? extends Serializable, ? extends Controller> page ) {
        // Any page that is not the log view gets the "change" label, which covers the only other
        // page added.
        String tabName = ( page instanceof AllianceTaxLogView ) ? getStringSafely( R.string.alliance_tax_log ) :
                getStringSafely( R.string.alliance_tax_change );
        return createTextTab( tabName );
      }
    };
    return allianceTaxAdapter;
  }

  @Override
  public final String getTitle() {
    return getStringSafely( R.string.alliance_tax );
  }

  @Override
  public final void onTaxChanged() {
    // Index 0 is always the log page because it is added first, so after a tax change the user is
    // moved to the log.
    onTabSelected( 0 );
  }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
