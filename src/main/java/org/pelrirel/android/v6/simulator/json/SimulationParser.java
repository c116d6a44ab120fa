/*
 * Reads the "simulations" array of a JSON object into a SimulationEntity, one Simulation per
 * element with id, type, date string, winner flag and the two GE values.
 */
package org.pelrirel.android.v6.simulator.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Simulation;

public final class SimulationParser extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		
		// Element order is kept, and every element must be a JSON object. Unlike SimulatorParser,
		// this code does not check that the "simulations" key exists before handing it to
		// parseArray.
		Simulation[] simulations = parseArray(jsonObject.getAsJsonArray("simulations"), new ElementParser<Simulation>() {
			@Override
			public Simulation parseElement(JsonElement element) {
				JsonObject obj = element.getAsJsonObject();
				
				Simulation simulation = new Simulation();
				simulation.id = getInt(obj, "id");
				simulation.type = getInt(obj, "type");
				simulation.date = getString(obj, "date");
				simulation.isAttackerWinner = getBoolean(obj, "isAttackerWinner");
				simulation.attackerGE = getLong(obj, "attackerGE");
				simulation.defenderGE = getLong(obj, "defenderGE");
				
				return simulation;
			}
		});
		
		SimulationEntity se = new SimulationEntity();
		se.simulations = simulations;
		return se;
	}

}
