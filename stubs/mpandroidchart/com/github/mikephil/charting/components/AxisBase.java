// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart 2.x), which the
// build cannot use: what the x and y axes share.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    boolean drawGridLines = true;
    /**
     * Kept but never read: the stub chart draws no axis line, unlike MPAndroidChart, which draws
     * one by default.
     */
    boolean drawAxisLine = true;
    boolean drawLabels = true;
    int gridColor = 0xffa0a0a0;
    int axisLineColor = 0xffa0a0a0;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }
}
