/*
 * Serializable simulator skill holding per-level and talent lookup tables plus the chosen level
 * and talent key, identified by its id.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import java.io.Serializable;
import java.util.TreeMap;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;

public class SkillsModel implements Serializable {
	private static final long serialVersionUID = 4222474522074860907L;
	public String id;
	public TreeMap<String, Integer> levels;
	public TreeMap<String, Integer> talentInfo;
	public String selectedLevel;
	public String selectedTalentInfo;
	public boolean isPercentage;
	private String name;
	private String description;

	@SuppressWarnings("unused")
	public SkillsModel() {
	}

	public SkillsModel(String id) {
		this.id = id;
	}

	/**
	 * Copies the entity's maps into new TreeMaps, so edits here leave the entity's maps untouched
	 * and keys iterate in sorted order; a null source map leaves an empty map.
	 */
	public SkillsModel(SimulatorEntity.GeneralSkill item, String level, String talentInfo) {
		id = item.id;
		name = item.name;
		description = item.description;
		isPercentage = item.inPercentage;
		levels = new TreeMap<>();
		if (item.levels != null) {
			levels.putAll(item.levels);
		}
		this.talentInfo = new TreeMap<>();
		if (item.talentInfo != null) {
			this.talentInfo.putAll(item.talentInfo);
		}
		selectedLevel = level;
		selectedTalentInfo = talentInfo;
	}

	@Override
	public boolean equals(final Object o) {
		return id.equals(((SkillsModel) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
