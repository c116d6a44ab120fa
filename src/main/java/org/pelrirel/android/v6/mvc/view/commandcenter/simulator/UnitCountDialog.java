/*
 * Lets the user set a unit's field and garrison counts with an on-screen digit pad while the soft
 * keyboard is kept hidden, after showing the unit's stats. newInstance both sets the fields and
 * stores the unit, image and garrison flag in the arguments, so onContentReady can restore them
 * when the fields are empty. Digit and undo keys edit whichever count field has focus through
 * newButton. The click with id 111 parses both fields into the unit before the base class handles
 * it, and getExtras returns that same unit.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;
import org.kingdomsonline.android.cafebazaar.R;

public class UnitCountDialog extends ButtonDialog{
	
	private UnitModel unit;
	private Bitmap unitImage;
	private EditText fieldInput, garrisonInput;
	private boolean garrisonHidden;

	public static UnitCountDialog newInstance(UnitModel unit, Bitmap image, boolean garrisonHidden)
	{
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.attack_select);
		args.putBoolean("positive_bnt",true);
		args.putString("title_txt",unit.name);
		args.putInt("layout_r_id", R.layout.simulator_unit_set_count_dialog);
		args.putSerializable("unit_model", unit);
		args.putParcelable("unit_image", image);
		args.putBoolean("garrison_hidden", garrisonHidden);

		UnitCountDialog dialog = DialogFactory.createDialogOfClass(UnitCountDialog.class, args, null);
		dialog.unitImage = image;
		dialog.unit = unit;
		dialog.garrisonHidden = garrisonHidden;

		return dialog;
	}

	@Override
	public final void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Sets the divider's top and bottom margins to the dp2 dimension; the cast requires div2
		// to sit inside a LinearLayout.
		LinearLayout.LayoutParams divLayout = (LinearLayout.LayoutParams)((ImageView)view.findViewById(R.id.div2)).getLayoutParams();
		divLayout.topMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
		divLayout.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
		return view;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onContentReady(View contentView){
		super.onContentReady(contentView);

		Bundle args = getArguments();
		// Values set in newInstance are preferred; the argument copies fill them in only when unit
		// is null.
		if (unit == null && args != null) {
			unit = (UnitModel) args.getSerializable("unit_model");
			unitImage = args.getParcelable("unit_image");
			garrisonHidden = args.getBoolean("garrison_hidden");
		}

		// Formats decimals with at most two places and no trailing zeros: 2.0 shows as "2" and
		// 1.256 as "1.26".
		DecimalFormat df = new DecimalFormat("#.##");
		((ImageView)contentView.findViewById(R.id.unit_iv)).setImageBitmap(unitImage);
		((TextView)contentView.findViewById(R.id.attack_tv_amount)).setText(String.format("%d",unit.attack));
		((TextView)contentView.findViewById(R.id.hit_points_tv_amount)).setText(String.format("%d",unit.hitPoints));
		((TextView)contentView.findViewById(R.id.speed_tv_amount)).setText(df.format(unit.speed));
		((TextView)contentView.findViewById(R.id.carrying_tv_amount)).setText(String.format("%d",unit.carryingCapacity));
		((TextView)contentView.findViewById(R.id.pillage_tv_amount)).setText(df.format(unit.pillageStrength));
		((TextView)contentView.findViewById(R.id.upkeep_tv_amount)).setText(df.format(unit.upkeep));

		garrisonInput = (EditText)contentView.findViewById(R.id.garrison_army_et);

		if (!garrisonHidden) {
			garrisonInput.setText(String.valueOf(unit.garrisonCount));
			garrisonInput.setOnTouchListener(new View.OnTouchListener() {
				// Passes the touch to the field's own handler so it gains focus and moves the
				// cursor, then hides the keyboard; returning true ends handling of the event
				// there.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.onTouchEvent(event);
					hideKeyboard(v);
					return true;
				}
			});
			hideKeyboard(garrisonInput);
		} else {
			garrisonInput.setVisibility(View.GONE);
			contentView.findViewById(R.id.garrison_army_iv).setVisibility(View.GONE);
			contentView.findViewById(R.id.garrison_army_title).setVisibility(View.GONE);
		}

		fieldInput = (EditText)contentView.findViewById(R.id.field_army_et);
		fieldInput.setText(String.valueOf(unit.fieldCount));
		fieldInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				hideKeyboard(v);
			}
		});
		// The field count gets focus first, so digit keys go to it until the garrison field is
		// touched.
		fieldInput.requestFocus();
		fieldInput.setOnTouchListener(new View.OnTouchListener()  {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.onTouchEvent(event);
				hideKeyboard(v);
				return true;
			}
		});
		hideKeyboard(fieldInput);

		LinearLayout holder = (LinearLayout)contentView.findViewById(R.id.keys_holder);
		// Each child of keys_holder is treated as a row of keys, and every key in every row sends
		// its click to onClick.
		for (int i = 0; i < holder.getChildCount(); i++) {
			ViewGroup layout = (ViewGroup)holder.getChildAt(i);
			for (int j = 0; j < layout.getChildCount(); j++) {
				layout.getChildAt(j).setOnClickListener(this);
			}
		}
	}

	private static void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click plays the sound first, including clicks passed on to the base class.
		soundFx.playSound();
		switch(v.getId()) {
			case R.id.one: newButton(1); break;
			case R.id.two: newButton(2); break;
			case R.id.three: newButton(3); break;
			case R.id.four: newButton(4); break;
			case R.id.five: newButton(5); break;
			case R.id.six: newButton(6); break;
			case R.id.seven: newButton(7); break;
			case R.id.eight: newButton(8); break;
			case R.id.nine: newButton(9); break;
			case R.id.zero: newButton(0); break;
			case R.id.undo: newButton(-1); break;
			// Empty text stores 0, and when the garrison is hidden its count is left unchanged.
			// This case falls through, so the base class still handles the click after the counts
			// are saved.
			case 111:
				//intercept dialog processing
				Editable field = fieldInput.getText();
				if (field != null && !field.toString().equals("")) {
					unit.fieldCount = parseCount( field.toString() );
				} else {
					unit.fieldCount = 0;
				}

				if (!garrisonHidden) {
					Editable garrison = garrisonInput.getText();
					if (garrison != null && !garrison.toString().equals("")) {
						unit.garrisonCount = parseCount(garrison.toString());
					} else {
						unit.garrisonCount = 0;
					}
				}
				//no break
			default :
				//post dialog processing
				super.onClick(v);
		}
	}

	private static int parseCount(String x) {
		int count;
		try {
			// Text that is not a whole number, or that exceeds int range, gives 0; newButton's
			// length cap keeps keyed counts to eight digits, well inside int.
			count = Integer.valueOf(x);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			count = 0;
		}
		return count;
	}

	@Override
	public Bundle getExtras() {
		Bundle b = new Bundle();
		// Returns the unit object itself, carrying any counts stored by the id-111 click.
		b.putSerializable("set_unit_count_result",unit);
		return b;
	}

	private void newButton(int value) {
		EditText target;
		// With the garrison shown, the field input is used if focused, else the garrison input if
		// focused, else the key is ignored; with the garrison hidden the field input always
		// receives it.
		if (!fieldInput.hasFocus() && !garrisonHidden) {
			if (garrisonInput.hasFocus()) {
				target = garrisonInput;
			} else {
				return;
			}
		} else {
			target = fieldInput;
		}
		Editable e = target.getText();
		String set;
		// Digits append: "0" plus 5 becomes "5", and "12" plus 3 becomes "123"; text already eight
		// characters long takes no more.
		if (value>=0) {
			if (e == null) {
				set = "";
			} else {
				String text = e.toString();
				if (text.equals("0")) text = "";
				if(text.length() >= 8) return;
				set = String.format("%s%d", text, value);
			}
			target.setText(set);
			target.setSelection(set.length());
		} else {
			// Undo drops the last character ("123" becomes "12"), turns a single character into
			// "0", and does nothing on empty text.
			if (e != null && e.length() > 0) {
				if (e.length() > 1) {
					CharSequence text = e.toString().subSequence(0, e.length() - 1);
					target.setText(text);
					target.setSelection(text.length());
				} else {
					target.setText("0");
				}
			}
		}
	}
}
