/*
 * Holds one village's view, type, building list, background name and animation flag. A positive
 * static forcedView replaces the view passed to every constructor called after it is set.
 */
package org.pelrirel.village.entity;

import java.util.List;

public class VillageModel {
	private int view;
	private int villageType;
	private List<BuildingInfo> buildings;
	private String background;
	private boolean hasAnimations;
	
	/**
	 * Shared by all instances; the default 0, or any value below 1, leaves the given view in
	 * effect.
	 */
	private static int forcedView;

	public VillageModel(int view, int villageType,
			List<BuildingInfo> buildings, String background, boolean hasAnimations) {
		if (forcedView > 0) {
			this.view = forcedView;
		} else {
			this.view = view;
		}
		
		this.villageType = villageType;
		// The list is kept by reference, so getBuildings returns the caller's own list.
		this.buildings = buildings;
		this.background = background;
		this.hasAnimations = hasAnimations;
	}

	public int getView() {
		return view;
	}

	public int getVillageType() {
		return villageType;
	}
	
	public List<BuildingInfo> getBuildings() {
		return buildings;
	}
	
	public String getBackground() {
		return background;
	}
	
	public boolean hasAnimations() {
		return hasAnimations;
	}
	
	public static void setForcedView(int forcedView){
		VillageModel.forcedView = forcedView;
	}
}
