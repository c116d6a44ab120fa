/*
 * Shows a dialog where the user picks a portrait from one of two component arrays, switched by a
 * male tab and a female tab, and reports the choice back through getExtras. newInstance builds the
 * dialog from a bundle of button, title and layout settings, then stores the arrays, the current
 * avatar and the gender in fields. onContentReady binds the views and opens the tab that matches
 * the given gender, and each tab switch rebuilds the grid adapter through loadAvatars. Tapping a
 * cell toggles the adapter's selection by name and copies it, together with that tab's gender,
 * into selectedAvatar and selectedGender, which getExtras later packs.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity.PersonalityComponent;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class AvatarSelectDialog extends ButtonDialog {
	private GridView avatarGrid;
	private GreatManEntity.PersonalityComponent[] maleComponents;
	private GreatManEntity.PersonalityComponent[] femaleComponents;
	private ImageView maleDivider;
	private ImageView femaleDivider;
	private IOButton maleButton;
	private IOButton femaleButton;
	/**
	 * Current pick, where null means none; in that case getExtras returns an empty bundle.
	 */
	private GreatManEntity.PersonalityComponent selectedAvatar;
	private AvatarAdapter avatarAdapter;

	private int selectedGender;
	/**
	 * Gender of the tab now shown; it is copied into selectedGender only when a grid cell is
	 * tapped, so switching tabs alone does not change the reported gender.
	 */
	private int pendingGender;

	/**
	 * Static AvatarDialog factory
	 */

	 public static AvatarSelectDialog newInstance(
			 GreatManEntity.PersonalityComponent[] maleArray,
			 GreatManEntity.PersonalityComponent[] femaleArray,
			 GreatManEntity.PersonalityComponent selAvatar,
			 int gender) {
		 Bundle dialogExtras = new Bundle();
		 dialogExtras.putInt("positive_bnt_txt_id", R.string.temple_selected);
		 dialogExtras.putBoolean("positive_bnt", true);
		 dialogExtras.putInt("title_txt_id", R.string.choose_avatar);
         dialogExtras.putInt("layout_r_id_scrollable", R.layout.select_greateman_avatar);

		 AvatarSelectDialog useGreatPersonDialog = DialogFactory
				 .createDialogOfClass(
						 AvatarSelectDialog.class, dialogExtras,
						 null);

		 // The arrays and the initial choice go into fields rather than the arguments bundle, so
		 // they must be assigned here before the dialog is shown and onContentReady reads them.
		 useGreatPersonDialog.femaleComponents = femaleArray;
		 useGreatPersonDialog.maleComponents = maleArray;
		 useGreatPersonDialog.selectedAvatar = selAvatar;
		 useGreatPersonDialog.selectedGender = gender;

		 return useGreatPersonDialog;
	 }

	@Override
	public void onContentReady(View rootView) {
		super.onContentReady(rootView);


		maleDivider = (ImageView) rootView.findViewById(R.id.male_button_divider);
		femaleDivider = (ImageView) rootView.findViewById(R.id.female_button_divider);

		maleButton = (IOButton) rootView.findViewById(R.id.male_button);
		maleButton.setSkipAnimation(true);
		maleButton.setOnClickListener(this);
		femaleButton = (IOButton) rootView.findViewById(R.id.female_button);
		femaleButton.setSkipAnimation(true);
		femaleButton.setOnClickListener(this);

		avatarGrid = (GridView)rootView.findViewById(R.id.avatars_grid_view);
		// Only genderFemale opens the female tab; any other value, including 0, falls through to
		// the male tab.
		if(selectedGender == CreateGreatManView.genderFemale){
            setGenderSelected(maleButton, maleDivider, false);
            setGenderSelected(femaleButton, femaleDivider, true);
			loadAvatars(false);
		}
		else{
            setGenderSelected(maleButton, maleDivider, true);
            setGenderSelected(femaleButton, femaleDivider, false);
			loadAvatars(true);
		}
	}

	@Override
	public void onClick(View v) {
		// The gender buttons' clicks arrive here because the dialog registered itself as their
		// listener; any other id goes to ButtonDialog's own handling.
		switch (v.getId()) {
			case R.id.female_button:
				soundFx.playSound();
                setGenderSelected(maleButton, maleDivider, false);
                setGenderSelected(femaleButton, femaleDivider, true);

				loadAvatars(false);
				break;
			case R.id.male_button:
				soundFx.playSound();

                setGenderSelected(maleButton, maleDivider, true);
                setGenderSelected(femaleButton, femaleDivider, false);

				loadAvatars(true);
				break;
			default:
				super.onClick(v);
		}
	}

	private void loadAvatars(boolean isMale) {
		// A fresh adapter is built on every call and is handed selectedAvatar, so a pick stays
		// highlighted on the other tab if a component there has the same name.
		GreatManEntity.PersonalityComponent[] components = isMale ? maleComponents : femaleComponents;
		pendingGender = isMale ? CreateGreatManView.genderMale : CreateGreatManView.genderFemale;
		avatarAdapter = new AvatarAdapter(getContext(), components, selectedAvatar);
		avatarGrid.setAdapter(avatarAdapter);
		avatarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public final void onItemClick(AdapterView<?> parent,
										  View view, int position, long id) {
				AvatarAdapter adapter = avatarAdapter;
				// The pick is matched by name, not by identity: tapping the highlighted cell
				// clears it, and tapping any other cell replaces it.
				PersonalityComponent component = (PersonalityComponent) adapter.getItem(position);
				// unselect if tapping the same.
				if (adapter.selectedComponent != null && adapter.selectedComponent.name.equals(component.name)) {
					adapter.selectedComponent = null;
				} else {
					adapter.selectedComponent = component;
				}
				adapter.notifyDataSetChanged();
				// The gender is committed together with the avatar, even when the tap cleared it.
				// For example, open on male, switch to female and tap a face, and getExtras
				// reports genderFemale.
				selectedAvatar = avatarAdapter.selectedComponent;
				selectedGender = pendingGender;
			}});
	}

	/**
	 * The selected tab's button is disabled, so tapping an already open tab does nothing, and its
	 * divider is hidden; the other button is re-enabled and its divider shown.
	 */
	private void setGenderSelected(IOButton button, ImageView divider, boolean selected){
		if (selected) {
			button.setTextColor(getResources().getColor(R.color.TextColorWhite));
			button.setEnabled(false);
            divider.setVisibility(View.INVISIBLE);
		} else {
			button.setTextColor(getResources().getColor(R.color.TextColorVillageMenus));
			button.setEnabled(true);
            divider.setVisibility(View.VISIBLE);
		}
	}

	static final class AvatarAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private PersonalityComponent[] components;
		PersonalityComponent selectedComponent;

		public AvatarAdapter(Context context, GreatManEntity.PersonalityComponent[] components, GreatManEntity.PersonalityComponent selectedComponent) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.components = components;
			this.context = context;
			this.selectedComponent = selectedComponent;
		}


		@Override
		public final int getCount() {
			// A null array gives an empty grid instead of throwing.
			if (components == null) {
				return 0;
			}
			return components.length;
		}

		@Override
		public final Object getItem(int position) {
			return components[position];
		}

		@Override
		public final long getItemId(int position) {
			// Every item reports id 0; clicks are resolved by position through getItem.
			return 0;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Cells are recycled, so the code below sets the image, scale and alpha on every call
			// rather than relying on the inflated defaults.
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.select_great_man_avatar_item, parent, false);
			}

			PersonalityComponent component = (PersonalityComponent) getItem(position);
			ImageView avatarImage = (ImageView) view.findViewById(R.id.unit_image);
			String backgroundShortcut = component.name;
			// The path is the great-people base path followed directly by the component name, with
			// no separator added here.
			String filePath = LocaleUtil.format("%s%s", ImageUtil.getGreatPeopleBasePath(), backgroundShortcut);
			Drawable d = ImageUtil.getBitmapDrawable(context, filePath);
			avatarImage.setImageDrawable(d);
			boolean isSelected = selectedComponent != null && selectedComponent.name.equals(component.name);
			// A selected cell is enlarged by 12 percent and dimmed to 60 percent opacity; the else
			// branch restores 1 so that a recycled cell loses an earlier highlight.
			if (isSelected) {
				avatarImage.setScaleX(1.12f);
				avatarImage.setScaleY(1.12f);
				avatarImage.setAlpha(0.6f);
			} else {
				avatarImage.setAlpha(1f);
				avatarImage.setScaleX(1f);
				avatarImage.setScaleY(1f);
			}


			return view;
		}
	}

	@Override
	public final Bundle getExtras() {
		Bundle extras = new Bundle();
		// Both keys are written only when there is an avatar; callers test for "result_avatar" to
		// tell a pick from no pick.
		if (selectedAvatar != null) {
			extras.putSerializable("result_avatar", selectedAvatar);
			extras.putInt("result_gender", selectedGender);
		}
		return extras;
	}
}
