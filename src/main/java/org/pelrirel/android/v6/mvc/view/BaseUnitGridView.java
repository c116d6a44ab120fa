/*
 * Grid base for unit cells with one fixed item layout, where each cell shows a selection icon only
 * at the selected position, and subclasses get onViewPopulated after every refresh.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class BaseUnitGridView<T, E extends BaseEntity, C extends Controller> extends
        BaseGridView<T, E, C> {

    @Override
    protected final int getItemLayout() {
        return R.layout.unit_grid_view_item;
    }

    @Override
    protected void refreshContent() {
        super.refreshContent();
        onViewPopulated();
    }

    /**
     * Called after the grid has been refilled, once the selection has been reset.
     */
    protected void onViewPopulated() {
    }

    @Override
    protected void bindItemView(View root, int position, T data) {
        View selected = root.findViewById(R.id.unitSelectedIcon);
        // Right after refreshContent selectedIndex is -1, so every icon starts hidden.
        if (position == selectedIndex) {
            selected.setVisibility(View.VISIBLE);
        } else {
            selected.setVisibility(View.GONE);
        }
    }
}
