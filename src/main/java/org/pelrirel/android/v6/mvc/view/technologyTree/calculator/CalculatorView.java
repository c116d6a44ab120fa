/*
 * Base calculator page. The user picks an entry from the list a subclass supplies, edits the
 * current level, the target level and up to two modifier levels, and then asks the controller to
 * calculate; the reply arrives through onResult and fills a price table and a totals row.
 * onViewReady must run before refreshContent, because entries is created there. setListener2 is
 * the one path that changes the selection: it refills the fields, hides old prices and enables or
 * disables the calculate button. Subclasses supply only the entry list, the two modifier entries,
 * the target type and the category id.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.custom.adapter.TechCalcAdapter;
import org.pelrirel.android.v6.custom.watcher.IntegerRangeWatcher;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechTreeCalculationController;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcItemModel;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcModel;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcPriceModel;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class CalculatorView<E extends TechCalcModel, C extends TechTreeCalculationController> extends
        TabFragment<E, C> implements HoldingController.Callback {
    /**
     * May return null or an empty array; refreshContent then leaves entries empty and the picker
     * offers nothing.
     */
    protected abstract TechCalcItemModel[] getEntries();
    /**
     * The primary entry feeds the first modifier row and the secondary entry feeds the building
     * row; returning null hides that row.
     */
    protected abstract TechCalcItemModel getPrimaryEntry(String entryName);
    protected abstract TechCalcItemModel getSecondaryEntry(String entryName);
    /**
     * The target type and category id are passed unchanged into calculate, and the category also
     * picks the label set in onViewReady.
     */
    protected abstract int getTargetType();
    protected abstract int getCategoryId();

    /**
     * Created in onViewReady, so refreshContent must run after it; refreshContent replaces whatever is
     * already in the list.
     */
    ArrayList<TechCalcItemModel> entries;
    /**
     * Null means nothing is chosen; the calculate button stays disabled and the name button shows
     * "-".
     */
    TechCalcItemModel selectedEntry;

    private TextView nameText;
    private TextView firstModText;
    private TextView buildingText;

    private Button nameButton;
    private Button clearButton;
    EditText currentLevelEdit;
    EditText calcLevelEdit;
    EditText secondModEdit;
    EditText buildingEdit;

    private View.OnFocusChangeListener focusListener;

    /**
     * The min and max of each watcher are rewritten by setRange whenever the selection changes.
     */
    private IntegerRangeWatcher currentLevelWatcher;
    private IntegerRangeWatcher calcLevelWatcher;
    private IntegerRangeWatcher secondModWatcher;
    private IntegerRangeWatcher buildingWatcher;

    private Button calculateButton;

    private ListView tableList;
    private RelativeLayout tableHolder;
    private RelativeLayout totalHolder;
    private LinearLayout totalValues;

    private TextView woodText;
    private TextView ironText;
    private TextView stoneText;
    private TextView goldText;
    private TextView timeText;

    @Override
    public final void refreshContent() {
        // The selection is cleared after every refresh, so selectedEntry never keeps pointing at
        // an item from the previous list.
        TechCalcItemModel[] items = getEntries();
        entries.clear();
        if (items != null && items.length > 0) {
            entries.addAll(Arrays.asList(items));
        }
        setListener2((TechCalcItemModel) null);
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);

        // The listener fires on both gaining and losing focus in the two level fields, so the
        // target level is raised as soon as the user moves between them.
        focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                switch (view.getId()) {
                    case R.id.current_level_edit:
                    case R.id.calc_level_edit:
                        adjustCalcLevel();
                        break;
                }
            }
        };

        nameButton = (Button) view.findViewById(R.id.name_btn);
        nameButton.setOnClickListener(clickListener);

        currentLevelEdit = (EditText) view.findViewById(R.id.current_level_edit);
        currentLevelEdit.setOnFocusChangeListener(focusListener);
        currentLevelWatcher = new IntegerRangeWatcher();
        currentLevelEdit.addTextChangedListener(currentLevelWatcher);

        calcLevelEdit = (EditText) view.findViewById(R.id.calc_level_edit);
        calcLevelEdit.setOnFocusChangeListener(focusListener);
        calcLevelWatcher = new IntegerRangeWatcher();
        calcLevelEdit.addTextChangedListener(calcLevelWatcher);

        // The modifier fields get range watchers but no focus listener, so they are never adjusted
        // against the other levels.
        secondModEdit = (EditText) view.findViewById(R.id.second_mod);
        secondModWatcher = new IntegerRangeWatcher();
        secondModEdit.addTextChangedListener(secondModWatcher);

        buildingEdit = (EditText) view.findViewById(R.id.building_edit);
        buildingWatcher = new IntegerRangeWatcher();
        buildingEdit.addTextChangedListener(buildingWatcher);

        firstModText = (TextView) view.findViewById(R.id.first_mod);
        buildingText = (TextView) view.findViewById(R.id.building_text);

        nameText = (TextView) view.findViewById(R.id.name_text);
        int categoryId = getCategoryId();
        // category 2 is technologies, the others are buildings
        if (categoryId == 2) {
            nameText.setText(R.string.lbl_tech_calc_technology);
        } else {
            nameText.setText(R.string.building);
        }

        calculateButton = (Button) view.findViewById(R.id.calculate_btn);
        calculateButton.setOnClickListener(clickListener);

        clearButton = (Button) view.findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(clickListener);

        tableHolder = (RelativeLayout) view.findViewById(R.id.table_holder);
        totalHolder = (RelativeLayout) view.findViewById(R.id.total_holder);

        tableList = (ListView) view.findViewById(R.id.table_elements);

        totalValues = (LinearLayout) view.findViewById(R.id.total_values);
        TextView level = (TextView) totalValues.findViewById(R.id.level);
        // INVISIBLE rather than GONE keeps the level column's space in the totals row.
        level.setVisibility(View.INVISIBLE);
        woodText = (TextView) totalValues.findViewById(R.id.wood);
        ironText = (TextView) totalValues.findViewById(R.id.iron);
        stoneText = (TextView) totalValues.findViewById(R.id.stone);
        goldText = (TextView) totalValues.findViewById(R.id.gold);
        timeText = (TextView) totalValues.findViewById(R.id.time);

        // Registers this view as the controller's update callback; entries starts empty until
        // refreshContent fills it.
        entries = new ArrayList<TechCalcItemModel>();
        ((TechTreeCalculationController) controller).updateCallback = this;
    }

    /**
     * Created by a field initializer during construction, so it already exists when onViewReady
     * attaches it to the buttons.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public final void onViewClick(final View view) {
            switch (view.getId()) {
                case R.id.clear_btn:
                    setListener2((TechCalcItemModel) null);
                    break;
                case R.id.name_btn:
                    // Each picker value carries its list index. For entries [A, B, C], picking B
                    // returns value 1, and entries.get(1) recovers B.
                    final int itemCount = entries.size();
                    PickerDialogValue items[] = new PickerDialogValue[itemCount];
                    for (int i = 0; i < itemCount; i++) {
                        items[i] = new PickerDialogValue(entries.get(i).getName(), i);
                    }

                    String title;
                    // The dialog title falls back to an empty string when there is no view title.
                    if (getViewTitle() != null) {
                        title = getViewTitle().getText().toString();
                    } else {
                        title = "";
                    }

                    ButtonDialog dialog = DialogFactory.createPickerDialog(title, R.string.alliance_diplomacy_set,
                            items, 0,
                            new ButtonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(ButtonDialog dialog, Bundle bundle, int selectedIndex) {
                                    // If no "result" value is in the bundle, the current selection
                                    // is left unchanged.
                                    PickerDialogValue selected = bundle.getParcelable("result");
                                    if (selected != null) {
                                        TechCalcItemModel result = entries.get(selected.value);
                                        setListener2(result);
                                    }
                                }
                            });

                    dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                        @Override
                        public void onClosed() {
                            enableRootView();
                        }
                    });

                    dialog.show(getFragmentManager(), "TechTree");
                    break;
                case R.id.calculate_btn:
                    // Adjusting first means the level read below is never at or below the current
                    // level; for example, current 5 and target 3 becomes target 6.
                    adjustCalcLevel();
                    if (selectedEntry != null) {
                        int type = getTargetType();
                        int categoryId = getCategoryId();
                        // Empty or non-numeric fields are sent as 0.
                        int secondModLevel = parseLevel(secondModEdit);
                        int calcLevel = parseLevel(calcLevelEdit);
                        int currentLevel = parseLevel(currentLevelEdit);
                        int buildingLevel = parseLevel(buildingEdit);
                        int entityId = selectedEntry.getId();
                        String entityTid = selectedEntry.getPurpose();

                        TechTreeCalculationController technologicCalculationController = (TechTreeCalculationController) controller;
                        // The arguments are positional, so their order must match calculate's
                        // parameters; entityId and entityTid both come from the selected entry.
                        technologicCalculationController.calculate(type, categoryId, secondModLevel, calcLevel, currentLevel, entityId, buildingLevel, entityTid);
                    }
                    break;
            }
        }
    };

    /**
     * Every selection change clears the price display, so a table from a previous entry is never
     * shown next to new inputs.
     */
    private void setListener2(final TechCalcItemModel entry) {

        selectedEntry = entry;
        updateFields();
        showPrices(null, null);
        updateButtonState();
    }

    private void updateFields() {
        int mainCurLevel = 0;
        int mainMinLevel = 0;
        int mainMaxLevel = 0;
        int currentLevelRangeMax = 0;
        int calcLevelRangeMin = 0;

        TechCalcItemModel secondaryEntry = null;
        TechCalcItemModel primaryEntry = null;

        String technologyName = null;
        String technologyTid = null;

        if (selectedEntry != null) {
            technologyName = selectedEntry.getName();
            mainCurLevel = selectedEntry.getCurrentLevel();
            // Worked example with current level 3 and max 10: the current field allows 0 to 9, the
            // target range is 2 to 10, and the target field starts at 4. With no selection every
            // value stays 0, so both fields show 0.
            mainMinLevel = mainCurLevel - 1;
            mainMaxLevel = selectedEntry.getMaxLevel();
            currentLevelRangeMax = mainMaxLevel - 1;
            calcLevelRangeMin = mainCurLevel + 1;
            technologyTid = selectedEntry.getPurpose();
            if (technologyName != null) {
                nameButton.setText(technologyName);
            }
            primaryEntry = getPrimaryEntry(technologyTid);
            secondaryEntry = getSecondaryEntry(technologyTid);
        } else {
            nameButton.setText("-");
        }

        // setup the ranges
        setRange(currentLevelWatcher, 0, currentLevelRangeMax);
        setRange(calcLevelWatcher, mainMinLevel, mainMaxLevel);

        // fill the fields
        currentLevelEdit.setText(String.format("%d", mainCurLevel));
        // calc level starts one above the current level
        calcLevelEdit.setText(String.format("%d", calcLevelRangeMin));

        // Each modifier row shows its entry's name and current level with a range of 0 to its max
        // level, or is hidden with its field reset to 0.
        bindLevelRow(firstModText, secondModEdit, secondModWatcher, primaryEntry);
        bindLevelRow(buildingText, buildingEdit, buildingWatcher, secondaryEntry);
    }

    private void updateButtonState() {
        boolean isCalculationConditionSatisfied = selectedEntry != null;
        calculateButton.setEnabled(isCalculationConditionSatisfied);
    }

    private void showPrices(ArrayList<TechCalcPriceModel> prices, TechCalcPriceModel total) {
        int visibility = View.VISIBLE;
        // Missing prices, an empty list or a missing total hides the table, the totals holder and
        // the totals row together.
        if (prices == null || prices.isEmpty() || total == null) {
            visibility = View.GONE;
        } else {
            long wood = total.getWoodPrice();
            long iron = total.getIronPrice();
            long stone = total.getStonePrice();
            long gold = total.getGoldPrice();
            long time = total.getTime();
            // A new adapter is built for each result, replacing the previous table contents.
            tableList.setAdapter(new TechCalcAdapter(getContext(), prices));
            woodText.setText(NumberFormatter.formatNumber(wood));
            ironText.setText(NumberFormatter.formatNumber(iron));
            stoneText.setText(NumberFormatter.formatNumber(stone));
            goldText.setText(NumberFormatter.formatNumber(gold));
            timeText.setText(NumberFormatter.formatDuration(time, getContext()));
        }

        tableHolder.setVisibility(visibility);
        totalHolder.setVisibility(visibility);
        totalValues.setVisibility(visibility);
    }

    /**
     * Returns 0 for a null field, empty text, non-numeric text or a number outside the int range.
     */
    private static int parseLevel(EditText edit) {
        int level = 0;

        if (edit != null) {
            try {
                level = Integer.parseInt(edit.getText().toString());
            } catch (NumberFormatException e) {
                // do nothing..
            }
        }

        return level;
    }

    // this handler makes sure the calc level is higher than the current level
    final void adjustCalcLevel() {

        int currentLevel = parseLevel(currentLevelEdit);
        int calcLevel = parseLevel(calcLevelEdit);

        // Example: current 7 and target 7 sets the target to 8, while a target of 9 is left as it
        // is.
        int calcLevelMin = currentLevel + 1;
        if (calcLevel < calcLevelMin) {
            calcLevelEdit.setText(String
                    .format("%d", calcLevelMin));
        }
    }

    private static void bindLevelRow(TextView label,
                                     EditText edit, IntegerRangeWatcher range, TechCalcItemModel model) {
        int visibility = View.VISIBLE;

        if (model != null) {
            String name = model.getName();
            int currentLevel = model.getCurrentLevel();
            // Modifier rows always start their range at 0, unlike the target level, whose range
            // depends on the current level.
            setRange(range, 0, model
                    .getMaxLevel());
            label.setText(name);
            edit.setText(String.format("%d", currentLevel));
        } else {
            edit.setText("0");
            visibility = View.GONE;
        }

        label.setVisibility(visibility);
        edit.setVisibility(visibility);
    }

    private static void setRange(IntegerRangeWatcher watcher, int min, int max) {
        watcher.minValue = min;
        watcher.maxValue = max;
    }

    @Override
    public final boolean isScrollable() {
        return false;
    }

    @Override
    public final <T extends Serializable, C extends Controller> void onResult(Object bundle, Bundle extraData) {
        // The page is notified for every result, even one that is not a calculation result.
        notifyPageChanged();
        if (bundle instanceof TechCalcCalculationEntity) {
            TechCalcCalculationEntity calculationResult = (TechCalcCalculationEntity) bundle;
            TechCalcPriceModel[] priceArr = calculationResult.prices;
            // A result without prices leaves whatever is currently displayed unchanged.
            if (priceArr != null && priceArr.length > 0)
                showPrices(
                        new ArrayList<TechCalcPriceModel>(Arrays.asList(priceArr)),
                        calculationResult.total);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_tech_calc;
    }
}
