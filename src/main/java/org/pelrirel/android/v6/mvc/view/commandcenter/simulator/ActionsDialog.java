/*
 * A dialog that lists simulator actions as radio rows and returns the chosen action's id.
 * newInstance keeps the ActionItem list on the fragment and also flattens it into two parallel int
 * arrays in the arguments. onCreate rebuilds the list from those arrays when the field is empty,
 * as it is after the system recreates the fragment. chosenIndex is the only selection state: the
 * list click sets it, onSaveInstanceState saves it, onContentReady gives it to the adapter, and
 * getExtras turns it into an action id.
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

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.kingdomsonline.android.cafebazaar.R;

public class ActionsDialog extends ButtonDialog {

	private List<ActionItem> actions;
	/**
	 * An index into actions, or -1 while nothing is chosen.
	 */
	private int chosenIndex;

	public static ActionsDialog newInstance(List<ActionItem> actions) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.attack_select);
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.simulator_actions);
		args.putInt("layout_r_id_scrollable", R.layout.simulator_actions_dialog);
		if (actions != null) {
			// Index i of both arrays describes the same action, so items (name 10, id 7) and (name
			// 11, id 9) become name ids [10,11] and action ids [7,9].
			int[] nameResIds = new int[actions.size()];
			int[] actionIds = new int[actions.size()];
			for (int i = 0; i < actions.size(); i++) {
				nameResIds[i] = actions.get(i).nameResId;
				actionIds[i] = actions.get(i).actionId;
			}
			args.putIntArray("action_name_res_ids", nameResIds);
			args.putIntArray("action_ids", actionIds);
		}
		// A null list puts no arrays in the arguments, so onCreate finds nothing to rebuild and
		// the adapter shows zero rows.
		ActionsDialog fragment = DialogFactory.createDialogOfClass(ActionsDialog.class, args, null);
		// The list is stored on the fragment field and also in the Bundle args for recreation.
		fragment.actions = actions;
		fragment.chosenIndex = -1;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Rebuilds only when newInstance did not set the field. Pairs are read up to the shorter
		// array, so if the lengths differ the extra entries are dropped.
		if (actions == null && args != null) {
			int[] nameResIds = args.getIntArray("action_name_res_ids");
			int[] actionIds = args.getIntArray("action_ids");
			if (nameResIds != null && actionIds != null) {
				actions = new ArrayList<ActionItem>();
				for (int i = 0; i < nameResIds.length && i < actionIds.length; i++) {
					actions.add(new ActionItem(nameResIds[i], actionIds[i]));
				}
			}
		}
		// A restored index replaces the -1 set by newInstance.
		if (savedInstanceState != null) {
			chosenIndex = savedInstanceState.getInt("chosen_index", -1);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("chosen_index", chosenIndex);
	}

	@Override
	public void onContentReady(final View view) {
		super.onContentReady(view);
		ListView listActions = (ListView) view.findViewById(R.id.list_actions);
		final ActionsAdapter adapter = new ActionsAdapter(getContext(), actions);
		// Restores the radio mark after recreation, before the list draws.
		adapter.selectedPosition = chosenIndex;
		listActions.setAdapter(adapter);
		listActions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.selectedPosition = position;
				adapter.items = actions;
				adapter.notifyDataSetChanged();
				// Also stored on the dialog so that getExtras and onSaveInstanceState see the
				// choice.
				chosenIndex = position;
			}
		});
	}

	@Override
	public Bundle getExtras() {
		Bundle bundle = new Bundle();
		if (chosenIndex < 0) {
			// A value of -1 under this key means no action was chosen.
			bundle.putInt("choosen_action", -1);
		} else {
			bundle.putInt("choosen_action", actions.get(chosenIndex).actionId);
		}
		return bundle;
	}

	public static final class ActionItem {

		int nameResId;
		int actionId;

		public ActionItem(int nameResId, int actionId) {
			this.nameResId = nameResId;
			this.actionId = actionId;
		}

	}
	
	/**
	 * Draws the row at selectedPosition with the filled radio image and every other row with the
	 * empty one. selectedPosition starts at -1, so no row is marked at first.
	 */
	static final class ActionsAdapter extends BaseAdapter {

		List<ActionItem> items;
		int selectedPosition;
		private LayoutInflater inflater;

		public ActionsAdapter(Context context, List<ActionItem> items) {
			this.items = items;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			selectedPosition = -1;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.simulator_actions_item,
						parent, false);
			}
			ImageView radioButton = (ImageView) convertView.findViewById(R.id.radio_button);
			if (position == selectedPosition) {
				radioButton.setBackgroundResource(R.drawable.img_radio_button_selected);
			} else {
				radioButton.setBackgroundResource(R.drawable.img_radio_button);
			}
			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(((ActionItem) getItem(position)).nameResId);
			return convertView;
		}
	}
}
