/*
 * Lists the special resources from a ThroneHallSpecialResourcesEntity, one inflated row per item.
 * onViewReady keeps the container and an inflater. Each refreshContent clears the container and
 * rebuilds every row, showing the item's icon, name, bonus, holding and distance, with a delimiter
 * line after each row.
 */
package org.pelrirel.android.v6.mvc.view.throne.resources;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.throne.misc.ThroneHallPlaceholderController;
import org.pelrirel.android.v6.mvc.entity.thronehall.specialresources.ThroneHallSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.IconResolver;
import org.kingdomsonline.android.cafebazaar.R;

public class SpecialResourcesView extends BaseViewFragment<ThroneHallSpecialResourcesEntity, ThroneHallPlaceholderController> {
    private LayoutInflater inflater;
    private LinearLayout layout;
    private ThroneHallSpecialResourcesEntity.SpecialResourcesItem[] resources;

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.special_resources);
    }

    @Override
    public final void onViewReady(View view) {
        layout = (LinearLayout) view.findViewById(R.id.layout_holding_special_resources);
        // The inflater is taken from the activity, so the fragment must be attached when the view
        // is ready.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final void refreshContent() {
        resources = model.specialResources;
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        layout.removeAllViews();
        // An empty array leaves the container empty.
        for (int i = 0; i < resources.length; ++i) {
            // Rows are inflated without a parent and added below; the bonus shows as, for example,
            // 15 and "Gold" giving "15 %  Gold" with two spaces.
            View view = inflater.inflate(R.layout.view_for_special_resource, null);
            ((ImageView) view.findViewById(R.id.resource_img)).setImageResource(IconResolver.getSpecialResourceIcon(resources[i].id));
            ((TextView) view.findViewById(R.id.resource_name)).setText(resources[i].name);
            ((TextView) view.findViewById(R.id.resource_bonus)).setText(String.format("%d %%  %s", resources[i].bonusPercent, resources[i].bonusName));
            ((TextView) view.findViewById(R.id.resource_location)).setText(resources[i].holding);
            ((TextView) view.findViewById(R.id.resource_distance)).setText(String.format("%s: %d", getStringSafely(R.string.distance), resources[i].distance));
            layout.addView(view);
            // A delimiter follows every row, including the last.
            layout.addView(inflater.inflate(R.layout.basic_line_delimiter, null));
        }
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.special_resources_layout;
    }
}
