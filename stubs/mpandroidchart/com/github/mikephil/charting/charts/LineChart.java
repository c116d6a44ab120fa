// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart 2.x), which the build
// cannot use: a view that draws the visible lines of its LineData, scaled to the view, with the
// x labels at the bottom, the left axis values, vertical grid lines and a border.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws only the visible lines, their fills, the vertical grid, the grid background, the border,
 * the left axis's max and min and the first and last x labels; unlike MPAndroidChart, it draws no
 * legend, description, entry circles, values, y grid lines or axis lines, and it handles no touch.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Never drawn here, whereas MPAndroidChart draws the right axis by default.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description = "";
    private boolean logEnabled;
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    /**
     * Stored only: this view takes no touches, while MPAndroidChart's chart drags, zooms and
     * highlights when this is on.
     */
    private boolean touchEnabled = true;
    private float yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setDescription(String desc) {
        description = desc == null ? "" : desc;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Empties the data sets of the chart's data and redraws. */
    public void clearValues() {
        if (data != null) {
            data.clearValues();
        }
        notifyDataSetChanged();
        invalidate();
    }

    /** Works out the value range of the visible data sets again. */
    public void notifyDataSetChanged() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                if (!set.isVisible()) {
                    continue;
                }
                for (Entry e : set.getYVals()) {
                    yMin = Math.min(yMin, e.getVal());
                    yMax = Math.max(yMax, e.getVal());
                }
            }
        }
        if (yMin > yMax) {
            yMin = 0;
            yMax = 1;
        } else if (yMin == yMax) {
            yMax = yMin + 1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = xAxis.getTextSize();
        float left = axisLeft.isEnabled() ? textSize * 3 : 0, top = textSize / 2;
        float right = getWidth() - textSize / 2, bottom = getHeight() - (xAxis.isEnabled() ? textSize * 1.5f : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        int count = data == null ? 0 : Math.max(data.getXVals().size(), 1);
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xfff0f0f0);
            canvas.drawRect(left, top, right, bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
        }
        if (xAxis.isDrawGridLinesEnabled() && count > 1) {
            paint.setColor(xAxis.getGridColor());
            for (int i = 0; i < count; i++) {
                canvas.drawLine(left + i * step, top, left + i * step, bottom, paint);
            }
        }
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                List<Entry> entries = set.getYVals();
                if (!set.isVisible() || entries.isEmpty()) {
                    continue;
                }
                Path path = new Path();
                for (int i = 0; i < entries.size(); i++) {
                    Entry e = entries.get(i);
                    float x = left + e.getXIndex() * step;
                    float y = bottom - (e.getVal() - yMin) / (yMax - yMin) * (bottom - top);
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                if (set.isDrawFilledEnabled()) {
                    Path fill = new Path(path);
                    fill.lineTo(left + entries.get(entries.size() - 1).getXIndex() * step, bottom);
                    fill.lineTo(left + entries.get(0).getXIndex() * step, bottom);
                    fill.close();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getFillColor());
                    canvas.drawPath(fill, paint);
                    paint.setStyle(Paint.Style.STROKE);
                }
                paint.setColor(set.getColor());
                paint.setStrokeWidth(2);
                canvas.drawPath(path, paint);
                paint.setStrokeWidth(1);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(String.valueOf((long) yMax), 0, top + textSize, paint);
            canvas.drawText(String.valueOf((long) yMin), 0, bottom, paint);
        }
        // Only the first label (at the left) and the last (right-aligned) are drawn, always at the
        // bottom whatever the XAxis position, while MPAndroidChart spaces labels along the axis at
        // the set position.
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() && data != null && !data.getXVals().isEmpty()) {
            List<String> labels = data.getXVals();
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(labels.get(0), left, getHeight() - textSize / 3, paint);
            String last = labels.get(labels.size() - 1);
            canvas.drawText(last, right - paint.measureText(last), getHeight() - textSize / 3, paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
