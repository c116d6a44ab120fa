/*
 * Grid page that lists the generals of an AttackGeneralEntity model, each drawn in a
 * GreatPeopleView with the simulator add control shown. Tapping a person's reload image disables
 * the root view, stores that general's id in params under choosen_general and reloads data through
 * BaseGridView. Selection callbacks do nothing, and the title stays null until generals are
 * present.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.view.BaseGridView;
import org.kingdomsonline.android.cafebazaar.R;

public class GeneralPickerFragment extends BaseGridView {

	@Override
	public int getItemLayout() {
		return R.layout.grid_general_governor;
	}

	@Override
	public Object[] getItems() {
		return getGenerals();
	}

	public String getTitle3() {
		return getStringSafely(R.string.command_center_attack_general);
	}
	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public String getEmptyText() {
		return getStringSafely(R.string.command_center_attack_empty_generals_view);
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
	}

	@Override
	public void bindItemView(View view, int position, Object item) {
		final AttackGeneralEntity.GeneralsItem generalItem = (AttackGeneralEntity.GeneralsItem) item;
		GreatPeopleView gpv = (GreatPeopleView) view.findViewById(R.id.generals_governors_person_view);
		// The controller must be a BaseProfileController, or this cast fails when an item is
		// bound.
		gpv.setOnGreatPersonClickController((BaseProfileController) controller);
		gpv.setIsGeneral(true);
		gpv.setPerson(generalItem, generalItem.isEmperor);
		gpv.showSimulatorAdd();
		((ImageView) gpv.findViewById(R.id.person_reload)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disableRootView();
				// params may not exist yet, so it is created before the id is put in.
				if (params == null) {
					params = new Bundle();
				}
				params.putInt("choosen_general", generalItem.id);
				GeneralPickerFragment.super.reloadData();
			}
		});
	}

	@Override
	public void onItemDeselected(View view) {
		//do nothing
	}

	@Override
	public void onItemSelected(Object item) {
		//do nothing
	}

	@Override
	public String getTitle() {
		if (getGenerals() != null) {
			return getStringSafely(R.string.command_center_attack_general_select);
		} else {
			return null;
		}
	}

	private AttackGeneralEntity.GeneralsItem[] getGenerals() {
		// With no model yet there are no generals, so getItems and getTitle both get null.
		if (model == null) {
			return null;
		}
		AttackGeneralEntity model = (AttackGeneralEntity) this.model;
		return model.generals;
	}
}
