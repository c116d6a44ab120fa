/*
 * Fragment screen for upgrading units from one or two source unit types into a target unit.
 * onViewReady binds the widgets and builds the footer button, so it has to run before
 * refreshContent. refreshContent fills labels from the model and sets sourceMaxAvailable and
 * hasSecondSource. Slider moves then reach onValueChanged, which reads that state to recompute the
 * total wood and iron cost, upkeep, red marking and button label. Pressing the footer button sends
 * the slider value to controller.upgrade. If the value exceeds unitsPerTraining, it asks for
 * confirmation first.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksUpgradeAsyncService;
import org.pelrirel.android.v6.mvcfork.barracks.BarracksUpgradeView2;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

@ViewForked(BarracksUpgradeView2.class)
public class BarracksUpgradeUnitView extends BarracksBaseView<BarracksUpgradeUnitEntity, BarracksController> implements CustomSlider.OnSliderValueChangedListener {

    private TextView woodAmountText;
    private TextView ironAmountText;
    private ImageButton sourceUnitIcon1;
    private ImageButton sourceUnitIcon2;
    private ImageButton targetUnitIcon;
    private TextView availableText;
    private TextView priceWoodText;
    private TextView priceIronText;
    private TextView totalPriceWoodText;
    private TextView totalPriceIronText;
    private TextView upkeepText;
    protected CustomSlider troopSlider;
    private TextView maxUnitsText;
    private TextView hoursText;
    private Button footerButton;

    /**
     * Available count of the first source unit. Slider values above it are charged to the second
     * source.
     */
    private int sourceMaxAvailable;
    /**
     * Written by refreshContent and setupSlider. onValueChanged reads upgrade.maxToUpgrade
     * directly rather than this field.
     */
    private int maxToUpgrade;
    /**
     * True when the model lists more than one source unit. It decides whether the per-unit price
     * labels switch sources in onValueChanged.
     */
    private boolean hasSecondSource;

    @Override
    public final String getTitle() {
        return getString(R.string.barracks_upgrade);
    }

    @Override
    public final void refreshContent() {
        // Assumes the model is loaded and upgrade.sourceUnits has at least one entry, since index
        // 0 is read unconditionally.
        BarracksUpgradeEntity.AvailableResources availableResources = model.availableResources;
        String woodAmount = NumberFormatter.formatObject(availableResources.wood);
        woodAmountText.setText(woodAmount);
        String ironAmount = NumberFormatter.formatObject(availableResources.iron);
        ironAmountText.setText(ironAmount);
        BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade = model.upgrade;
        BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] sourceUnits = upgrade.sourceUnits;
        setSourceUnitIcon(sourceUnits[0], sourceUnitIcon1);
        // Exactly one source hides the second icon. Any longer array shows it, using only the
        // entry at index 1.
        if (sourceUnits.length == 1) {
            hasSecondSource = false;
            sourceUnitIcon2.setVisibility(View.GONE);
        } else {
            hasSecondSource = true;
            sourceUnitIcon2.setVisibility(View.VISIBLE);
            setSourceUnitIcon(sourceUnits[1], sourceUnitIcon2);
        }
        String id = upgrade.id;
        loadUnitIcon(targetUnitIcon, id);
        maxToUpgrade = upgrade.maxToUpgrade;
        BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem sourceUnit1 = sourceUnits[0];
        sourceMaxAvailable = sourceUnit1.maxAvailable;
        // Adds up maxAvailable over every source. For example, sources with 30 and 20 give 50. If
        // the sum is 0, the label falls back to maxToUpgrade.
        int availableToSacrifice = 0;
        for (BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem sourceUnit : sourceUnits) {
            availableToSacrifice += sourceUnit.maxAvailable;
        }
        String upgradeAvailableStr = NumberFormatter.formatObject(availableToSacrifice == 0 ? maxToUpgrade : availableToSacrifice);
        availableText.setText(upgradeAvailableStr);
        // The per-unit price labels start at the first source's cost. onValueChanged switches them
        // once the slider passes sourceMaxAvailable.
        setPriceLabels(sourceUnit1);
        // Totals and upkeep show zero until the slider reports a value through onValueChanged.
        totalPriceWoodText.setText("0");
        totalPriceIronText.setText("0");
        upkeepText.setText("0");
        setupSlider(upgrade, availableResources);
        float perGroupTrainingTime = upgrade.trainingTimePerGroup;
        String trainingTime = formatTrainingTime(perGroupTrainingTime);
        hoursText.setText(trainingTime);

        // Runs after the screen is filled. The params key only decides whether the controller is
        // also asked to load trainings with the same params.
        if (params != null && params.containsKey("BARRACKS_UPGRADE_UNIT_VIEW_TO_TRAINING")) {
            controller.loadTrainings(params);
        }
    }

    /**
     * The slider's full scale is model.maxUnits, while its reachable limit is maxToUpgrade.
     * maxUnits is also the number printed beside the slider.
     */
    protected void setupSlider(BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade, BarracksUpgradeEntity.AvailableResources availableResources) {
        int maxUnits = model.maxUnits;
        troopSlider.setMaxValue(maxUnits);
        maxToUpgrade = upgrade.maxToUpgrade;
        troopSlider.setActualMaxValue(maxToUpgrade);
        String maxUnitsStr = NumberFormatter.formatObject(maxUnits);
        maxUnitsText.setText(maxUnitsStr);
    }

    private void setPriceLabels(BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem sourceUnit) {
        String wood = NumberFormatter.formatObject(sourceUnit.wood);
        priceWoodText.setText(wood);
        String iron = NumberFormatter.formatObject(sourceUnit.iron);
        priceIronText.setText(iron);
    }

    private void setSourceUnitIcon(BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem sourceUnit, ImageButton sourceUnitIcon) {
        loadUnitIcon(sourceUnitIcon, sourceUnit.id);
    }

    /**
     * The unit bitmap is wrapped in a RecyclableBitmapDrawable before it is set on the button.
     */
    private void loadUnitIcon(ImageButton buttonUnitIcon, String id) {
        Bitmap unitIcon = ImageUtil.getUnitBitmap(getActivity(), id, false);
        RecyclableBitmapDrawable unitIconDrawable =
                new RecyclableBitmapDrawable(getResources(), unitIcon);
        buttonUnitIcon.setImageDrawable(unitIconDrawable);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onValueChanged(int value) {
        BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade = model.upgrade;
        BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] sourceUnits = upgrade.sourceUnits;
        if (hasSecondSource) {
            // Past the first source's availability, the per-unit labels show the second source's
            // wood and iron cost.
            setPriceLabels(value > sourceMaxAvailable ? sourceUnits[1] : sourceUnits[0]);
        }
        // The cost is split between sources. With sourceMaxAvailable 10, value 15 and wood prices
        // 5 and 8, the total is 10*5 + 5*8 = 90. With a single source, values above
        // sourceMaxAvailable fall through to the else branch.
        if (value > sourceMaxAvailable && sourceUnits.length > 1) {
            int secondSourceAmount = value - sourceMaxAvailable;
            long[] woodFromSources = new long[sourceUnits.length];
            for (int i = 0; i < woodFromSources.length; i++) {
                woodFromSources[i] = sourceUnits[i].wood;
            }
            setTotalPrice(woodFromSources, sourceMaxAvailable, secondSourceAmount, totalPriceWoodText);

            long[] ironFromSources = new long[sourceUnits.length];
            for (int i = 0; i < ironFromSources.length; i++) {
                ironFromSources[i] = sourceUnits[i].iron;
            }
            setTotalPrice(ironFromSources, sourceMaxAvailable, secondSourceAmount, totalPriceIronText);
        } else {
            // All units are charged at the first source's price, so value 7 at wood 5 shows 35.
            BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem sourceUnit1 = sourceUnits[0];
            setMultipliedPrice(value, sourceUnit1.wood, totalPriceWoodText);
            setMultipliedPrice(value, sourceUnit1.iron, totalPriceIronText);
        }
        double upkeepPerItem = model.upgrade.upkeep;
        // Upkeep is rounded to the nearest whole number. For example, 3 units at 0.5 gives 1.5,
        // shown as 2.
        String newUpkeep = NumberFormatter.formatObject(Math.round(value * upkeepPerItem));
        upkeepText.setText(newUpkeep);
        int maxToUpgrade = upgrade.maxToUpgrade;

        final boolean isSufficientResources = upgrade.isSufficientResources;
        // At the maximum with insufficient resources, the listed resource totals turn red. Below
        // the maximum, both totals return to the default colour. At the maximum with sufficient
        // resources, the colours stay as they were.
        if (value == maxToUpgrade && !isSufficientResources) {
            Integer[] insufficientResources = upgrade.insufficientResourceTypes;
            markRedResources(insufficientResources);
        } else if (value < maxToUpgrade) {
            ViewUtils.setTextColorFromResources(getResources(), totalPriceWoodText, R.color.TextColorInDefaultBackground);
            ViewUtils.setTextColorFromResources(getResources(), totalPriceIronText, R.color.TextColorInDefaultBackground);
        }
        // Values above maxFromProvince switch the button to the move-and-upgrade label.
        boolean needToMove = value > upgrade.maxFromProvince;
        if (needToMove) {
            footerButton.setText(R.string.barracks_button_move_and_upgrade);
        } else {
            footerButton.setText(R.string.barracks_button_upgrade);
        }
    }

    private static void setMultipliedPrice(int multiplier, long price, TextView target) {
        // An int times a long is computed as a long, so large counts do not overflow int.
        target.setText(NumberFormatter.formatObject(multiplier * price));
    }

    private static void setTotalPrice(long[] prices, int firstAmount, int secondAmount, TextView target) {
        long amount = sumPrices(firstAmount, secondAmount, prices);
        target.setText(NumberFormatter.formatObject(amount));
    }

    /**
     * Only the first two prices are used. The first amount is charged at prices[0] and the second
     * at prices[1].
     */
    private static long sumPrices(int firstAmount, int secondAmount, long[] prices) {
        long price1 = firstAmount * prices[0];
        long price2 = secondAmount * prices[1];
        return price1 + price2;
    }

    @Override
    protected final TextView getResourceView(Integer resource) {
        TextView resourceView;
        switch (resource) {
            case 1:
                resourceView = totalPriceWoodText;
                break;
            case 2:
                resourceView = totalPriceIronText;
                break;
            default:
                resourceView = null;
                break;
        }
        return resourceView;
    }

    @Override
    public void onResult(Bundle args) {
        super.onResult(args);
        if (args == null) {
            return;
        }
        if (args.containsKey("from_barracks_training_view")) {
            params.putBoolean("from_barracks_training_view", true);
            super.reloadData();
        }
    }

    @Override
    public final void onViewReady(View view) {
        woodAmountText = (TextView) view
                .findViewById(R.id.woodAmount);
        ironAmountText = (TextView) view
                .findViewById(R.id.ironAmount);
        sourceUnitIcon1 = (ImageButton) view.findViewById(R.id.upgrade_source_unit_1_icon);
        sourceUnitIcon2 = (ImageButton) view.findViewById(R.id.upgrade_source_unit_2_icon);
        targetUnitIcon = (ImageButton) view.findViewById(R.id.upgrade_target_unit_icon);
        availableText = (TextView) view.findViewById(R.id.upgrade_unit_available);
        priceWoodText = (TextView) view.findViewById(R.id.upgrade_unit_price_wood);
        priceIronText = (TextView) view.findViewById(R.id.upgrade_unit_price_iron);
        totalPriceWoodText = (TextView) view.findViewById(R.id.upgrade_unit_total_price_wood);
        totalPriceIronText = (TextView) view.findViewById(R.id.upgrade_unit_total_price_iron);
        upkeepText = (TextView) view.findViewById(R.id.upgrade_unit_upkeep);
        troopSlider = (CustomSlider) view.findViewById(R.id.upgrade_unit_slider);
        troopSlider.setOnSliderValueChangedListener(this);
        maxUnitsText = (TextView) view.findViewById(R.id.right_aligned_text_view);
        hoursText = (TextView) view.findViewById(R.id.upgrade_unit_hours_per_group);

        // The footer button is created in code and centred inside the footer container.
        baseViewFooter.setVisibility(View.VISIBLE);
        footerButton = new SoundButton(getActivity());
        footerButton.setText(R.string.barracks_button_upgrade);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        footerButton.setLayoutParams(lp);
        footerButton.setOnClickListener(new ViewClickListener() {
            @Override
            public final void onViewClick(View v) {
                // Clicks before the model has loaded are ignored.
                if (model == null) {
                    return;
                }
                // The value is captured at click time, so the confirmation dialog upgrades this
                // count even if the slider moves afterwards.
                final int value = troopSlider.getValue();
                // Zero or a negative count shows an error instead of calling the controller.
                if (value <= 0) {
                    final String message = getStringSafely(R.string.barracks_hire_error_message);
                    showErrorDialog(message);
                } else if (troopSlider.getValue() <= model.unitsPerTraining) {
                    int barrackId = model.barracksType;
                    String id = model.upgrade.id;
                    controller.upgrade(barrackId, new BarracksUpgradeAsyncService.UpgradeParam[]{new BarracksUpgradeAsyncService.UpgradeParam(id, value)}, model);
                } else {
                    String textDialogDes = getStringSafely(R.string.barracks_upgrade_multiple_groups_msg);
                    final ButtonDialog b = DialogFactory.createTextConfirmationDialog(textDialogDes, new ButtonDialog.ButtonClickListener() {
                        @Override
                        public final void onButtonClick(ButtonDialog dialog, Bundle data, int buttonId) {
                            // Only button id 111 starts the upgrade. Other ids do nothing in this
                            // listener.
                            if (buttonId == 111) {
                                int barrackId = model.barracksType;
                                String id = model.upgrade.id;
                                controller.upgrade(barrackId, new BarracksUpgradeAsyncService.UpgradeParam[]{new BarracksUpgradeAsyncService.UpgradeParam(id, value)}, model);
                            }
                        }
                    });
                    b.show(getFragmentManager(), "TAG");
                    // Closing the dialog, whether confirmed or not, calls enableRootView().
                    b.addCloseCallback(new ButtonDialog.DismissCallback() {
                        @Override
                        public final void onClosed() {
                            enableRootView();
                        }
                    });
                }
            }
        });
        // The button is added to the footer only after its listener is set.
        baseViewFooter.addView(footerButton);
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_barracks_upgrade_unit;
    }

}
