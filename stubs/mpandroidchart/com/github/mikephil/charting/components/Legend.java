// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart 2.x), which the build
// cannot use: the chart's legend (this stand-in draws none).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
