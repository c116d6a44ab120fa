/*
 * Shows one general skill's image and description and, unless percentage mode is on, two
 * single-choice lists built from the skill's talent and level maps. newInstance puts the button
 * and title settings into the argument bundle but sets the skill, model, image and mode directly
 * on the instance, and onContentReady reads those fields to build the content. Each list is backed
 * by a TalentListAdapter that tracks its selected key, and getExtras reads both adapters to return
 * the chosen keys.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.TreeMap;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class TalentLevelDialog extends ButtonDialog{
	
	private SimulatorEntity.GeneralSkill skill;
	private SkillsModel skillsModel;
	private Bitmap skillImage;
	private boolean percentageMode;
	
	/**
	 * Both stay null in percentage mode, because onContentReady creates them only when the lists
	 * are shown; getExtras then leaves both keys out.
	 */
	private TalentListAdapter talentAdapter;
	private TalentListAdapter levelAdapter;

	/**
	 * @param skill skill to display
	 */
	public static TalentLevelDialog newInstance(SimulatorEntity.GeneralSkill skill, SkillsModel skillsModel, Bitmap image, boolean percentage)
	{
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.attack_select);
		args.putBoolean("positive_bnt",true);
		args.putString("title_txt",skill.name);
		args.putInt("layout_r_id_scrollable", R.layout.simulator_talent_and_level_dialog);
		
		TalentLevelDialog dialog = DialogFactory.createDialogOfClass(TalentLevelDialog.class, args, null);	
		dialog.skill = skill;
		dialog.skillsModel = skillsModel;
		dialog.skillImage = image;
		dialog.percentageMode = percentage;

		return dialog;
	}

	@Override
	public final void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		// Opens the dialog with the soft keyboard hidden; the dialog and its window may be absent,
		// so each is checked for null.
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		}
	}

	@Override
	public Bundle getExtras() {
		Bundle b = new Bundle();
		if (talentAdapter != null) {
			b.putString("selected_talent_key",talentAdapter.selectedKey);
		}
		if (levelAdapter != null) {
			b.putString("selected_level_key",levelAdapter.selectedKey);
		}
		return b;
	}


	@Override
	public void onContentReady(View contentView){
		super.onContentReady(contentView);
		((ImageView)contentView.findViewById(R.id.image)).setImageBitmap(skillImage);
		((TextView)contentView.findViewById(R.id.description)).setText(skill.description);



		if (percentageMode) {
			((LinearLayout)contentView.findViewById(R.id.bottom_group)).setVisibility(View.GONE);
		} else {
			ListView list = (ListView)contentView.findViewById(R.id.list_talents);
			// Seeds a "0" entry worth 0 before copying talentInfo, so a "0" key in talentInfo
			// overwrites that value. TreeMap sorts keys as strings, so "10" lists before "2".
			TreeMap<String,Integer> items = new TreeMap<String, Integer>();
			items.put("0",0);
			items.putAll(skill.talentInfo);
			// Starts with the model's stored talent selected; labels follow
			// skillsModel.isPercentage, not the dialog's percentageMode flag.
			talentAdapter = new TalentListAdapter(getContext(),items,skillsModel.selectedTalentInfo,skillsModel.isPercentage);
			list.setAdapter(talentAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int i, long k) {
					talentAdapter.selectItem(i);
				}
			});

			list = (ListView)contentView.findViewById(R.id.list_levels);
			items = new TreeMap<String, Integer>();
			items.putAll(skill.levels);
			levelAdapter = new TalentListAdapter(getContext(),items,skillsModel.selectedLevel,skillsModel.isPercentage);
			list.setAdapter(levelAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int i, long k) {
					levelAdapter.selectItem(i);
				}
			});
		}
	}

	/**
	 * Lists the keys of a sorted map, shows each key's value as a plain or percent number, and
	 * marks the key equal to selectedKey with a radio image; if selectedKey matches no key, no row
	 * is marked.
	 */
	static final class TalentListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private TreeMap<String,Integer> items;
		private boolean percentage;
		String selectedKey;

		public TalentListAdapter(Context context, TreeMap<String,Integer> _items, String selected, boolean percentage) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.selectedKey = selected;
			this.percentage = percentage;
			this.items = items = _items;
		}

		@Override
		public int getCount() {
			if (items == null) return 0;
			return items.size();
		}
		@Override
		public Object getItem(final int position) {
			// A position maps to the key at that index in the map's sorted key order, the same
			// order selectItem uses.
			return items.keySet().toArray()[position];
		}
		@Override
		public long getItemId(final int position) {
			// Every row reports id 0; the click listeners work from the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			view = (convertView == null) ?
					(this.inflater.inflate(R.layout.simulator_choose_param_item, parent, false))
					: (convertView);
			String key = (String)getItem(position);

			ImageView radio = (ImageView)view.findViewById(R.id.radio_button);
			// Compares against the current selection, so redrawing after notifyDataSetChanged
			// moves the radio mark.
			if (key.equals(selectedKey)) {
				radio.setBackgroundResource(R.drawable.img_radio_button_selected);
			} else {
				radio.setBackgroundResource(R.drawable.img_radio_button);
			}

			TextView tV = (TextView) view.findViewById(R.id.name);
			int value = items.get(key);
			// With percentage on, a value of 15 shows as "15%", otherwise as "15".
			tV.setText(percentage?LocaleUtil.format("%d%%",value):LocaleUtil.format("%d",value));
			return view;
		}

		public void selectItem(int index) {
			// Picks the key by position and redraws all rows; map keys are unique, so only the new
			// key shows as selected.
			selectedKey = (String) items.keySet().toArray()[index];
			notifyDataSetChanged();
		}

	}

}
