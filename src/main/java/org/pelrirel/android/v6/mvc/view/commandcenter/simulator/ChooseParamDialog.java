/*
 * A dialog that shows one simulator parameter's image and its possible values as radio rows, then
 * writes the chosen value's level back into the ParametersModel. The selection is the isEnabled
 * flag on the SimulatorOption items. The adapter starts at the first enabled item, each tap moves
 * the flag from the old row to the new one, and getExtras reads the row at selectedPosition. The
 * values list and the model are held only in fields and are changed in place.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SimulatorOption;
import org.kingdomsonline.android.cafebazaar.R;

public class ChooseParamDialog extends ButtonDialog {

	private List<SimulatorOption> values;
	/**
	 * getExtras changes this object, so the caller sees the chosen level on the same instance it
	 * passed in.
	 */
	private ParametersModel param;
	private int imageResId;
	private ParamValuesAdapter adapter;

	public static ChooseParamDialog newInstance(ParametersModel param, int imageResId,
			List<SimulatorOption> values) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.attack_select);
		args.putBoolean("positive_bnt", true);
		// The title is the parameter's own name rather than a string resource id.
		args.putString("title_txt", param.name);
		args.putInt("layout_r_id_scrollable", R.layout.simulator_choose_param_value_dialog);
		ChooseParamDialog fragment = DialogFactory.createDialogOfClass(ChooseParamDialog.class, args, null);
		fragment.param = param;
		fragment.imageResId = imageResId;
		fragment.values = values;
		return fragment;
	}

	@Override
	public void onContentReady(final View view) {
		super.onContentReady(view);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		image.setImageResource(imageResId);

		ListView listValues = (ListView) view.findViewById(R.id.list_values);
		adapter = new ParamValuesAdapter(getContext(), values);
		listValues.setAdapter(adapter);
		listValues.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears the old row before marking the new one. As a result, a list that starts
				// with one enabled item, or none, ends up with exactly one enabled row.
				SimulatorOption current = (SimulatorOption) adapter.getItem(adapter.selectedPosition);
				current.isEnabled = false;

				adapter.selectedPosition = position;
				current = (SimulatorOption) adapter.getItem(adapter.selectedPosition);
				current.isEnabled = true;

				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public Bundle getExtras() {
		// Reads the adapter's position rather than scanning the isEnabled flags.
		ParamValuesAdapter adapter = this.adapter;
		SimulatorOption selected = adapter.selectedPosition == -1 ? null : adapter.values
				.get(adapter.selectedPosition);
		if (selected != null) {
			// Only the level is written into the model. The returned extras come from the base
			// dialog unchanged.
			param.selectedValue = selected.level;
		}
		return super.getExtras();
	}
	
	static final class ParamValuesAdapter extends BaseAdapter {

		int selectedPosition;
		List<SimulatorOption> values;
		private LayoutInflater inflater;

		public ParamValuesAdapter(Context context, List<SimulatorOption> values) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.values = values;
			selectedPosition = findSelectedIndex(values);
		}

		/**
		 * Returns the first enabled index, or 0 when no item is enabled, so the first row is the
		 * default. Example: flags {false,true,true} give 1, and {false,false} give 0, as does an
		 * empty list.
		 */
		private static int findSelectedIndex(List<SimulatorOption> paramValues) {
			int result = 0;
			for (int i = 0; i < paramValues.size(); i++) {
				if (paramValues.get(i).isEnabled) {
					result = i;
					break;
				}
			}
			return result;
		}

		@Override
		public int getCount() {
			return values == null ? 0 : values.size();
		}

		@Override
		public Object getItem(int position) {
			return values.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.simulator_choose_param_item,
						parent, false);
			}
			SimulatorOption item = (SimulatorOption) getItem(position);
			ImageView radioButton = (ImageView) convertView.findViewById(R.id.radio_button);
			// The radio image follows isEnabled rather than selectedPosition, and the click
			// handler keeps the two in step.
			if (item.isEnabled) {
				radioButton.setBackgroundResource(R.drawable.img_radio_button_selected);
			} else {
				radioButton.setBackgroundResource(R.drawable.img_radio_button);
			}
			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(((SimulatorOption)getItem(position)).label);
			return convertView;
		}
	}
}
