/*
 * Base screen that lists modifier bonuses as radio-button rows and moves on once one is chosen.
 * refreshContent reads the coordinates, terrain id and holding id from the params bundle and fills
 * the list from the subclass's getBonuses(), drawing each row through the inner BonusItemFactory.
 * The factory adds every radio button it draws to bonusRadioButtons, which is the shared list the
 * selection scan and the single-choice logic both walk. onViewReady must run before
 * refreshContent, because the list view it assigns is used there. The footer button goes on to
 * refreshView6 only while some row is checked, and subclasses read the choice through
 * getSelectedBonus and buildBonusParams.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.map.annex.ModifierBonus;
import org.pelrirel.android.v6.mvc.view.ClickableView;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class AbstractChooseBonusView<S extends Serializable, C extends Controller>
        extends ClickableView<S, C> {

    /**
     * Copied from the params bundle on each refreshContent, where missing int keys read as 0 and a
     * missing holdingId as null.
     */
    protected int x;
    protected int y;
    protected int terrainId;
    protected String holdingId;

    private Button nextButton;
    private ListView bonusListView;
    /**
     * Every call to render appends here, so a recycled row's button can appear more than once; the
     * scans below only read or uncheck, so repeats change nothing.
     */
    private List<RadioButton> bonusRadioButtons = new ArrayList<>();

    /**
     * The id is ignored, so any click routed here runs the selection check, not just the footer
     * button.
     */
    @Override
    public final void onButtonClick(int buttonId) {
        if (getCheckedRadioButton() != null) {
            refreshView6();
        } else {
            super.showMessage(getStringSafely(R.string.map_n_a_selection));
        }
    }

    /**
     * Returns the first checked button in render order, or null when nothing is checked or no row
     * has been drawn yet.
     */
    private RadioButton getCheckedRadioButton() {
        RadioButton checkedRadioButton = null;
        for (RadioButton button : bonusRadioButtons) {
            if (button.isChecked()) {
                checkedRadioButton = button;
                break;
            }
        }
        return checkedRadioButton;
    }

    @SuppressWarnings("unchecked")
    protected final ModifierBonus getSelectedBonus() {
        RadioButton checkedButton = getCheckedRadioButton();
        return checkedButton != null ? (ModifierBonus) checkedButton.getTag() : null;
    }

    /**
     * Writes into the view's own params bundle rather than a copy, so the keys already there (x,
     * y, holdingId, title) go along with the new modifierId.
     */
    protected final Bundle buildBonusParams(int selectedModifierId) {
        Bundle params = this.params;
        params.putInt("modifierId", selectedModifierId);
        return params;
    }

    @Override
    public final void onViewReady(View view) {
        ((TextView) view.findViewById(R.id.screen_description)).setText(getStringSafely(R.string.map_choose_terrain_bonus));

        // Kept in a field because refreshContent sets its adapter later.
        bonusListView = (ListView) view.findViewById(R.id.bonuses_list);

        baseViewFooter.setVisibility(View.VISIBLE);

        nextButton = new IOButton(getActivity());
        nextButton.setOnClickListener(this);
        // Id 12 is the same id the terrain screen's click handler checks; this screen's handler
        // does not look at it.
        nextButton.setId(12);
        nextButton.setText(getNextButtonText());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        baseViewFooter.addView(nextButton, layoutParams);
    }

    /**
     * Override in child views to provide the modifier bonus items
     *
     * @return the modifier bonus items
     */
    protected abstract ModifierBonus[] getBonuses();

    /**
     * Override in child views to provide the next button text
     *
     * @return the next button text
     */
    protected abstract String getNextButtonText();

    @Override
    public final void refreshContent() {
        // The title is optional; when the key is absent the current title text stays.
        String title = params.getString("title");
        if (title != null) {
            setTitleText(title);
        }

        Bundle params = this.params;
        holdingId = params.getString("holdingId");
        x = params.getInt("x");
        y = params.getInt("y");
        terrainId = params.getInt("terrainId");

        // A new factory is built on every refresh, so its remembered selection starts out empty
        // each time.
        RendererAdapter bonusListViewAdapter = new RendererAdapter<>(getActivity(), new BonusItemFactory(),
                getBonuses());
        bonusListView.setAdapter(bonusListViewAdapter);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_map_annex_choose_terrain_bonus;
    }

    /**
     * A step of the map annex/found flow: no village swipe, like the other annex screens.
     */
    @Override
    protected final boolean hasTitleBar() {
        return false;
    }

    /**
     * Draws one bonus per row and keeps at most one of the drawn radio buttons checked.
     */
    final class BonusItemFactory<B extends ModifierBonus> implements CompoundButton.OnCheckedChangeListener, ItemRenderer {

        /**
         * Remembers the last checked bonus so that a row drawn again, for example after scrolling,
         * shows the right checked state.
         */
        private ModifierBonus selectedBonus;

        @Override
        public View render(LayoutInflater inflater, int position, Object item, View convertView, ViewGroup parent) {
            ModifierBonus bonus = (ModifierBonus) item;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.component_map_annex_choose_terrain_bonus_list_item, null);
            }

            RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.bonus_radio_button);
            radioButton.setText(bonus.getSubtitle());
            // The listener is detached while the recycled button gets its new tag and state, so
            // restoring the checked flag does not run onCheckedChanged and uncheck other rows.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setTag(bonus);
            // Matched by object identity against the remembered bonus, not by id.
            radioButton.setChecked(bonus == selectedBonus);
            radioButton.setOnCheckedChangeListener(this);

            bonusRadioButtons.add(radioButton);

            TextView bonusPercentageTextView = (TextView) convertView.findViewById(R.id.bonus_percentage);
            String bonusPercentageText = bonus.getTitle();
            // Any bonus that isActive does not report as positive is shown in red.
            if (bonus.isActive()) {
                bonusPercentageTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.TextColorGreen));
            } else {
                bonusPercentageTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.TextColorRed));
            }
            bonusPercentageTextView.setText(bonusPercentageText);

            return convertView;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only check events act; the setChecked(false) calls in the loop below come back here
            // with isChecked false and are ignored.
            if (isChecked) {
                B selectedItem = (B) buttonView.getTag();
                selectedBonus = selectedItem;
                for (RadioButton button : bonusRadioButtons) {
                    B bonusItem = (B) button.getTag();
                    // Compared by id: selecting the bonus with id 4 unchecks buttons tagged 2 and
                    // 7 but leaves every button tagged 4, including a repeat of the one just
                    // checked.
                    if (bonusItem.getId() != selectedItem.getId()) {
                        button.setChecked(false);
                    }
                }
            }
        }
    }
}
