/*
 * Reads a JSON object whose keys are integer ids into an IntMap of BuildingModel, through libGDX
 * Json's Serializable hook. write adds nothing.
 */
package org.pelrirel.village.entity;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;

public class BuildingsModel implements Json.Serializable{

	private IntMap<BuildingModel> buildings;
	
	
	public IntMap<BuildingModel> getBuildings() {
		return buildings;
	}

	@Override
	public void write(Json json) {
	}	

	@Override
	public void read(Json json, JsonValue jsonData) {
		// A new map is built on every read, so earlier entries are discarded; getBuildings returns
		// null before the first read.
		buildings = new IntMap<BuildingModel>();
		
		for(JsonValue child = jsonData.child; child != null; child = child.next) {
			// Integer.parseInt throws on a non-numeric key, and a repeated key replaces the
			// earlier entry.
			buildings.put(Integer.parseInt(child.name),  json.readValue(child.name,BuildingModel.class, jsonData));
		}
		
		
	}

}
