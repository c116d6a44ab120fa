package org.pelrirel.android.v6.custom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform picker wheel (it measures, draws, scrolls and flings itself) with the value
 * callback the app uses: the listener gets the new value, after a scroll of the wheel, a step from
 * {@link #changeValueByOne(boolean)} or a notifying {@link #setValueInternal(int, boolean)}.
 */
public class NumberPicker extends android.widget.NumberPicker {

    private OnValueChangedListener onValueChangedListener;

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The wheel reports its own scrolls here; they go on to the app listener.
        super.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                notifyChange(oldVal, newVal);
            }
        });
    }

    /**
     * The app sets the labels before the range. The wheel reads a label for every value in the
     * range, so a shorter list first narrows the range to its length.
     */
    @Override
    public void setDisplayedValues(String[] displayedValues) {
        if (displayedValues != null && displayedValues.length > 0
                && getMaxValue() - getMinValue() >= displayedValues.length) {
            setMaxValue(getMinValue() + displayedValues.length - 1);
        }
        super.setDisplayedValues(displayedValues);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        onValueChangedListener = listener;
    }

    /**
     * One step up (increment) or down. At either end the value wraps when the selector wheel
     * wraps, and stays otherwise.
     */
    public void changeValueByOne(boolean increment) {
        setValueInternal(increment ? getValue() + 1 : getValue() - 1, true);
    }

    /**
     * Sets the value (wrapped or clamped to the range like {@link #setValue(int)}) and, with
     * notifyChange, tells the listener when it changed.
     */
    public void setValueInternal(int current, boolean notifyChange) {
        int previous = getValue();
        setValue(current);
        if (notifyChange) {
            notifyChange(previous, getValue());
        }
    }

    private void notifyChange(int previous, int current) {
        if (previous != current && onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(current);
        }
    }
}
