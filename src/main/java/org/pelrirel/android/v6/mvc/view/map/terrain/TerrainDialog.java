/*
 * Base class for terrain-style map popups. onContentReady fills the special resource block, the
 * terrain description and the bonus list through six abstract getters that subclasses answer from
 * their entity. The subclasses shown set their own views first and then call this method.
 */
package org.pelrirel.android.v6.mvc.view.map.terrain;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.custom.adapter.ModifierItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class TerrainDialog<E extends Serializable, C extends Controller> extends
		GlobalMapBaseDialog<E, C> {
	@Override
	public void onContentReady(View view) {
		applyContentPadding();
		// The name, description and name-id getters are called only when this check passes, so
		// subclasses may read the resource without a null check.
		if (hasSpecialResource()) {
			view.findViewById(R.id.special_resource_layout).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.special_resource_name))
					.setText(getSpecialResourceName());
			((TextView) view.findViewById(R.id.special_resource_description))
					.setText(getSpecialResourceDescription());
			newButton(getSpecialResourceNameId());
		}

		((TextView) view.findViewById(R.id.terrain_description)).setText(getTerrainDescription());

		((ListView) view.findViewById(R.id.terrain_bonuses_list)).setAdapter(new RendererAdapter(getActivity(),
				new ModifierItemRenderer(getActivity()), getTerrainBonuses()));
	}

	/**
	 * A true result unlocks the three special resource getters.
	 */
	public abstract boolean hasSpecialResource();

	public abstract String getSpecialResourceName();

	public abstract int getSpecialResourceNameId();

	public abstract String getSpecialResourceDescription();

	public abstract String getTerrainDescription();

	public abstract ListItem[] getTerrainBonuses();
}
