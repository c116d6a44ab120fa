/*
 * Pairs a seek bar with a numeric text field and keeps both on one integer value, capped at
 * maxValue or, when actualMaxValue is not -1, at that lower cap. The text watcher is the hub.
 * Every write to the field is parsed, clamped, pushed to the seek bar's progress and reported to
 * the value listener when it differs from currentValue, whether the user typed it or a setter or
 * the seek bar handler wrote it. The seek bar handler writes text only on user moves, so progress
 * changes made in code don't loop back. The constructor reads the extra-layout attribute,
 * inflates, looks up the children and attaches the listeners, in that order.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.pelrirel.android.v6.StyleableAttrs;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class CustomSlider extends LinearLayout {
    /**
     * Last value accepted by the text watcher; the listener fires only when a newly parsed value
     * differs from it. Starts at 0.
     */
    private int currentValue;

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * maxValue sets the seek bar's range; actualMaxValue is a lower cap inside it, with -1 meaning
     * no extra cap.
     */
    private int maxValue, actualMaxValue;

    public int getActualMaxValue() {
        return actualMaxValue;
    }

    private SeekBar seekBar;

    public EditText getNumberInput() {
        return numberInput;
    }

    private IOEditText numberInput;

    /**
     * Set when either max becomes 1 and never cleared here; it makes a touch on the seek bar flip
     * between 0 and 1.
     */
    private boolean maxIsOne;

    private SliderInstanceGetter sliderInstanceGetter;

    public void setGetSliderInstanceOnAction(SliderInstanceGetter sliderInstanceGetter) {
        this.sliderInstanceGetter = sliderInstanceGetter;
    }

    private TextView inputInfo;
    private boolean forceMaxOnThumb;
    /**
     * Raised by the actual-max setters (valueSet by setValue) and cleared by the watcher when the
     * value changes and by the start of a drag.
     */
    public boolean actualMaxSet;
    private boolean valueSet;

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers and must not rely on them.
     */
    protected void inflateLayouts() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateMainLayout(inflater);
        // Inflate the optional extra layout into the additionalInfo container
        if (additionalLayoutId != -1) {
            // The cast requires the additionalInfo view in the main layout to be a LinearLayout;
            // it is made visible only when extra content goes into it.
            LinearLayout relativeLayout = (LinearLayout) findViewById(R.id.additionalInfo);
            inflater.inflate(additionalLayoutId, relativeLayout, true);
            relativeLayout.setVisibility(VISIBLE);
        }
    }

    protected void inflateMainLayout(LayoutInflater inflater) {
        inflater.inflate(R.layout.component_custom_slider_layout, this, true);
    }

    private int additionalLayoutId;

    public CustomSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.Attrs.CustomSlider, 0, 0);
        // Index 0 of the styleable set holds the extra layout's resource id; -1 marks that none
        // was given.
        additionalLayoutId = typedArray.getResourceId(0, -1);
        typedArray.recycle();

        // Inflation must come before the findViewById lookups below, which read the inflated
        // children.
        inflateLayouts();

        numberInput = (IOEditText) findViewById(R.id.numberInput);
        numberInput.addTextChangedListener(new InputTextWatcher());
        numberInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String inputText = numberInput.getText().toString();
                // Clearing a lone "0" on focus lets typing replace it, and an empty field gets "0"
                // back on blur. Both writes go through the watcher, where "" counts as 0, so the
                // value stays 0 either way.
                if (hasFocus) {
                    if (inputText.equals("0")) {
                        numberInput.setText("");
                    }
                } else if (inputText.equals("")) {
                    numberInput.setText("0");
                }
            }
        });
        numberInput.setEditTextTouchListener(new IOEditText.TouchListener() {
            @Override
            public void onTouch(View v, MotionEvent motionEvent) {
                // On finger lift, focus the field and, only if focus was granted, ask for the soft
                // keyboard.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (v.requestFocus()) {
                        InputMethodManager imgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        });

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler());

        inputInfo = (TextView) findViewById(R.id.input_info);
        if (inputInfo != null) {
            inputInfo.setVisibility(View.GONE);
        }
        // With 0 the setter only stores the field, so no text, measuring or seek bar max is
        // applied until a non-zero max arrives; actualMaxValue is then marked as unset.
        setMaxValue(0);
        actualMaxValue = -1;
    }

    final class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Parses the text, clamps it to the active cap, and rewrites the field whenever the
            // text differs from the accepted number. Those rewrites re-enter this method. For
            // example, typing "07" is stripped to "7", the nested call accepts 7 and fires the
            // listener, and the outer call then finds currentValue already 7 and fires nothing
            // more.
            int foundNumber;
            String inputText = editable.toString();
            try {
                if ("".equals(inputText)) {
                    foundNumber = 0;
                } else if (inputText.matches("0.*") && inputText.length() > 1) {
                    inputText = inputText.substring(1);
                    numberInput.setText(inputText);
                    foundNumber = Integer.parseInt(inputText);
                } else {
                    foundNumber = Integer.parseInt(inputText);
                }
            } catch (NumberFormatException exception) {
                foundNumber = actualMaxValue == -1 ? maxValue : actualMaxValue;
                numberInput.setText(String.valueOf(foundNumber));
                exception.printStackTrace();
            }

            // Only the upper bound is enforced. Example: maxValue 50 with no actual cap turns "80"
            // into 50 and rewrites the field to "50".
            if (actualMaxValue == -1) {
                if (foundNumber > maxValue) {
                    foundNumber = maxValue;
                    numberInput.setText(String.valueOf(foundNumber));
                }
            } else {
                if (foundNumber > actualMaxValue) {
                    foundNumber = actualMaxValue;
                    numberInput.setText(String.valueOf(foundNumber));
                }
            }

            if (currentValue != foundNumber) {
                currentValue = foundNumber;
                // The seek bar's own callback then gets fromUser false, so it does not write the
                // text back.
                seekBar.setProgress(foundNumber);
                if (onValueChangedListener != null) {
                    onValueChangedListener.onValueChanged(currentValue);
                }
                // Whichever case holds, both flags are false after this block.
                if (sliderInstanceGetter == null || actualMaxSet || valueSet) {
                    actualMaxSet = false;
                    valueSet = false;
                }
            }
            // Keeps the caret at the end after any rewrite above.
            numberInput.setSelection(numberInput.getText().length());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    public void setInputInfoText(String text) {
        inputInfo.setText(text);
        inputInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Writes maxValue into the field, pins the field's measured size when both sides are positive,
     * then restores the old value. Each setText runs the watcher, so the listener may see maxValue
     * and then the restored value.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // A zero max changes nothing else, leaving the field and seek bar as they were.
        if (this.maxValue != 0) {
            int savedValue = currentValue;
            numberInput.setText(String.valueOf(maxValue));
            // Measuring with the max text in place sizes the field for the widest value it may
            // show; e.g. a max of 1000 reserves room for four digits.
            numberInput.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int width = numberInput.getMeasuredWidth();
            int height = numberInput.getMeasuredHeight();
            if (width > 0 && height > 0) {
                ViewGroup.LayoutParams layoutParams = numberInput.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                numberInput.setLayoutParams(layoutParams);
            }
            numberInput.setText(String.valueOf(savedValue));
            seekBar.setMax(maxValue);
            // maxIsOne is only ever raised here, never lowered.
            if (maxValue == 1) {
                maxIsOne = true;
            }
        }
    }

    public void setActualMaxValue(int actualMaxValue) {
        actualMaxSet = true;
        // The cap may not exceed maxValue; e.g. maxValue 50 and a request of 80 store 50.
        if (actualMaxValue > maxValue) {
            actualMaxValue = maxValue;
        }
        if (actualMaxValue == 1) {
            maxIsOne = true;
        }
        // Emptying the field runs the watcher with 0 before the new cap is stored, so the value
        // resets to 0 and the listener fires if it was not already 0.
        numberInput.setText("");
        this.actualMaxValue = actualMaxValue;
    }

    /**
     * Stores the new cap before rewriting the current value, so it is clamped against the new cap.
     */
    public void setActualMaxValueWithCurrent(int actualMaxValue) {
        actualMaxSet = true;
        if (actualMaxValue > maxValue) {
            actualMaxValue = maxValue;
        }
        if (actualMaxValue == 1) {
            maxIsOne = true;
        }
        this.actualMaxValue = actualMaxValue;
        // Example: a current value of 30 and a new cap of 20 turn the text into "20" and report
        // 20.
        numberInput.setText(String.valueOf(currentValue));
    }

    public void setValue(int value) {
        valueSet = true;
        numberInput.setText(String.valueOf(value));
        // The watcher already set the clamped progress; this sets the raw value, which the seek
        // bar handler pulls back to actualMaxValue when one is set.
        seekBar.setProgress(value);
    }

    /**
     * Reads the seek bar's progress rather than currentValue.
     */
    public int getValue() {
        return seekBar.getProgress();
    }

    public OnSliderValueChangedListener onValueChangedListener;

    public void setOnSliderValueChangedListener(OnSliderValueChangedListener onSliderValueChangedListener) {
        this.onValueChangedListener = onSliderValueChangedListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Both children follow the container's enabled state.
        seekBar.setEnabled(enabled);
        numberInput.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setShouldForceMaxOnThumb(final boolean shouldForceMaxOnThumb) {
        forceMaxOnThumb = shouldForceMaxOnThumb;
    }

    public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Keeps the thumb within actualMaxValue; the nested progress callback reports fromUser
            // false and does nothing further.
            if (actualMaxValue != -1 && progress > actualMaxValue) {
                progress = actualMaxValue;
                seekBar.setProgress(progress);
            }

            if (fromUser) {
                int newNumber = progress;
                // When the thumb's right bound reaches the seek bar's right coordinate, the field
                // gets the active cap instead of the raw progress.
                if (forceMaxOnThumb && DeviceUtil.supportsSeekBarThumb()) {
                    if (seekBar.getThumb().getBounds().right >= seekBar.getRight()) {
                        newNumber = actualMaxValue == -1 ? maxValue : actualMaxValue;
                    }
                }
                // The watcher then clamps, syncs the seek bar and notifies the listener.
                numberInput.setText(String.valueOf(newNumber));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // With an active cap of 1, a touch toggles: progress 1 goes to 0, anything else to 1,
            // and the field follows.
            if (maxIsOne) {
                int maxValueToUse = actualMaxValue == -1 ? maxValue : actualMaxValue;
                if (maxValueToUse == 1) {
                    final int progress = seekBar.getProgress();
                    if (progress == maxValueToUse) {
                        seekBar.setProgress(0);
                        maxValueToUse = 0;
                    } else {
                        seekBar.setProgress(maxValueToUse);
                    }
                    numberInput.setText(String.valueOf(maxValueToUse));
                }
            }
            // Starting a drag hides any soft keyboard opened for the text field.
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (numberInput != null) {
                manager.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
            }
            if (sliderInstanceGetter == null || actualMaxSet || valueSet) {
                actualMaxSet = false;
                valueSet = false;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Receives each new value accepted by the text watcher.
     */
    public interface OnSliderValueChangedListener {
        void onValueChanged(int newValue);
    }
    /**
     * Has no methods; the slider only checks whether one was set.
     */
    public interface SliderInstanceGetter {
    }
}
