/*
 * Holds the per-building state that update(BuildingInfo) refreshes from a BuildingInfo, adding
 * fixed overrides for some type ids. update never writes colX, colY, colScaleX or colScaleY, so
 * values set when the object is read from JSON through BuildingsModel survive an update.
 */
package org.pelrirel.village.entity;

import com.badlogic.gdx.graphics.Texture;

import org.pelrirel.village.IOVillage;

public class BuildingModel {
	private float x;
	private float y;
	private float badgeX;
	private float badgeY;
	private String img;
	private int buildingTypeId;
	private int level;
	private int stage;
	private long researchTimeLeft;
	private long buildTimeLeft;
	private float colX;
	private float colY;
	private float colScaleX;
	private float colScaleY;
	private boolean isNotClickable;
	private Texture buildingName;

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getBadgeX() {
		return badgeX;
	}

	public float getBadgeY() {
		return badgeY;
	}

	public int getBuildingTypeId() {
		return buildingTypeId;
	}

	public String getImg() {
		return img;
	}

	public int getLevel() {
		return level;
	}

	public int getStage() {
		return stage;
	}

	public long getResearchTimeLeft() {
		return researchTimeLeft;
	}

	public long getBuildTimeLeft() {
		return buildTimeLeft;
	}

	public float getColX() {
		return colX;
	}

	public float getColY() {
		return colY;
	}

	public float getColScaleX() {
		return colScaleX;
	}

	public float getColScaleY() {
		return colScaleY;
	}

	public boolean isNotClickable() {
		return isNotClickable;
	}

	public Texture getBuildingName() {
		return buildingName;
	}

	public void update(BuildingInfo info) {
		// The info id becomes the type id that drives the special cases below.
		buildingTypeId = info.getId();
		x = info.getX();
		y = info.getY();
		level = info.getLevel();
		// Id 91 above level 0, and id 92 when the view type is 12, get fixed badge offsets instead
		// of the ones in info.
		if(buildingTypeId == 91 && level > 0) {
			badgeX = 70;
			badgeY = -70;
		} else if(buildingTypeId == 92 && IOVillage.getViewType() == 12) {
			badgeX = 70;
			badgeY = -60;
		} else {
			badgeX = info.getBadgeX();
			badgeY = info.getBadgeY();
		}
		
		img = info.getImg();
		
		// Id 156 always gets stage 1, whatever stage info carries.
		if(buildingTypeId == 156) {
			stage = 1;
		} else {
			stage = info.getStage();
		}
		researchTimeLeft = info.getResearchTimeLeft();
		buildTimeLeft = info.getBuildTimeLeft();
		isNotClickable = info.isNotClickable();
		buildingName = info.getBuildingName();
	}

}
