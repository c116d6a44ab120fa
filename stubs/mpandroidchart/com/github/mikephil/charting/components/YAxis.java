// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart 2.x), which the build
// cannot use: a value axis of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
