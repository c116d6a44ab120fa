/*
 * Draws one tab of time-series line charts: up to four image buttons pick which chart entity of
 * the model is shown, a two-thumb range bar narrows the span of dates, and a legend dialog toggles
 * which lines are visible. onViewReady finds the views and styles the chart once; refreshContent
 * then selects the first button, resets the span to the whole series and builds the chart. The
 * selected flags of the buttons are the only record of the current chart, so currentEntity reads
 * them on every rebuild, and startIndex and endIndex, shared by the range handler and the data
 * builders, bound the plotted rows.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.evolution;

import static android.graphics.Color.argb;
import static android.graphics.Color.rgb;
import static java.lang.Math.abs;
import static java.lang.Math.min;
import static java.util.Arrays.asList;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoThumbSlider.RangeBar;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionChartEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class EvolutionChartView extends TabFragment<ThroneHallEvolutionEntity, BaseController> implements
        View.OnClickListener, RangeBar.OnRangeBarChangeListener {
    /**
     * Selector buttons for the four charts; after any click on one of them exactly that one is
     * left selected, and currentEntity reads these flags to know which chart to draw.
     */
    protected ImageView chartOneView;
    protected ImageView chartTwoView;
    protected ImageView chartThreeView;
    protected ImageView chartFourView;

    private TextView chartNameView;
    private IOButton legendButton;

    private RangeBar dateSeekBar;
    private TextView dateView;

    LineChart lineChart;
    /**
     * Inclusive row range into the current entity's values and dates that gets plotted;
     * refreshContent resets it to the whole series and onRangeChanged narrows it.
     */
    private int startIndex, endIndex;

    /**
     * One LineData object handed to the chart once in onViewReady; every rebuild clears and
     * refills it rather than replacing it.
     */
    LineData chartData;

    /**
     * Parallel palettes indexed by data set position: line i uses lineColors[i] and fillColors[i],
     * so only nine lines can be coloured and a tenth key would index past the arrays.
     */
    private int[] lineColors;
    private int[] fillColors;

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        chartOneView = (ImageView) view.findViewById(R.id.chart_one);
        chartOneView.setOnClickListener(this);

        chartTwoView = (ImageView) view.findViewById(R.id.chart_two);
        chartTwoView.setOnClickListener(this);

        chartThreeView = (ImageView) view.findViewById(R.id.chart_three);
        chartThreeView.setOnClickListener(this);

        chartFourView = (ImageView) view.findViewById(R.id.chart_four);
        chartFourView.setOnClickListener(this);

        chartNameView = (TextView) view.findViewById(R.id.chart_name);
        legendButton = (IOButton) view.findViewById(R.id.legend_button);
        legendButton.setOnClickListener(this);

        dateView = (TextView) view.findViewById(R.id.date);
        chartData = new LineData();
        chartData.setHighlightEnabled(false);
        lineChart = (LineChart) view.findViewById(R.id.chart);
        lineChart.setLogEnabled(true);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        // Axis labels reuse the date text view's colour so they match the date text above the
        // chart.
        xAxis.setTextColor(dateView.getCurrentTextColor());
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(getResources().getDimension(R.dimen.dp5));
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);

        lineChart.getLegend().setEnabled(false);
        lineChart.setDescription("");
        lineChart.setData(chartData);
        lineChart.setDrawGridBackground(false);

        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setTextColor(dateView.getCurrentTextColor());

        YAxis axisRight = lineChart.getAxisRight();
        axisRight.setEnabled(false);

        lineChart.setBorderColor(getResources().getColor(R.color.TextColorBlack));
        lineChart.setDrawBorders(true);
        lineChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.TextColorBlack));
        // With touch off the chart cannot be panned or zoomed; the range bar is the only way to
        // change the visible span.
        lineChart.setTouchEnabled(false);

        lineColors = new int[] { rgb(255, 218, 107), rgb(104, 220, 123), rgb(209, 215, 210),
                rgb(109, 207, 246), rgb(0, 114, 188), rgb(240, 146, 45), rgb(242, 108, 79),
                rgb(126, 78, 185), rgb(158, 11, 15) };
        // Each fill colour is its line colour with alpha 51 of 255, about 20 percent opacity, so
        // the area under a line is a faint tint of it.
        fillColors = new int[] { argb(51, 255, 218, 107), argb(51, 104, 220, 123), argb(51, 209, 215, 210),
                argb(51, 109, 207, 246), argb(51, 0, 114, 188), argb(51, 240, 146, 45), argb(51, 242, 108, 79),
                argb(51, 126, 78, 185), argb(51, 158, 11, 15) };

        dateSeekBar = (RangeBar) view.findViewById(R.id.date_seek_bar);
        dateSeekBar.setOnRangeBarChangeListener(this);
        dateSeekBar.setConnectingLineColor(0xff5a1414);
    }

    /**
     * Resets the tab to its first chart over the whole date span. Selecting chart one is enough
     * for currentEntity to return the primary entity, because that check comes first even if
     * another button is still selected.
     */
    @Override
    public void refreshContent() {
        chartOneView.setSelected(true);
        startIndex = 0;
        ThroneHallEvolutionChartEntity chartEntity = currentEntity();
        // Example: 30 rows give endIndex 29, so the whole series is plotted until the range bar
        // moves.
        endIndex = chartEntity.values.size() - 1;
        String[] dates = chartEntity.dates;
        // The axis gets every date of the entity, while fillChartData adds only the labels inside
        // the current span to the data.
        lineChart.getXAxis().setValues(asList(dates));
        setupChart(chartEntity);
        chartNameView.setText(chartEntity.chartName);
        // The entity needs at least one date, since its first and last dates fill the two slots of
        // the format.
        dateView.setText(String.format(getStringSafely(R.string.evolution_dates_format), dates[0],
                dates[dates.length - 1]));
    }

    /**
     * Rebuilds the chart for an entity: clears what is drawn, sizes the range bar to one tick per
     * row, then refills the data.
     */
    private void setupChart(ThroneHallEvolutionChartEntity chartEntity) {
        lineChart.clearValues();
        int size = chartEntity.values.size();
        // The tick count is set only for two or more rows; with fewer the range bar keeps whatever
        // count it had.
        if (size >= 2) {
            dateSeekBar.setTickCount(size);
        }
        fillChartData(chartEntity);
    }

    @SuppressWarnings("ConstantConditions")
    private void fillChartData(ThroneHallEvolutionChartEntity chartEntity) {
        // Labels and data sets are both cleared first so a rebuild never stacks old lines or
        // labels under the new ones.
        chartData.getXVals().clear();
        chartData.clearValues();

        // Labels come from currentEntity() rather than the argument; every caller passes
        // currentEntity(), so labels and values stay from the same entity.
        for (int i = startIndex; i <= endIndex; i++) {
            chartData.addXValue(currentEntity().dates[i]);
        }

        String[] keys = chartEntity.keys;
        // One line per key, in key order; the key's position also picks its colours.
        for (int i = 0; i < keys.length; i++) {
            addDataSet(chartEntity, keys, i);
        }
        // The chart is told its data changed so it recomputes its ranges from the refilled sets
        // before the redraw.
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    /**
     * Builds the line for keys[i] across the current span: each row's map is looked up by that key
     * and the value is placed at the row's position relative to startIndex.
     */
    private void addDataSet(ThroneHallEvolutionChartEntity chartEntity, String[] keys, int i) {
        ArrayList<Entry> yVals = new ArrayList<>();
        List<HashMap<String, Integer>> data = chartEntity.values;
        for (int j = startIndex; j <= endIndex; j++) {
            Integer val = data.get(j).get(keys[i]);
            // Example: with startIndex 3 and endIndex 7, rows 3 to 7 become x indices 0 to 4,
            // matching the five labels fillChartData added.
            yVals.add(new Entry(val, j - startIndex));
        }

        LineDataSet set1 = new LineDataSet(yVals, "");
        int legendColor = lineColors[i];
        set1.setColor(legendColor);
        set1.setFillColor(fillColors[i]);

        set1.setDrawCircles(false);
        set1.setDrawFilled(true);
        // Lines are drawn as filled areas with no point markers or value labels.
        set1.setDrawValues(false);
        chartData.addDataSet(set1);
    }

    /**
     * A click on a selector button deselects all four, selects the clicked one and redraws with
     * its entity; the legend button leaves the selection alone and opens the legend dialog
     * instead.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.legend_button) {
            chartOneView.setSelected(false);
            chartTwoView.setSelected(false);
            chartThreeView.setSelected(false);
            chartFourView.setSelected(false);
        }
        switch (v.getId()) {
            case R.id.chart_one:
                v.setSelected(true);
                break;
            case R.id.chart_two:
                v.setSelected(true);
                break;
            case R.id.chart_three:
                v.setSelected(true);
                break;
            case R.id.chart_four:
                v.setSelected(true);
                break;
            case R.id.legend_button:
                // The base bundle carries the dialog's button, title and layout settings; the
                // names, colours and current visibility of the lines are added to it.
                Bundle arguments = LegendDialog.notifyCloseCallbacks();
                arguments.putStringArray("strings", currentEntity().strings);
                arguments.putIntArray("colors", lineColors);
                // Sized by the number of names; any slot past the data set count stays false.
                boolean[] checkedCheckBoxes = new boolean[currentEntity().strings.length];
                for (int i = 0; i < chartData.getDataSetCount(); i++) {
                    checkedCheckBoxes[i] = chartData.getDataSetByIndex(i).isVisible();
                }
                arguments.putBooleanArray("checkedCheckBoxes", checkedCheckBoxes);
                ButtonDialog legendDialog = DialogFactory.createDialogOfClass(LegendDialog.class, arguments,
                        new ButtonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ButtonDialog dialog, Bundle arguments, int whichButton) {
                                // apply the visibility chosen in the legend dialog to the data sets
                                if (whichButton == 113) {
                                    // The length comes from the strings passed in. It must not
                                    // exceed the number of data sets, because each slot is written
                                    // to chartData.getDataSetByIndex(i).
                                    boolean[] checkedCheckBoxes = arguments.getBooleanArray("checkedCheckBoxes");
                                    for (int i = 0; i < checkedCheckBoxes.length; i++) {
                                        chartData.getDataSetByIndex(i).setVisible(checkedCheckBoxes[i]);
                                    }
                                    // The visibility is set on the sets now in chartData; a later
                                    // range change or chart switch rebuilds fresh sets, which are
                                    // drawn visible again.
                                    lineChart.notifyDataSetChanged();
                                    lineChart.invalidate();
                                }
                            }
                        });
                legendDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                    @Override
                    public void onClosed() {
                        enableRootView();
                    }
                });
                legendDialog.show(getFragmentManager(), "legend dialog");
                break;
        }
        // startIndex and endIndex are not reset here, so the newly chosen chart is plotted over
        // the rows last picked on the range bar.
        if (v.getId() != R.id.legend_button) {
            chartNameView.setText(currentEntity().chartName);
            setupChart(currentEntity());
        }
    }

    /**
     * Thumb positions are used directly as row indices into the current entity.
     */
    @Override
    public void onRangeChanged(int start, int end) {
        // No labels in the data means the chart has not been filled yet, so range events before
        // that are ignored.
        if (chartData.getXVals().size() == 0) {
            return;
        }

        // Equal thumbs would pick a single row, so that event is ignored and the previous span
        // stays.
        if (abs(start - end) > 0) {
            int lastIndex = currentEntity().dates.length - 1;
            // Both ends are clamped to the last date because the bar's tick count can outnumber
            // the current entity's rows; example: start 3, end 10 with 8 dates plots rows 3 to 7.
            startIndex = min(start, lastIndex);
            endIndex = min(end, lastIndex);
            dateView.setText(String.format(getStringSafely(R.string.evolution_dates_format),
                    currentEntity().dates[startIndex], currentEntity().dates[endIndex]));
            fillChartData(currentEntity());
            // The grid test uses the unclamped thumb values, so start 3 and end 10 give 7, under
            // 20, and turn the grid lines on.
            if (end - start < 20) {
                lineChart.getXAxis().setDrawGridLines(true);
            } else {
                lineChart.getXAxis().setDrawGridLines(false);
            }
        }
    }

    /**
     * Checks the selector buttons in order one to four; when none of the first three is selected
     * it falls through to the fourth entity, which some subclasses return as null.
     */
    private ThroneHallEvolutionChartEntity currentEntity() {
        if (chartOneView.isSelected()) {
            return primaryEntity();
        } else if (chartTwoView.isSelected()) {
            return secondaryEntity();
        } else if (chartThreeView.isSelected()) {
            return tertiaryEntity();
        }
        return quaternaryEntity();
    }

    /**
     * Each returns the model entity for one selector button, in the order chartOneView to
     * chartFourView.
     */
    protected abstract ThroneHallEvolutionChartEntity primaryEntity();

    protected abstract ThroneHallEvolutionChartEntity secondaryEntity();

    protected abstract ThroneHallEvolutionChartEntity tertiaryEntity();

    protected abstract ThroneHallEvolutionChartEntity quaternaryEntity();

    @Override
    public boolean isRefreshing2() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.evolution_tab_layout;
    }
}
