/*
 * Supplies BuildInfoDialog with a building's basic information. Name, level, id and description
 * come from parsed fields, and the neutral button follows showLevels. Alliance level, requirements
 * and effects are fixed to 0, null and false.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.build.BuildInfoDialog;

public class BuildingInfoEntity extends BaseEntity implements BuildInfoDialog.BuildInfoParams {

	public int typeId;
	public int level;
	public int maxLevel;
	public String name;
	public String description;
	public boolean isScience;
	public boolean showLevels;

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final int getLevel() {
		return level;
	}

	@Override
	public final int getItemId() {
		return typeId;
	}

	@Override
	public final String getDescription() {
		return description;
	}

	@Override
	public final boolean hasNeutralButton() {
		return showLevels;
	}

	@Override
	public final int getAllianceLevel() {
		return 0;
	}

	@Override
	public final BuildScreenEntity.ItemsItem.RequirementsItem[] getRequirements() {
		return null;
	}

	@Override
	public final boolean showsEffects() {
		return false;
	}
}
