/*
 * Shows the alliance's current tax as one row at the top and the list of past tax entries below
 * it, all drawn with the same item layout by bindTaxRow. refreshContent inflates a new current-tax
 * row into logContainer in place of the old one. If the model has any log entries, it then sets a
 * RendererAdapter backed by ItemViewFactory and shows the log title and separator. onViewReady
 * must run first to find the views and get the inflater.
 */
package org.pelrirel.android.v6.mvc.view.alliance.tax;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.controller.alliance.tax.AllianceTaxBaseController;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.IAllianceTax;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceTaxLogView extends TabFragment<AllianceTaxLogEntity, AllianceTaxBaseController> {
  private LinearLayout logContainer;
  private TextView logTitle;
  private ExpandableHeightListView logList;
  private View separatorView;
  private LayoutInflater inflater;
  private int itemLayoutId;

  public AllianceTaxLogView() {
    super();

    // The same layout is used for the current-tax row and for each log list row, so both look
    // alike.
    itemLayoutId = R.layout.item_alliance_tax_log;
  }

  @Override
  public final void onViewReady( View view ) {
    super.onViewReady( view );
    logContainer = (LinearLayout)view.findViewById( R.id.alliance_tax_log_view );
    logTitle = (TextView)view.findViewById( R.id.tax_log_tax_log );
    logList = (ExpandableHeightListView)view.findViewById( R.id.tax_log_list_view );
    // Disabling the list turns off its touch handling, so the rows only display data.
    logList.setEnabled( false );
    inflater = (LayoutInflater)getActivity().getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
    separatorView = view.findViewById( R.id.separator_view );
  }

  @Override
  public final void refreshContent() {
    final AllianceTaxLogEntity.CurrentTax currentTax = model.currentTax;
    // Inflated with no parent, because it is added to logContainer by hand right after; the lint
    // warning about the missing parent is suppressed for this reason.
    @SuppressLint( "InflateParams" )
    View logView = inflater.inflate( itemLayoutId, null );
    bindTaxRow( currentTax, logView );

    // Clearing the container first means repeated refreshes replace the current-tax row instead of
    // stacking copies.
    logContainer.removeAllViews();
    logContainer.addView( logView );

    ItemRenderer itemRenderer = new ItemViewFactory();

    AllianceTaxLogEntity.TaxLogItem[] taxLog = model.taxLog;
    // With a null or empty log, no adapter is set and the title and separator keep their
    // visibility. Nothing here hides them again, so once shown they stay visible.
    if ( taxLog != null && taxLog.length > 0 ) {
      RendererAdapter adapter = new RendererAdapter<AllianceTaxLogEntity.TaxLogItem>( getActivity(),
              itemRenderer, taxLog );
      logList.setAdapter( adapter );
      logTitle.setVisibility( View.VISIBLE );
      separatorView.setVisibility( View.VISIBLE );
    }
  }

  /**
   * Works for both the current tax and the log items through IAllianceTax. The date is filled in
   * and shown only when it is non-null and non-empty; otherwise the date view's text and
   * visibility are left as they were.
   */
  private static void bindTaxRow( IAllianceTax tax, View view ) {
    TextView date = (TextView)view.findViewById( R.id.tax_log_date );
    TextView wood = (TextView)view.findViewById( R.id.tax_log_wood );
    TextView iron = (TextView)view.findViewById( R.id.tax_log_iron );
    TextView stone = (TextView)view.findViewById( R.id.tax_log_stone );
    TextView gold = (TextView)view.findViewById( R.id.tax_log_gold );
    wood.setText( createPercentText( tax.getWoodPercent() ) );
    iron.setText( createPercentText( tax.getIronPercent() ) );
    stone.setText( createPercentText( tax.getStonePercent() ) );
    gold.setText( createPercentText( tax.getGoldPercent() ) );
    String dateStr = tax.getDateTime();
    if ( dateStr != null && dateStr.length() > 0 ) {
      date.setText( dateStr );
      date.setVisibility( View.VISIBLE );
    }
  }

  private static String createPercentText( int percent ) {
    // For example, 15 becomes "15%".
    return String.format( "%d%%", percent );
  }

  @Override
  public final boolean isRefreshing2() {
    return false;
  }

  @Override
  public final int getLayoutId() {
    return R.layout.view_alliance_tax_log;
  }


  /**
   * An inner class so that render can use the outer itemLayoutId and bindTaxRow for each list
   * position.
   */
  final class ItemViewFactory implements ItemRenderer {
    @Override
    public final View render( LayoutInflater inflater, int position, Object item, View convertView,
            ViewGroup parent ) {
      IAllianceTax holdingPopulation = (IAllianceTax)item;
      View view = convertView;
      // A recycled convertView is reused and only rebound; a new row is inflated only when none is
      // given.
      if ( view == null ) {

        // Passing the parent with attach set to false gives the row the list's layout params,
        // while the adapter still adds it itself.
        view = inflater.inflate( itemLayoutId, parent, false );
      }
      bindTaxRow( holdingPopulation, view );
      return view;
    }
  }
}
