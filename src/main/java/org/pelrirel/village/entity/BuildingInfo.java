/*
 * Holds the input data for one building: type id, position, badge offset, level, image name,
 * stage, remaining research and build times, a not-clickable flag and a name texture.
 * BuildingModel.update copies all of these fields, applying its own overrides for some ids.
 */
package org.pelrirel.village.entity;

import com.badlogic.gdx.graphics.Texture;

public class BuildingInfo {

	/**
	 * Read by BuildingModel.update as its buildingTypeId.
	 */
	private int id;

	private float x;
	private float y;

	/**
	 * BuildingModel.update replaces these with fixed offsets for some ids.
	 */
	private float badgeX;
	private float badgeY;

	private int level;

	private String img;

	private int stage;
	private long researchTimeLeft;
	private long buildTimeLeft;
	private boolean isNotClickable;
	/**
	 * Only a reference is held; this class neither creates nor disposes the texture.
	 */
	private Texture buildingName;

	/**
	 * Leaves every field at its Java default: 0, null or false.
	 */
	public BuildingInfo() {

	}

	/**
	 * Assigns each argument as given, with no checks.
	 */
	public BuildingInfo(int id, float x, float y, float badgeX, float badgeY, int level, String img, int stage,
			long researchTimeLeft, long buildTimeLeft, boolean isNotClickable, Texture buildingName) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.badgeX = badgeX;
		this.badgeY = badgeY;
		this.level = level;
		this.img = img;
		this.stage = stage;
		this.researchTimeLeft = researchTimeLeft;
		this.buildTimeLeft = buildTimeLeft;
		this.isNotClickable = isNotClickable;
		this.buildingName = buildingName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setBadgeX(float badgeX) {
		this.badgeX = badgeX;
	}

	public void setBadgeY(float badgeY) {
		this.badgeY = badgeY;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public void setResearchTimeLeft(long researchTimeLeft) {
		this.researchTimeLeft = researchTimeLeft;
	}

	public void setBuildTimeLeft(long buildTimeLeft) {
		this.buildTimeLeft = buildTimeLeft;
	}

	public int getId() {
		return id;
	}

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

	public int getLevel() {
		return level;
	}

	public String getImg() {
		return img;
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

	public boolean isNotClickable() {
		return isNotClickable;
	}

	public void setNotClickable(boolean isNotClickable) {
		this.isNotClickable = isNotClickable;
	}

	public Texture getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(Texture buildingName) {
		this.buildingName = buildingName;
	}
}
