/*
 * Pairs a numeric text field with a LongSeekBar so that either one can set a long value between 0
 * and a cap. Typed text goes through InputTextWatcher, which parses it, clamps it to
 * actualMaxValue (or to maxValue while actualMaxValue is -1), stores currentValue, moves the bar
 * and fires the value listener. Bar drags go through SliderSeekBarListener, which only writes the
 * text and leaves the rest to the watcher. setMaxValue also sizes the field so the largest value
 * fits.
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
import android.widget.TextView;

import org.pelrirel.android.v6.StyleableAttrs;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class LongCustomSlider extends LinearLayout {
	private IOEditText numberInput;
	private LongSeekBar seekBar;
	private int additionalInfoLayoutId;
	private TextView inputInfoView;
	private long maxValue;
	/**
	 * -1 means there is no tighter limit; otherwise this cap is used instead of maxValue for
	 * clamping, and it was cut to maxValue when set.
	 */
	private long actualMaxValue;
	/**
	 * Only ever set to true here; onStartTrackingTouch2 still checks that the effective cap is 1
	 * before toggling.
	 */
	private boolean maxIsOne;
	private OnSliderValueChangedListener valueChangedListener;
	private boolean actualMaxSet;
	private SliderActionListener actionListener;
	private boolean valueSet;
	private boolean forceMaxOnThumb;
	/**
	 * Last value accepted by the watcher, which compares against it so the bar and listener are
	 * updated only on a real change.
	 */
	private long currentValue;

	public LongCustomSlider(final Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray styledAttributes = getContext().getTheme()
				.obtainStyledAttributes(attrs,
						StyleableAttrs.Attrs.CustomSlider, 0, 0);
		try {
			// -1 marks that no additional info layout was given, which keeps the additionalInfo
			// container hidden.
			additionalInfoLayoutId = styledAttributes.getResourceId(0, -1);
		} finally {
			styledAttributes.recycle();
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.component_long_custom_slider_layout, this,
				true);
		if (additionalInfoLayoutId != -1) {
			LinearLayout infoLayout = (LinearLayout) findViewById(R.id.additionalInfo);
			inflater.inflate(additionalInfoLayoutId, infoLayout, true);
			infoLayout.setVisibility(VISIBLE);
		}

		numberInput = (IOEditText) findViewById(R.id.numberInput);
		numberInput.addTextChangedListener(new InputTextWatcher());
		// Clears a lone "0" on focus so typing replaces it, and puts "0" back if the field is left
		// empty; both writes pass through the watcher, where "" parses as 0.
		numberInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				String currValue = numberInput.getText().toString();
				if (hasFocus) {
					if (currValue.equals("0")) {
						numberInput.setText("");
					}
				} else {
					if (currValue.equals("")) {
						numberInput.setText("0");
					}
				}
			}
		});

		numberInput.setEditTextTouchListener(new IOEditText.TouchListener() {
			@Override
			public void onTouch(View view, MotionEvent motionEvent) {
				// On finger lift, takes focus and then asks for the soft keyboard, which needs the
				// focused field as its target.
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					if (view.requestFocus()) {
						((InputMethodManager) getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE))
								.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
					}
				}
			}
		});
		
		seekBar = (LongSeekBar) findViewById(R.id.seekBar);
		seekBar.setOnLongSeekBarChangeListener(new SliderSeekBarListener());

		inputInfoView = (TextView) findViewById(R.id.input_info);
		if (inputInfoView != null) {
			inputInfoView.setVisibility(View.GONE);
		}
		// With 0 the branch in setMaxValue is skipped, so this only stores the cap; -1 then marks
		// actualMaxValue as unset.
		setMaxValue(0);
		actualMaxValue = -1;
	}

	public void setInputInfoText(String text) {
		inputInfoView.setText(text);
		inputInfoView.setVisibility(View.VISIBLE);
	}

	/**
	 * Writes the max into the field, measures it unconstrained and pins the field's width and
	 * height to that size so any value up to the max fits, then writes the saved value back.
	 * tempValue is taken first because each write runs the watcher, which overwrites currentValue.
	 * A max of 0 only stores the field and leaves the bar and text untouched.
	 */
	public void setMaxValue(long maxValue) {
		this.maxValue = maxValue;
		if (this.maxValue != 0) {
			long tempValue = currentValue;
			numberInput.setText(String.valueOf(maxValue));
			numberInput.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			int width = numberInput.getMeasuredWidth();
			int height = numberInput.getMeasuredHeight();
			if (width > 0 && height > 0) {
				ViewGroup.LayoutParams textViewLayoutParams = numberInput
						.getLayoutParams();
				textViewLayoutParams.width = width;
				textViewLayoutParams.height = height;
				numberInput.setLayoutParams(textViewLayoutParams);
			}
			numberInput.setText(String.valueOf(tempValue));
			seekBar.setMaxLong(maxValue);

			if (maxValue == 1) {
				maxIsOne = true;
			}
		}
	}

	/**
	 * Cuts the cap to maxValue (500 with maxValue 200 becomes 200), and clears the field before
	 * storing it; the watcher reads "" as 0, so the value drops to 0 whatever the new cap is.
	 */
	public void setActualMaxValue(long actualMaxValue) {
		actualMaxSet = true;
		if (actualMaxValue > this.maxValue) {
			actualMaxValue = this.maxValue;
		}
		if (actualMaxValue == 1) {
			maxIsOne = true;
		}
		numberInput.setText("");
		this.actualMaxValue = actualMaxValue;
	}

	/**
	 * Same cap handling as setActualMaxValue, but keeps the current value where it fits: with
	 * currentValue 80 and a new cap of 50, the field and bar become 50.
	 */
	public void setActualMaxValueWithCurrent(long actualMaxValue) {
		actualMaxSet = true;
		if (actualMaxValue > this.maxValue) {
			actualMaxValue = this.maxValue;
		}
		if (actualMaxValue == 1) {
			maxIsOne = true;
		}
		// Rewriting the current value makes the watcher re-clamp it against the new bound,
		// which is stored first.
		this.actualMaxValue = actualMaxValue;
		numberInput.setText(String.valueOf(currentValue));
	}

	public long getMaxValue() {
		return maxValue;
	}

	public long getActualMaxValue() {
		return actualMaxValue;
	}

	/**
	 * Reads from the bar, so above Integer.MAX_VALUE the result carries the bar's scaling rounding
	 * rather than matching currentValue exactly.
	 */
	public long getValue() {
		return seekBar.getProgressLong();
	}

	/**
	 * valueSet is raised before the write so the watcher sees it; the explicit bar update still
	 * moves the bar when the text equals currentValue and the watcher skips it.
	 */
	public void setValue(long value) {
		valueSet = true;
		numberInput.setText(String.valueOf(value));
		seekBar.setProgressLong(value);
	}

	public void setOnSliderValueChangedListener(
			OnSliderValueChangedListener valueChangedListener) {
		this.valueChangedListener = valueChangedListener;
	}

	public void setGetSliderInstanceOnAction(SliderActionListener listener) {
		this.actionListener = listener;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		seekBar.setEnabled(enabled);
		numberInput.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Unlike setEnabled, this resets the field to 0 and switches its click, focus and activated
	 * states, leaving the field's own enabled flag as it was.
	 */
	public void setEnabledSeekBar(boolean enabled) {
		seekBar.setEnabled(enabled);
		numberInput.setText("0");
		numberInput.setClickable(enabled);
		numberInput.setLongClickable(enabled);
		numberInput.setFocusable(enabled);
		numberInput.setFocusableInTouchMode(enabled);
		numberInput.setActivated(enabled);
		super.setEnabled(enabled);
	}

	public EditText getNumberInput() {
		return numberInput;
	}

	public interface OnSliderValueChangedListener {
		void onValueChanged();
	}

	public interface SliderActionListener {
	}

	final class InputTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		/**
		 * Each setText in here re-enters this method with the corrected text before the outer call
		 * continues, so the inner call stores and notifies, and the outer one then finds
		 * currentValue already equal.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			String newTextNumber = s.toString();
			long parsedAmount = 0;
			try {
				if ("".equals(newTextNumber)) {
					parsedAmount = 0;
				} else if (newTextNumber.matches("0.*")
						&& newTextNumber.length() > 1) {
					// Strips one leading zero per pass: "05" becomes "5"; "007" becomes "07",
					// whose re-entry strips it to "7".
					newTextNumber = newTextNumber.substring(1);
					numberInput.setText(newTextNumber);
					parsedAmount = Long.parseLong(newTextNumber);
				} else {
					parsedAmount = Long.parseLong(newTextNumber);
				}
			} catch (NumberFormatException ex) {
				// Text that does not parse as a long, such as more digits than a long holds, falls
				// back to the effective cap.
				long textViewValue;
				if (actualMaxValue == -1) {
					textViewValue = maxValue;
				} else {
					textViewValue = actualMaxValue;
				}
				parsedAmount = textViewValue;
				numberInput.setText(String.valueOf(textViewValue));
				ex.printStackTrace();
			}
			// Ensure the new value is within bounds
			if (actualMaxValue == -1) {
				// Example: maxValue 100, no actual cap, input "250" gives 100, written back into
				// the field.
				if (parsedAmount > maxValue) {
					parsedAmount = maxValue;
					numberInput.setText(String.valueOf(parsedAmount));
				}
			} else {
				if (parsedAmount > actualMaxValue) {
					parsedAmount = actualMaxValue;
					numberInput.setText(String.valueOf(parsedAmount));
				}
			}
			if (currentValue != parsedAmount) {
				currentValue = parsedAmount;
				seekBar.setProgressLong(parsedAmount);
				if (valueChangedListener != null) {
					valueChangedListener.onValueChanged();
				}
				// Leaves both flags false in every case once the value they marked has been
				// applied.
				if (actionListener == null || actualMaxSet || valueSet) {
					actualMaxSet = false;
					valueSet = false;
				}
			}
			// Keeps the caret at the end after any rewrite of the text.
			numberInput.setSelection(numberInput.getText().length());
		}
	}

	public final class SliderSeekBarListener implements
			LongSeekBar.LongSeekBarChangeListener {

		@Override
		public void onProgressChanged2(LongSeekBar seekBar, long progress,
				boolean fromUser) {
			// Pushes the bar back to the actual cap; that programmatic set calls back with
			// fromUser false, so it writes no text.
			if (actualMaxValue != -1 && progress > actualMaxValue) {
				seekBar.setProgressLong(actualMaxValue);
				progress = actualMaxValue;
			}
			if (fromUser) {
				// On devices flagged by DeviceUtil, a thumb whose right bound reaches the bar's
				// getRight() snaps the value to the effective cap.
				if (forceMaxOnThumb && DeviceUtil.needsThumbMaxFix()
						&& seekBar.getThumb().getBounds().right >= seekBar
								.getRight()) {
					progress = actualMaxValue == -1 ? maxValue : actualMaxValue;
				}
				// Only user drags write text, and the watcher then stores and notifies; its own
				// bar update comes back with fromUser false, which ends the loop.
				numberInput.setText(String.valueOf(progress));
			}
		}

		@Override
		public void onStartTrackingTouch2(LongSeekBar seekBar) {
			// With an effective cap of 1, touching the bar toggles between 0 and 1 instead of
			// needing a drag.
			if (maxIsOne) {
				long max;
				if (actualMaxValue == -1) {
					max = maxValue;
				} else {
					max = actualMaxValue;
				}
				if (max == 1) {
					long progress = seekBar.getProgressLong();
					if (progress == max) {
						seekBar.setProgressLong(0L);
						progress = 0L;
					} else {
						seekBar.setProgressLong(1L);
						progress = 1L;
					}
					numberInput.setText(String.valueOf(progress));
				}
			}
			// Hides the soft keyboard as soon as dragging starts.
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (numberInput != null) {
				imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
			}
			if (actionListener == null || actualMaxSet || valueSet) {
				actualMaxSet = false;
				valueSet = false;
			}
		}

	}

	public void setShouldForceMaxOnThumb(boolean value) {
		this.forceMaxOnThumb = value;
	}
}
