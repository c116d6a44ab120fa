/*
 * TextWatcher that keeps an editable's integer text between minValue and maxValue by rewriting it
 * after each change. For example, with maxValue 100, typing 150 turns the text into 100.
 */
package org.pelrirel.android.v6.custom.watcher;

import android.text.Editable;
import android.text.TextWatcher;

public final class IntegerRangeWatcher implements TextWatcher {
	public int minValue = 0;
	public int maxValue;
	/**
	 * Set while rewriting, because clear and append fire afterTextChanged again; the nested call
	 * then returns at once.
	 */
	private boolean updating;

	public IntegerRangeWatcher(int maxValue) {
		this.maxValue = maxValue;
		updating = false;
	}

	/**
	 * With maxValue 0, any positive number is rewritten to 0.
	 */
	public IntegerRangeWatcher() {
		this(0);
	}
	

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!updating) {
			updating = true;
			int counts = 0;
			try {
				// Digits too large for an int are clamped; other text that does not parse counts
				// as 0, so it is only replaced when 0 is below minValue.
				counts = Integer.parseInt(s.toString());
			} catch (NumberFormatException e) {
				String text = s.toString();
				if (text.matches("[+]?\\d+")) {
					counts = maxValue;
					s.clear();
					s.append(String.format("%d", maxValue));
				} else if (text.matches("-\\d+")) {
					counts = minValue;
					s.clear();
					s.append(String.format("%d", minValue));
				}
			}
			// Also rewrites values that did parse but lie outside the range; for example, -5 with
			// minValue 0 becomes 0.
			if (counts > maxValue) {
				s.clear();
				s.append(String.format("%d", maxValue));
			} else if (counts < minValue) {
				s.clear();
				s.append(String.format("%d", minValue));
			}
			updating = false;
		}
	}

}
