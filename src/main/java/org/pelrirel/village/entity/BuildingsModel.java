package org.pelrirel.village.entity;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.n;
import com.badlogic.gdx.utils.o;

/**
 * write is empty, so writing this object emits no fields.
 */
public class BuildingsModel implements o.c{

	private n<BuildingModel> buildings;
	
	
	public n<BuildingModel> getBuildings() {
		return buildings;
	}

	@Override
	public void write(o json) {
	}	

	@Override
	public void read(o json, JsonValue jsonData) {
		// Each read replaces the collection instead of merging; getBuildings returns null before
		// the first read.
		buildings = new n<BuildingModel>();
		
		for(JsonValue child = jsonData.f; child != null; child = child.g) {
			// Every child name must be an integer string, or parseInt throws
			// NumberFormatException.
			buildings.a(Integer.parseInt(child.e),  json.a(child.e,BuildingModel.class, jsonData));
		}
		
		
	}

}
