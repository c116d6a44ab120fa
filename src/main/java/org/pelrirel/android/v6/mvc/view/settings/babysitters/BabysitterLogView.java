/*
 * Shows the babysitter log as a list of rows, each with a player name and a date, under a fixed
 * header. The base list fragment drives the calls. loadItems supplies the model's babysitters
 * array, bindItem fills each row from one entry, and initEmptyView sets the text shown when there
 * are no entries.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class BabysitterLogView  extends BaseListFragment {

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.babysitter_log);
    }

    @Override
    public final boolean isHiddenWhenCovered() {
        return false;
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // These steps run after super.onViewReady has done the base setup. They turn off the base
        // class's enabled flag and remove the divider between rows (null drawable, height 0).
        this.enabled = false;
        setDivider(null, 0);
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.list_item_babysitter_log;
    }

    @Override
    public final void bindItem(View view, int position, Object item) {
        // The cast relies on the items coming from loadItems, whose entries are expected to be
        // BabysittersItem objects.
        BabysittersLogEntity.BabysittersItem logItem = (BabysittersLogEntity.BabysittersItem) item;

        final TextView playerName = (TextView) view.findViewById(R.id.babysitter_log_player_name);
        playerName.setText(logItem.name);

        final TextView date = (TextView) view.findViewById(R.id.babysitter_log_date);
        date.setText(logItem.date);
    }

    @Override
    public final Object[] loadItems() {
        // The model must be a BabysittersLogEntity, or this cast throws a ClassCastException.
        BabysittersLogEntity entity = (BabysittersLogEntity) this.model;
        return entity.babysitters;
    }

    @Override
    public final void initEmptyView(View rootView) {
        // The empty view is looked up under the platform id android.R.id.empty. The list shows it
        // in place of rows when there are no entries.
        final TextView emptyView = (TextView) rootView.findViewById(android.R.id.empty);
        emptyView.setText(getStringSafely(R.string.no_babysitters_logs));
        listView.setEmptyView(emptyView);
    }

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.component_babysitter_log_header;
    }
}
