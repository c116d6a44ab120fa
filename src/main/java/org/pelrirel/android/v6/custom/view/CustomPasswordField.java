/*
 * A vertical layout built in code: a password field above a row that holds a show-password check
 * box and its label. The check box switches the field between masked and plain text. updateLayout
 * orders that row and sets its margins and gravity from LocaleUtil.rtl. It runs once in the
 * constructor and again whenever onLocaleChanged is called. The child views are public fields for
 * direct access. The password and text-size methods delegate to them.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class CustomPasswordField extends LinearLayout implements PelriRelV6App.LocaleListener {

	public EditTextCustomBackButton passwordField;

	private LinearLayout checkBoxContainer;
	public CheckBox showPasswordCheckBox;
	public TextView showPasswordLabel;

	public CustomPasswordField(Context context) {
		this(context, null);
	}

	public CustomPasswordField(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		passwordField = new EditTextCustomBackButton(context);
		LayoutParams params;
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		passwordField.setLayoutParams(params);
		Resources resources = context.getResources();
		// The same padding goes on all four sides of the field.
		int paddingPixelSize =

		resources.getDimensionPixelOffset(R.dimen.custom_input_field_padding);

		passwordField.setBackgroundResource(R.drawable.inputfield2);
		passwordField.setEms(10);
		passwordField.setSingleLine();
        // setFilters replaces any existing filters. The single length filter caps the input at 20
        // characters, so typed or pasted text past that is cut.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(20);
        passwordField.setFilters(filterArray);
		// Starts masked, which matches the unchecked check box below.
		passwordField
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordField.setPadding(paddingPixelSize, paddingPixelSize,
				paddingPixelSize, paddingPixelSize);

		checkBoxContainer = new LinearLayout(context);
		checkBoxContainer.setOrientation(HORIZONTAL);
		showPasswordCheckBox = new CheckBox(context);
		// Installed before setChecked(false). Since a new check box is already unchecked, that
		// call changes nothing and the listener does not run.
		showPasswordCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							passwordField
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
						} else {
							passwordField
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						}
						// After each switch the cursor is put after the last character.
						passwordField.setSelection(passwordField.getText()
								.length());
					}
				});
		showPasswordCheckBox.setChecked(false);
		showPasswordLabel = new TextView(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		showPasswordLabel.setLayoutParams(params);
		showPasswordLabel.setText(R.string.lable_show_password);
		// Only one store configuration gets the login theme colour. Every other store keeps the
		// default label colour.
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.JOY_GAME)) {
			showPasswordLabel.setTextColor(getResources()
					.getColor(R.color.LoginThemeTextColor));
		}
		// The field comes first, then the row. The row's check box and label are added in
		// updateLayout, not here.
		addView(passwordField);
		addView(checkBoxContainer);
		updateLayout();
	}

	// Arranges the check box and its label for the current layout direction
	private void updateLayout() {
		Resources res = getResources();
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		// The gap goes on the side of the check box that faces the label: right in left-to-right,
		// left in right-to-left. A fresh params object each call stops a margin from the other
		// direction lingering after a locale change.
		if (!LocaleUtil.rtl) {
			params.rightMargin = res
					.getDimensionPixelOffset(R.dimen.password_field_cb_margin_left);
		} else {
			params.leftMargin = res
					.getDimensionPixelOffset(R.dimen.password_field_cb_margin_left);
		}
		showPasswordCheckBox.setLayoutParams(params);

		// Text lines up on the reading start side.
		passwordField.setGravity((LocaleUtil.rtl ? Gravity.RIGHT
				: Gravity.LEFT)
				| Gravity.CENTER_VERTICAL);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The row hugs the start side and is indented there by the same dimension, used even for
		// the right margin.
		params.gravity = LocaleUtil.rtl ? Gravity.RIGHT : Gravity.LEFT;
		params.topMargin = res
				.getDimensionPixelOffset(R.dimen.password_field_cb_margin_top);
		if (!LocaleUtil.rtl) {
			params.leftMargin = res
					.getDimensionPixelOffset(R.dimen.password_field_cb_margin_left);
		} else {
			params.rightMargin = res
					.getDimensionPixelOffset(R.dimen.password_field_cb_margin_left);
		}
		checkBoxContainer.setLayoutParams(params);

		// Clearing first is required. Re-adding a view that already has a parent throws
		// IllegalStateException, and the two children are re-added in the new order.
		checkBoxContainer.removeAllViews();
		if (!LocaleUtil.rtl) {
			checkBoxContainer.addView(showPasswordCheckBox);
			checkBoxContainer.addView(showPasswordLabel);
		} else {
			checkBoxContainer.addView(showPasswordLabel);
			checkBoxContainer.addView(showPasswordCheckBox);
		}
	}

	public void setPasswordHidden(boolean isHidden) {
		// Inverted: true unchecks the box, which masks the field. The listener runs only if the
		// state actually changes.
		showPasswordCheckBox.setChecked(!isHidden);
	}

	public Editable getPassword() {
		// Returns the field's live Editable, so editing it changes the field.
		return passwordField.getText();
	}

	public void setPassword(CharSequence password) {
		passwordField.setText(password);
	}

	public void setTextSize(float size) {
		passwordField.setTextSize(size);
		// The label gets 80% of the size, e.g. 20 gives 16.
		showPasswordLabel.setTextSize(size * 0.8f);
	}

	@Override
	public final void onLocaleChanged(Locale newLocale) {
		updateLayout();
		showPasswordLabel.setText(R.string.lable_show_password);
	}
}
