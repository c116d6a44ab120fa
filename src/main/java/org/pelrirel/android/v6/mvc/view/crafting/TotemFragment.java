/*
 * Lets the player choose how many totems to add to a crafting attempt at one relic level, and buy
 * more totems. The relic level and chosen count arrive in the params bundle. refreshContent reads
 * that level's Totem from the model, shows the success rate and sizes the slider. Moving the
 * slider only rewrites the rate text. The use-totems button writes the slider value into a new
 * params bundle and reloads, so the next refreshContent shows that count. The get button opens a
 * pack dialog, checks diamonds and calls buyTotems.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TotemSlider;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.crafting.CraftingController;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class TotemFragment extends BaseViewFragment<CraftingEntity, CraftingController>
        implements View.OnClickListener, CustomSlider.OnSliderValueChangedListener {

    int relicLevel;
    private TextView successRate;
    private TextView totemTitle;
    private TextView totemInfo;
    private TotemSlider totemSlider;
    private TextView availableCount;
    private int selectedTotems;
    private IOButton craftButton;
    private IOButton useTotemsButton;
    private ImageView totemImage;

    public TotemFragment() {
        baseFooterLayout = R.layout.totem_view_footer;
    }

    public static int getTotemDrawable(int relicLevel) {
        // Levels below 10 use the common totem image and levels 10 and up use the rare one, the
        // same threshold as the purchase rarity of 1 or 2.
        return relicLevel < 10 ? R.drawable.crafting_totem : R.drawable.crafting_totem_rare;
    }

    @Override
    public String getTitle() {
        return getString(R.string.forge_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.totem_layout;
    }

    @Override
    public void onViewReady(View view) {
        craftButton = (IOButton) view.findViewById(R.id.get_button);
        craftButton.setOnClickListener(this);
        totemTitle = (TextView) view.findViewById(R.id.totem_title);
        totemInfo = (TextView) view.findViewById(R.id.totem_info);
        successRate = (TextView) view.findViewById(R.id.success_rate);
        totemSlider = (TotemSlider) view.findViewById(R.id.totem_slider);
        totemSlider.setOnSliderValueChangedListener(this);
        availableCount = (TextView) view.findViewById(R.id.avialable_count);
        useTotemsButton = (IOButton) view.findViewById(R.id.use_totems);
        useTotemsButton.setOnClickListener(this);
        // Without params, both the relic level and the totem count stay 0.
        if (params != null) {
            relicLevel = params.getInt("selectedRelicLevel");
            selectedTotems = params.getInt("selectedTotems");
        }
        totemImage = (ImageView) view.findViewById(R.id.totem_image);
        totemImage.setImageResource(getTotemDrawable(relicLevel));
    }

    @Override
    public void refreshContent() {
        Totem totem = model.getTotem(relicLevel);
        totemTitle.setText(totem.name);
        String info = LocaleUtil.format("\u2022 %s\n\n\u2022 %s", totem.description, totem.description2);
        totemInfo.setText(info);
        double temp = updateSuccessRate(totem, selectedTotems);
        // The slider cap is the number of totems needed to close the gap from the base rate to
        // 100, rounded up. For example, base 50 with craftChance 15 gives ceil(50/15) = 4, so the
        // last totem can overshoot 100.
        int maxTotems = (int) Math.ceil((100 - temp) / totem.craftChance);
        totemSlider.setMaxValue(maxTotems);
        // The second maximum is the lower of that cap and the number of totems owned.
        totemSlider.setActualMaxValue(Math.min(maxTotems, totem.count));
        totemSlider.setValue(selectedTotems);
        availableCount.setText(NumberFormatter.formatObject(totem.count));
    }

    private int updateSuccessRate(Totem totem, int numberOfTotems) {
        String rate;
        // Uses the base rate for the level being crafted, one above relicLevel, or 0 when missing.
        // The method returns this base rate without any totem bonus, which refreshContent relies
        // on.
        int finalSuccessRate = model.craftChanceByLevel.get(relicLevel + 1, 0);
        if (numberOfTotems > 0) {
            // Totem bonus: for example, craftChance 15 times 3 totems shows 45 as the second
            // value.
            int percentage = totem.craftChance * numberOfTotems;
            rate = getString(R.string.crafting_success_rate_totems, finalSuccessRate, percentage);
        } else {
            rate = getString(R.string.crafting_success_rate, finalSuccessRate);
        }
        // Any literal "%%" left in the formatted text is collapsed to a single "%".
        successRate.setText(rate.replace("%%", "%"));
        return finalSuccessRate;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_button:
                Totem totem = model.getTotem(relicLevel);
                TotemGetDialog.newInstance(totem.purchasePacks, getTotemDrawable(relicLevel),
                        new ButtonDialog.ButtonClickListener() {

                            @Override
                            public void onButtonClick(ButtonDialog dialog, Bundle selection, int clickedId) {
                                if (clickedId == R.id.buy_button) {
                                    if (selection != null) {
                                        // -1 means no pack was chosen, so nothing is sent.
                                        int selectedPackIndex = selection.getInt("selected_pack_id", -1);
                                        if (selectedPackIndex != -1) {
                                            // The totem is read again at click time, because the
                                            // model may have reloaded while the dialog was open.
                                            Totem totem = model.getTotem(relicLevel);
                                            CraftingEntity.TotemPack pack = totem.purchasePacks[selectedPackIndex];
                                            // Diamonds are checked against the pack price before
                                            // any request; a shortfall opens the
                                            // not-enough-diamonds dialog instead.
                                            if (model.availableDiamonds >= pack.price) {
                                                int rarity = relicLevel < 10 ? 1 : 2;
                                                AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
                                                        new CraftingController.TotemCallback(controller, controller.listener))
                                                        .buyTotems(pack.count, rarity);
                                            } else {
                                                showNotEnoughDiamondsDialog(model.availableDiamonds, (int) pack.price);
                                            }
                                        }
                                    }
                                }
                            }
                        }).show(mCallbackSafeFragmentManager, "GetTotemDialog");
                break;
            case R.id.use_totems:
                // The new bundle holds the relic level and the slider value, which the reload uses
                // as the chosen totem count.
                params = new Bundle();
                params.putInt("selectedRelicLevel", relicLevel);
                params.putInt("selectedTotems", totemSlider.getValue());
                reloadData();
                break;
        }
    }

    @Override
    public void onValueChanged(int numberOfTotems) {
        Totem totem = model.getTotem(relicLevel);
        updateSuccessRate(totem, numberOfTotems);
    }

    @Override
    public boolean isHiddenWhenCovered() {
        return false;
    }

    @Override
    public void reloadData() {
        // Hides the slider input's keyboard before the reload rebuilds the content.
        hideKeyboard(totemSlider.getNumberInput());
        super.reloadData();
    }

    @Override
    public void updateTitle() {
        super.updateTitle();
        // Padding is reset after the title update when the workaround object exists.
        if (androidBug5497Workaround != null) {
            androidBug5497Workaround.resetPadding(this);
        }
    }

    @Override
    public void onCovered() {
        // When another screen covers this one, the keyboard is hidden and the padding reset before
        // the base handling runs.
        hideKeyboard(totemSlider.getNumberInput());
        if (androidBug5497Workaround != null) {
            androidBug5497Workaround.resetPadding(this);
        }
        super.onCovered();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
