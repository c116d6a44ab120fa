/*
 * Base screen that lists terrains as radio buttons and, beside them, the bonuses of whichever
 * terrain is checked. onViewReady creates an empty bonus adapter and the footer button.
 * refreshContent reads x, y, has_holding and holdingType from params and fills the terrain list
 * through TerrainItemFactory. Checking a terrain unchecks the others, loads that terrain's bonuses
 * into the shared adapter and relabels the next button depending on whether the terrain has
 * modifiers. Pressing the button goes on to refreshView6 only while a terrain is checked, and
 * subclasses read the choice with getSelectedTerrain and buildTerrainParams.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.custom.adapter.ModifierItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.map.annex.TerrainInfo;
import org.pelrirel.android.v6.mvc.view.ClickableView;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class AbstractChooseTerrainView<S extends Serializable, C extends Controller>
        extends ClickableView<S, C> {

    /**
     * Filled from params in refreshContent; missing keys read as 0 or false.
     */
    protected int x;
    protected int y;
    protected boolean hasHolding;
    protected int holdingType;

    private ListView terrainListView;
    private Button nextButton;
    /**
     * Every rendered terrain button is appended, including recycled ones, and both the selection
     * scan and the single-choice loop walk this list.
     */
    private List<RadioButton> terrainRadioButtons = new ArrayList<>();
    /**
     * Built once in onViewReady and reused; the selection listener swaps its items instead of
     * creating a new adapter.
     */
    private RendererAdapter<ListItem> terrainAdapter;

    @Override
    public final void onButtonClick(int buttonId) {
        // Only the footer button's id 12 is handled; any other id does nothing.
        switch (buttonId) {
            case 12:
                if (getCheckedRadioButton() != null) {
                    refreshView6();
                } else {
                    super.showMessage(getStringSafely(R.string.map_n_a_selection));
                }
                break;
        }
    }

    /**
     * Returns the first checked button in render order, or null when none is checked.
     */
    private RadioButton getCheckedRadioButton() {
        RadioButton checkedRadioButton = null;
        for (RadioButton button : terrainRadioButtons) {
            if (button.isChecked()) {
                checkedRadioButton = button;
                break;
            }
        }
        return checkedRadioButton;
    }

    @SuppressWarnings("unchecked")
    protected final TerrainInfo getSelectedTerrain() {
        RadioButton checkedButton = getCheckedRadioButton();
        return checkedButton != null ? (TerrainInfo) checkedButton.getTag() : null;
    }

    /**
     * modifierId is written only when it is nonzero, so a call with (5, 0) sets terrainId 5 and
     * leaves whatever modifierId the bundle already held.
     */
    protected final Bundle buildTerrainParams(int selectedTerrainId, int selectedModifierId) {
        Bundle params = this.params;
        params.putInt("terrainId", selectedTerrainId);
        if (selectedModifierId != 0) {
            params.putInt("modifierId", selectedModifierId);
        }
        return params;
    }

    @Override
    public final void onViewReady(View view) {
        ((TextView) view.findViewById(R.id.action_description)).setText(getStringSafely(R.string.map_choose_terrain));

        terrainListView = (ListView) view.findViewById(R.id.terrains_list);
        ListView terrainModifiersList = (ListView) view.findViewById(R.id.terrain_modifiers_list);

        // Starts with no items and is filled once the user checks a terrain.
        terrainAdapter = new RendererAdapter<>(getActivity(), new ModifierItemRenderer(getActivity()),
                new ListItem[0]);
        terrainModifiersList.setAdapter(terrainAdapter);

        baseViewFooter.setVisibility(View.VISIBLE);
        nextButton = new IOButton(getActivity());
        nextButton.setOnClickListener(this);
        // Must stay 12 to match the case in onButtonClick.
        nextButton.setId(12);
        nextButton.setText(getNextButtonText());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        baseViewFooter.addView(nextButton, layoutParams);
    }

    /**
     * Override in child views to provide the terrain items
     *
     * @return the terrain items
     */
    protected abstract TerrainInfo[] getTerrains();

    /**
     * Override in child views to provide the next button text
     *
     * @return the next button text
     */
    protected abstract String getNextButtonText();

    @Override
    public final void refreshContent() {
        String title = params.getString("title");
        if (title != null) {
            setTitleText(title);
        }

        Bundle params = this.params;
        x = params.getInt("x");
        y = params.getInt("y");
        hasHolding = params.getBoolean("has_holding");
        holdingType = params.getInt("holdingType");

        // A new factory on each refresh means checkedTerrain starts null, so no row shows as
        // checked after a refresh.
        RendererAdapter terrainListViewAdapter = new RendererAdapter<>(getActivity(), new TerrainItemFactory(),
                getTerrains());
        terrainListView.setAdapter(terrainListViewAdapter);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_map_annex_choose_terrain;
    }

    /**
     * A step of the map annex/found flow: no village swipe, like the other annex screens.
     */
    @Override
    protected final boolean hasTitleBar() {
        return false;
    }

    final class TerrainItemFactory<T extends TerrainInfo> implements CompoundButton.OnCheckedChangeListener, ItemRenderer {
        /**
         * Remembers the checked terrain so redrawn rows restore their state; unlike the bonus
         * screen it matches by id, not identity.
         */
        private TerrainInfo checkedTerrain;

        @Override
        public View render(LayoutInflater inflater, int position, Object item, View convertView, ViewGroup parent) {
            TerrainInfo terrain = (TerrainInfo) item;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.component_map_annex_choose_terrain_list_item, null);
            }

            RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.terrain_radio_button);
            radioButton.setText(terrain.getName());
            radioButton.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
            // Detached so that restoring the checked state on a recycled row does not run the
            // selection logic; the tag is set afterwards, before any user tap can fire.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(checkedTerrain != null && checkedTerrain.getId() == terrain.getId());
            radioButton.setOnCheckedChangeListener(this);
            radioButton.setTag(terrain);

            terrainRadioButtons.add(radioButton);

            return convertView;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events, including those caused by the loop below, are ignored.
            if (isChecked) {
                @SuppressWarnings("unchecked")
                T selectedItem = (T) buttonView.getTag();
                checkedTerrain = selectedItem;
                for (RadioButton button : terrainRadioButtons) {
                    @SuppressWarnings("unchecked")
                    T terrainItem = (T) button.getTag();
                    if (terrainItem.getId() != selectedItem.getId()) {
                        button.setChecked(false);
                    }
                }
                // Replaces the bonus list with the checked terrain's bonuses, so the second list
                // always shows the current choice.
                terrainAdapter.setItems(selectedItem.getBonuses());

                // A terrain with modifiers gets the generic next label, which points to a further
                // step; otherwise the subclass's own text comes back, even after an earlier
                // terrain had switched it.
                if (selectedItem.hasModifiers()) {
                    nextButton.setText(getStringSafely(R.string.map_choose_terrain_next));
                } else {
                    nextButton.setText(getNextButtonText());
                }
            }
        }
    }
}
