// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart 2.x), which the build
// cannot use: the label axis of the chart.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    List<String> values = new ArrayList<>();
    XAxisPosition position = XAxisPosition.TOP;
    /**
     * Stored only; MPAndroidChart shifts the first and last labels inside the chart when this is
     * set.
     */
    boolean avoidFirstLastClipping;

    public void setValues(List<String> values) {
        this.values = values;
    }

    public List<String> getValues() {
        return values;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }
}
