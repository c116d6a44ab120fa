/*
 * Tab where a user picks new alliance tax rates for wood, iron, stone and gold on four sliders
 * capped at 30 and sends them. Each slider's change listener writes its value into a matching
 * percent field, and the footer button's click passes those four fields to the controller's
 * loadAllianceTaxChange. The view registers itself as the controller's updateCallback in
 * onViewReady, so the answer arrives in onResult, which stores the new model and then tells
 * taxChangeListener. refreshContent loads the model's current tax into the sliders.
 */
package org.pelrirel.android.v6.mvc.view.alliance.tax;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.tax.AllianceTaxBaseController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceTaxChangeView extends TabFragment<AllianceTaxLogEntity, AllianceTaxBaseController> implements
        View.OnClickListener, HoldingController.Callback {
    /**
     * Written only by the slider listeners and read by onClick, so they hold the last value each
     * slider reported and start at 0.
     */
    int woodPercent, stonePercent, ironPercent, goldPercent;
    /**
     * Set by the hosting tab view before this page is shown; onResult calls it without a null
     * check, so it must be set before any result comes in.
     */
    TaxChangeListener taxChangeListener;
    private CustomSlider woodSlider;
    private CustomSlider stoneSlider;
    private CustomSlider ironSlider;
    private CustomSlider goldSlider;

    public AllianceTaxChangeView() {
        super();

        // Picks the footer layout so that inflateFooter can find the single button it turns into
        // the set-tax button.
        baseFooterLayout = R.layout.item_button_footer;
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // Without this registration the controller's answer to loadAllianceTaxChange would not
        // reach onResult, and the page would never update.
        controller.updateCallback = this;

        woodSlider = (CustomSlider) view.findViewById(R.id.alliance_tax_wood_slider);
        setupSlider(woodSlider);
        woodSlider.setOnSliderValueChangedListener(new CustomSlider.OnSliderValueChangedListener() {
            @Override
            public final void onValueChanged(int value) {
                woodPercent = value;
            }
        });

        ironSlider = (CustomSlider) view.findViewById(R.id.alliance_tax_iron_slider);
        setupSlider(ironSlider);
        ironSlider.setOnSliderValueChangedListener(new CustomSlider.OnSliderValueChangedListener() {
            @Override
            public final void onValueChanged(int value) {
                ironPercent = value;
            }
        });

        stoneSlider = (CustomSlider) view.findViewById(R.id.alliance_tax_stone_slider);
        setupSlider(stoneSlider);
        stoneSlider.setOnSliderValueChangedListener(new CustomSlider.OnSliderValueChangedListener() {
            @Override
            public final void onValueChanged(int value) {
                stonePercent = value;
            }
        });

        goldSlider = (CustomSlider) view.findViewById(R.id.alliance_tax_gold_slider);
        setupSlider(goldSlider);
        goldSlider.setOnSliderValueChangedListener(new CustomSlider.OnSliderValueChangedListener() {
            @Override
            public final void onValueChanged(int value) {
                goldPercent = value;
            }
        });
    }

    private void setupSlider(CustomSlider slider) {
        // Starts the slider's text at "30%", the same value refreshContent later uses as each
        // slider's maximum.
        setPercentText((TextView) slider.findViewById(R.id.text_view));

        addSliderLabel(slider);
        ((EditText) slider.findViewById(R.id.numberInput)).setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Adds a "Tax" label to the slider's upper container and makes that container visible. The
     * colon goes after the text in left-to-right locales ("Tax: ") and before it in right-to-left
     * ones (" :Tax").
     */
    private void addSliderLabel(CustomSlider slider) {
        LinearLayout ll = (LinearLayout) slider.findViewById(R.id.upperContainer);

        ll.setVisibility(View.VISIBLE);

        TextView tv = new TextView(getActivity());
        tv.setId(1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv.setText(LocaleUtil.rtl ? String.format(" :%s", getStringSafely(R.string.alliance_tax_tax)) :
                String.format("%s: ", getStringSafely(R.string.alliance_tax_tax)));
        tv.setLayoutParams(params);
        // In right-to-left locales the label is appended at the end, and in left-to-right ones it
        // is inserted at index 0. Either way it sits on the reading-start side of the container.
        // The return keeps the label from being added twice.
        if (LocaleUtil.rtl) {
            ll.addView(tv);
            return;
        }
        ll.addView(tv, 0);
    }

    private static void setPercentText(TextView sliderText) {
        // "%d%%" prints the number followed by a literal percent sign, here "30%".
        sliderText.setText(String.format("%d%%", 30));
    }

    @Override
    public final void refreshContent() {
        // The model and its currentTax must be non-null, or the calls below throw.
        final AllianceTaxLogEntity.CurrentTax currentTax = model.currentTax;
        // All four maxima are set before the current values, so each value is applied against the
        // 30 cap.
        woodSlider.setMaxValue(30);
        ironSlider.setMaxValue(30);
        stoneSlider.setMaxValue(30);
        goldSlider.setMaxValue(30);

        woodSlider.setValue(currentTax.woodPercent);
        ironSlider.setValue(currentTax.ironPercent);
        stoneSlider.setValue(currentTax.stonePercent);
        goldSlider.setValue(currentTax.goldPercent);
    }

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup rootView) {
        super.inflateFooter(inflater, rootView);

        Button setTaxButton = (Button) rootView.findViewById(R.id.footer_single_button);
        setTaxButton.setText(getStringSafely(R.string.alliance_tax_set_tax));
        setTaxButton.setOnClickListener(this);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle params) {
        // The order is fixed: the page change is announced, the returned entity replaces the
        // model, and then the listener is told.
        notifyPageChanged();
        setModel((BaseEntity) result, params);
        taxChangeListener.onTaxChanged();
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_alliance_tax_change_tab;
    }

    @Override
    public void onClick(View v) {
        // The loading indicator is shown before the request, and the four percents are sent in the
        // order wood, iron, stone, gold.
        setLoadingVisible(true);
        controller.loadAllianceTaxChange(woodPercent, ironPercent, stonePercent, goldPercent);
    }

    /**
     * Implemented by AllianceTaxTabsView, which uses it to switch back to the log tab after a
     * change.
     */
    public interface TaxChangeListener {
        void onTaxChanged();
    }
}
