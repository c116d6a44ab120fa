/*
 * Shows a completed expansion: its name, its terrain type, terrain modifiers with green or red
 * values, governor skill bonuses and the first special bonus. onViewReady looks up the views and,
 * outside view mode 0, wires a go-there footer button. refreshContent then fills the views from
 * the model and feeds both lists through one ExpansionItemAdapter. Tapping the button loads the
 * village view for holding types 1 to 5.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.controller.messages2.SocialController;
import org.pelrirel.android.v6.mvc.entity.messages.system.IExpansionItem;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class MessagesSystemExpansionView extends
		BaseViewFragment<MessagesSystemExpansionEntity, SocialController>
		implements View.OnClickListener {
	private ExpandableHeightListView terrainModifiersList;
	private ExpandableHeightListView governorSkillBonusesList;
	private TextView provinceText;
	private TextView terrainTypeText;
	private TextView governorSkillsText;
	private TextView specialBonusTitle;
	private TextView specialBonusDescription;
	private Button goToLocationButton;

	public MessagesSystemExpansionView() {
		// Sets the footer layout when the fragment is constructed, before any of its views exist.
		baseFooterLayout = R.layout.go_there_footer;
	}

	@Override
	public final void onViewReady(View view) {
		PelriRelV6App.getInstance();
		// In view mode 0 the footer is hidden and the button is never looked up, so
		// goToLocationButton stays null and no click listener is set.
		if (PelriRelV6App.getViewMode() == 0) {
			hideFooter();
		} else {
			goToLocationButton = (Button) view
					.findViewById(R.id.go_to_location_btn);
			goToLocationButton.setOnClickListener(this);
			showFooter();
		}

		terrainModifiersList = (ExpandableHeightListView) view
				.findViewById(R.id.expansion_terrain_modifiers);
		// A divider height of zero runs the rows together without separators.
		terrainModifiersList.setDividerHeight(0);

		governorSkillBonusesList = (ExpandableHeightListView) view
				.findViewById(R.id.expansion_governor_skills_bonuses);
		governorSkillBonusesList.setDividerHeight(0);

		provinceText = (TextView) view.findViewById(R.id.expansion_province);
		terrainTypeText = (TextView) view.findViewById(R.id.expansion_terrain_type);
		governorSkillsText = (TextView) view.findViewById(R.id.expansion_governor_skills);
		specialBonusTitle = (TextView) view.findViewById(R.id.special_bonus_title);
		specialBonusDescription = (TextView) view.findViewById(R.id.special_bonus_description);

	}

	@Override
	public final void refreshContent() {
		provinceText.setText(String.format(
				getString(R.string.msg_expansion_building_compleate),
				model.expansionName));

		terrainTypeText.setText(String.format("%s %s", model.terrainType,
				getString(R.string.msg_expansion_terrain)));

		// One renderer serves both lists, and it colors values only for terrain modifier items.
		ExpansionItemAdapter adapter = new ExpansionItemAdapter();

		MessagesSystemExpansionEntity.TerrainModifiersItem[] terrainModifiersItems = model.terrainModifiers;
		MessagesSystemExpansionEntity.GovernorSkillBonusesItem[] governorSkillBonusesItems = model.governorSkillBonuses;

		// A null or empty modifiers array hides the list instead of binding an empty adapter.
		if (terrainModifiersItems != null && terrainModifiersItems.length != 0) {
			RendererAdapter terrainModifiersAdapter = new RendererAdapter<>(
					getActivity(), adapter, terrainModifiersItems);
			terrainModifiersList.setAdapter(terrainModifiersAdapter);
		} else {
			terrainModifiersList.setVisibility(View.GONE);
		}

		// Without bonuses both the heading and the list are hidden; the heading text is set only
		// when there is something under it.
		if (governorSkillBonusesItems != null
				&& governorSkillBonusesItems.length != 0) {
			governorSkillsText.setText(getString(R.string.msg_expansion_governor_skill_bonuses));
			RendererAdapter governorBonusesAdapter = new RendererAdapter<>(
					getActivity(), adapter, governorSkillBonusesItems);
			governorSkillBonusesList.setAdapter(governorBonusesAdapter);
		}else {
			governorSkillsText.setVisibility(View.GONE);
			governorSkillBonusesList.setVisibility(View.GONE);
		}

		MessagesSystemExpansionEntity.SpecialBonus[] sb = model.specialBonus;

		// Only the first special bonus is shown. These two views are made visible only here, so
		// with no bonus they keep the state they have in the layout.
		if (sb != null && sb.length != 0) {
			specialBonusTitle.setText(sb[0].title);
			specialBonusTitle.setVisibility(View.VISIBLE);

			specialBonusDescription.setText(sb[0].text);
			specialBonusDescription.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		playSound();
		// Holding types 1 through 5 all open the village view for holdingId with 1 as the second
		// argument; any other type does nothing beyond the sound.
		switch (model.holdingType) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			controller.loadVillageView(model.holdingId, 1);
			break;
		default:
			break;
		}
	}

	final class ExpansionItemAdapter implements ItemRenderer {

		private ExpansionItemAdapter() {
		}

		@Override
		public final View render(LayoutInflater inflater, int position, Object item,
							View convertView, ViewGroup parent) {
			IExpansionItem expansionItem = (IExpansionItem) item;
			View v;
			// A row is inflated only when no recycled view is given; a recycled row is refilled in
			// place.
			if (convertView == null) {
				v = inflater.inflate(R.layout.list_item_expansion, parent,
						false);
			} else {
				v = convertView;
			}
			TextView terrainModifier = (TextView) v
					.findViewById(R.id.expansion_terrain_modifier);
			TextView terrainModifierValue = (TextView) v
					.findViewById(R.id.expansion_terrain_modifier_value);

			terrainModifier.setText(expansionItem.getText());
			terrainModifierValue.setText(expansionItem.getValue());

			// Governor bonus values keep the layout's text color; only terrain modifiers get green
			// when positive and red otherwise.
			if (expansionItem instanceof MessagesSystemExpansionEntity.TerrainModifiersItem) {
				if (expansionItem.isPositive()) {
					terrainModifierValue.setTextColor(getResources().getColor(
							R.color.TextColorGreen));
				} else {
					terrainModifierValue.setTextColor(getResources().getColor(
							R.color.TextColorRed));
				}
			}
			return v;
		}
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.msg_expansion);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_expansion;
	}
}
