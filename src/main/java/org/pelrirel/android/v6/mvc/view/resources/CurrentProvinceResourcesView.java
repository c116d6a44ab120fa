/*
 * Lets the player split one holding's population between wood, iron and stone with three sliders,
 * shows each resource's level, modifier, capacity and income, and sends the chosen counts through
 * the hire button. refreshContent copies the model into the views and stores the worker pool and
 * per-worker rates in fields. The slider listeners read those fields while the user drags, through
 * refreshSliderIncome. The initialized flag keeps the listeners idle until a refresh has filled
 * every slider. The hire button is built in onPostInflate, so refreshContent and updateHireState
 * need that step to have run first.
 */
package org.pelrirel.android.v6.mvc.view.resources;

import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.listeners.ClickListeners;
import org.pelrirel.android.v6.listeners.SliderListeners;
import org.pelrirel.android.v6.mvc.controller.resources.ResourcesCurrentProvinceController;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.StringResolver;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class CurrentProvinceResourcesView extends TabFragment<ResourcesCurrentProvinceEntity, ResourcesCurrentProvinceController> {

    /**
     * The pool the sliders share is the workers on wood, iron and stone plus the idle population,
     * set in refreshContent; for example, 20 + 10 + 5 with 15 idle gives 50.
     */
    private int totalWorkers;
    /**
     * The per-worker rates are copied from the model so that slider moves can recompute income
     * without reading the model again.
     */
    private double goldIncomePerWorker;
    double woodIncomePerWorker;
    double ironIncomePerWorker;
    double stoneIncomePerWorker;

    /**
     * This flag is false while refreshContent is writing model values into the sliders and true
     * afterwards. The three slider listeners recompute only when it is true, so any value change
     * reported in the middle of a refresh is ignored.
     */
    boolean initialized;

    private TextView provinceNameView;
    private TextView idlePopulationView;
    private TextView homelessView;

    private TextView woodLevelView;
    private TextView woodModifierView;
    CustomSlider woodSlider;
    private TextView woodSeparator;
    private ViewGroup woodIncomeContainer;
    TextView woodIncomeView;
    private TextView woodCapacityView;

    private TextView ironLevelView;
    private TextView ironModifierView;
    CustomSlider ironSlider;
    private TextView ironSeparator;
    private ViewGroup ironIncomeContainer;
    TextView ironIncomeView;
    private TextView ironCapacityView;

    private TextView stoneLevelView;
    private TextView stoneModifierView;
    CustomSlider stoneSlider;
    private TextView stoneSeparator;
    private ViewGroup stoneIncomeContainer;
    TextView stoneIncomeView;
    private TextView stoneCapacityView;

    private TextView goldIncomeView;

    /**
     * Built in code in onPostInflate rather than taken from the layout; refreshContent and
     * updateHireState switch it on and off.
     */
    public Button hireButton;

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_current_province_resources;
    }

    @Override
    public void onViewReady(View rootView) {
        provinceNameView = (TextView) rootView.findViewById(R.id.province_name);
        idlePopulationView = (TextView) rootView.findViewById(R.id.idle_population);
        homelessView = (TextView) rootView.findViewById(R.id.homeless);

        // lumber mill info
        woodLevelView = (TextView) rootView.findViewById(R.id.lumber_mills_count);
        woodModifierView = (TextView) rootView.findViewById(R.id.lumber_mills_modifier);
        woodSlider = (CustomSlider) rootView.findViewById(R.id.lumberMillSlider);
        // The separator, income container, capacity and income texts live inside the slider's own
        // layout, so they are looked up through the slider and not through the root.
        woodSeparator = (TextView) woodSlider.findViewById(R.id.separator);
        woodIncomeContainer = (ViewGroup) woodSlider.findViewById(R.id.resource_income_container);
        woodCapacityView = (TextView) woodSlider.findViewById(R.id.wood_capacity);
        woodIncomeView = (TextView) woodSlider.findViewById(R.id.wood_income);
        // Each slider's listener is wrapped in SliderListeners and also kept under LISTENER_KEY;
        // SOURCE_KEY marks the slider as 0 for wood, 1 for iron and 2 for stone.
        SliderListeners woodListener = new SliderListeners(new WoodSliderListener(this));
        woodSlider.setOnSliderValueChangedListener(woodListener);
        woodSlider.setTag(R.id.LISTENER_KEY, woodListener);
        woodSlider.setTag(R.id.SOURCE_KEY, 0);

        // iron mine info
        ironLevelView = (TextView) rootView.findViewById(R.id.iron_mines_count);
        ironModifierView = (TextView) rootView.findViewById(R.id.iron_mines_modifier);
        ironSlider = (CustomSlider) rootView.findViewById(R.id.ironMineSlider);
        ironSeparator = (TextView) ironSlider.findViewById(R.id.separator);
        ironIncomeContainer = (ViewGroup) ironSlider.findViewById(R.id.resource_income_container);
        ironCapacityView = (TextView) ironSlider.findViewById(R.id.iron_mine_capacity);
        ironIncomeView = (TextView) ironSlider.findViewById(R.id.iron_mine_income);
        SliderListeners ironListener = new SliderListeners(new IronSliderListener(this));
        ironSlider.setOnSliderValueChangedListener(ironListener);
        ironSlider.setTag(R.id.LISTENER_KEY, ironListener);
        ironSlider.setTag(R.id.SOURCE_KEY, 1);

        // stone queries info
        stoneLevelView = (TextView) rootView.findViewById(R.id.stone_queries_count);
        stoneModifierView = (TextView) rootView.findViewById(R.id.stone_queries_modifier);
        stoneSlider = (CustomSlider) rootView.findViewById(R.id.stoneQuerySlider);
        stoneSeparator = (TextView) stoneSlider.findViewById(R.id.separator);
        stoneIncomeContainer = (ViewGroup) stoneSlider.findViewById(R.id.resource_income_container);
        stoneCapacityView = (TextView) stoneSlider.findViewById(R.id.stone_query_capacity);
        stoneIncomeView = (TextView) stoneSlider.findViewById(R.id.stone_query_income);
        SliderListeners stoneListener = new SliderListeners(new StoneSliderListener(this));
        stoneSlider.setOnSliderValueChangedListener(stoneListener);
        stoneSlider.setTag(R.id.LISTENER_KEY, stoneListener);
        stoneSlider.setTag(R.id.SOURCE_KEY, 2);

        // gold income info
        goldIncomeView = (TextView) rootView.findViewById(R.id.gold_income);


    }

    @Override
    public void onPostInflate(LayoutInflater inflater, ViewGroup container) {
        super.onPostInflate(inflater, container);

        FragmentActivity activity = getActivity();
        // The hire button is the only view handed to a two-column footer layout.
        hireButton = new IOButton(activity);
        hireButton.setId(14);
        hireButton.setText(getString(R.string.hire));
        ClickListeners clickListener = new ClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // The counts sent are whatever the three sliders show at the moment of the click,
                // not the model's values.
                controller.getService().hire(new ResourcesCurrentProvinceAsyncService.WorkersParam(woodSlider.getValue(), ironSlider.getValue(), stoneSlider.getValue()));
            }
        });
        hireButton.setOnClickListener(clickListener);
        hireButton.setTag(R.id.LISTENER_KEY, clickListener);
        ArrayList<View> buttons = new ArrayList<>(1);
        buttons.add(hireButton);
        TwoColumnsLayout action = new TwoColumnsLayout(activity);
        action.setViews(buttons);
        setFooterView(action);
        // Loads data only after the hire button and content layout exist, because updateView
        // enables or disables hireButton. A page opened before its model arrives is filled by
        // setModel later.
        if (model != null) {
            refreshContent();
        }
    }

    @Override
    public void refreshContent() {
        // The flag is cleared first, so the slider listeners skip the setValue calls below until
        // every slider holds its model value.
        initialized = false;
        provinceNameView.setText(LocaleUtil.format("%s %s", getString(StringResolver.getTerritoryTypeName(model.holdingType)), model.holdingNumber));
        homelessView.setText(NumberFormatter.formatObject(model.homelessPopulationCount));
        String idlePopText = NumberFormatter.formatObject(model.idlePopulationCount);
        idlePopulationView.setText(idlePopText);
        // A riot locks all three sliders and the hire button and shows the riot notice again on
        // each refresh.
        boolean isInRiot = model.isRiot;
        woodSlider.setEnabled(!isInRiot);
        ironSlider.setEnabled(!isInRiot);
        stoneSlider.setEnabled(!isInRiot);
        if(isInRiot) {
            hireButton.setEnabled(false);
            showTextNoticeDialog(getStringSafely(R.string.msg_province_has_riot));
        }else{
            hireButton.setEnabled(true);
        }
        ResourcesCurrentProvinceEntity.Resources resources = model.resources;
        // Without resources, only the header, population and riot state are shown; initialized
        // then stays false, so slider moves recompute nothing.
        if (resources == null) {
            return;
        }
        totalWorkers = resources.wood.workerCount + resources.iron.workerCount + resources.stone.workerCount + model.idlePopulationCount;
        ResourcesCurrentProvinceEntity.Resources.Resource wood = resources.wood;
        woodLevelView.setText(LocaleUtil.format(" [%s]", wood.level));
        setModifierView(wood.incomeModifier, woodModifierView);
        int woodCapacity = wood.capacity;
        setCapacityVisibility(woodSeparator, woodIncomeContainer, woodCapacityView, woodCapacity);
        woodSlider.setMaxValue(woodCapacity);
        woodSlider.setValue(wood.workerCount);
        woodIncomePerWorker = wood.incomePerWorker;
        // This income is used only to size the view. It multiplies the per-worker income by the
        // smaller of the whole pool and the capacity, the widest value this slider can reach; for
        // example, 2.5 per worker, a pool of 50 and capacity 30 give 75. The text itself then
        // shows the model's hourly income.
        int woodIncomeCount = totalWorkers < wood.capacity ? totalWorkers : wood.capacity;
        int woodIncome = (int) (wood.incomePerWorker * woodIncomeCount);
        Pair<Integer, Integer> woodSize = ViewUtils.measureText(woodIncomeView, NumberFormatter.formatObject(woodIncome), DisplayUtils.getScreenWidth(getActivity()));
        ViewUtils.setLayoutSize(woodIncomeView, woodSize.first, woodSize.second);
        woodIncomeView.setText(NumberFormatter.formatObject(wood.incomePerHour));

        ResourcesCurrentProvinceEntity.Resources.Resource iron = resources.iron;
        ironLevelView.setText(LocaleUtil.format(" [%s]", iron.level));
        setModifierView(iron.incomeModifier, ironModifierView);
        int ironCapacity = iron.capacity;
        setCapacityVisibility(ironSeparator, ironIncomeContainer, ironCapacityView, ironCapacity);
        ironSlider.setMaxValue(ironCapacity);
        ironSlider.setValue(iron.workerCount);
        ironIncomePerWorker = iron.incomePerWorker;
        int ironIncomeCount = totalWorkers < iron.capacity ? totalWorkers : iron.capacity;
        int ironIncome = (int) (iron.incomePerWorker * ironIncomeCount);
        Pair<Integer, Integer> ironSize = ViewUtils.measureText(ironIncomeView, NumberFormatter.formatObject(ironIncome), null);
        ViewUtils.setLayoutSize(ironIncomeView, ironSize.first, ironSize.second);
        ironIncomeView.setText(NumberFormatter.formatObject(iron.incomePerHour));

        ResourcesCurrentProvinceEntity.Resources.Resource stone = resources.stone;
        stoneLevelView.setText(LocaleUtil.format(" [%s]", stone.level));
        setModifierView(stone.incomeModifier, stoneModifierView);
        int stoneCapacity = stone.capacity;
        setCapacityVisibility(stoneSeparator, stoneIncomeContainer, stoneCapacityView, stoneCapacity);
        stoneSlider.setMaxValue(stoneCapacity);
        stoneSlider.setValue(stone.workerCount);
        stoneIncomePerWorker = stone.incomePerWorker;
        int stoneIncomeCount = totalWorkers < stone.capacity ? totalWorkers : stone.capacity;
        int stoneIncome = (int) (stone.incomePerWorker * stoneIncomeCount);
        Pair<Integer, Integer> stoneSize = ViewUtils.measureText(stoneIncomeView, NumberFormatter.formatObject(stoneIncome), null);
        ViewUtils.setLayoutSize(stoneIncomeView, stoneSize.first, stoneSize.second);
        stoneIncomeView.setText(NumberFormatter.formatObject(stone.incomePerHour));


        goldIncomeView.setText(NumberFormatter.formatObject(model.goldIncomePerHour));
        goldIncomePerWorker = model.goldIncomePerWorker;
        ResourcesCurrentProvinceEntity.Resources res = model.resources;
        // Gold is sized for the most workers possible: the pool capped by the sum of the three
        // capacities, so a pool of 50 with capacities 30 + 10 + 5 gives 45. The view's text stays
        // the model's hourly gold set above.
        int maxWorkers = res.iron.capacity + res.stone.capacity + res.wood.capacity;
        int workerCount = totalWorkers < maxWorkers ? totalWorkers : maxWorkers;
        double goldIncome = goldIncomePerWorker * workerCount;
        Pair<Integer, Integer> goldSize = ViewUtils.measureText(goldIncomeView, NumberFormatter.formatObject(goldIncome), null);
        ViewUtils.setLayoutSize(goldIncomeView, goldSize.first, goldSize.second);
        // Slider listeners become active only from here on, once every slider holds its model
        // value.
        initialized = true;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The idle text is sized for the whole pool, the largest idle count it can show (all three
        // sliders at zero).
        Pair<Integer, Integer> idleSize = ViewUtils.measureText(idlePopulationView, NumberFormatter.formatObject(totalWorkers), null);
        ViewUtils.setLayoutSize(idlePopulationView, idleSize.first, idleSize.second);
    }

    /**
     * Called by a slider listener after that slider moves; otherWorkers is the total of the other
     * two sliders. It clamps the moved slider so the three together never exceed the pool, updates
     * the idle count, and redraws this slider's income and the gold income.
     */
    void refreshSliderIncome(CustomSlider slider, int otherWorkers, TextView view, double incomePerWorker) {
        int workerCount = getTotalWorkers();
        // Overflow is taken back from the moved slider. For example, with a pool of 100, wood 40
        // and iron 30, moving stone to 50 sums to 120, so stone is set to 100 - 70 = 30 and idle
        // shows 0.
        if (workerCount > totalWorkers) {
            setIdleWorkers(0);
            slider.setValue(totalWorkers - otherWorkers);
        } else {
            setIdleWorkers(totalWorkers - workerCount);
        }
        // The cast truncates, so 2.5 per worker on 3 workers shows 7.
        int amount = (int) (incomePerWorker * slider.getValue());
        view.setText(NumberFormatter.formatObject(amount));
        int total = getTotalWorkers();
        // Gold follows all assigned workers, read again after any clamp above.
        double goldIncome = goldIncomePerWorker * total;
        goldIncomeView.setText(NumberFormatter.formatObject(goldIncome));
    }

    /**
     * Applies the hire button rule of refreshContent again (the hire tutorial calls it after it
     * enables the button): a riot keeps the button locked.
     */
    public void updateHireState() {
        hireButton.setEnabled(model == null || !model.isRiot);
    }

    private int getTotalWorkers() {
        return woodSlider.getValue() + ironSlider.getValue() + stoneSlider.getValue();
    }

    private void setIdleWorkers(int amount) {
        idlePopulationView.setText(NumberFormatter.formatObject(amount));
    }

    /**
     * A zero capacity shows the not_available string. The separator is hidden but keeps its space,
     * and the income container is removed from the layout; any other capacity shows all three.
     */
    private static void setCapacityVisibility(View separator, View index, TextView capacityView, int capacity) {
        if (capacity == 0) {
            capacityView.setText(R.string.not_available);
            separator.setVisibility(View.INVISIBLE);
            index.setVisibility(View.GONE);
        } else {
            capacityView.setText(NumberFormatter.formatObject(capacity));
            separator.setVisibility(View.VISIBLE);
            index.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same sign rule as the list rows: green with "+" above zero, red with its own minus below,
     * black "0%" at zero.
     */
    private void setModifierView(int value, TextView view) {
        if (value > 0) {
            view.setTextColor(getResources().getColor(R.color.TextColorGreen));
            view.setText(LocaleUtil.format("+%d%%", value));
        } else if (value < 0) {
            view.setTextColor(getResources().getColor(R.color.TextColorRed));
            view.setText(LocaleUtil.format("%d%%", value));
        } else {
            view.setTextColor(getResources().getColor(R.color.TextColorBlack));
            view.setText(LocaleUtil.format("%d%%", value));
        }
    }
}
