/*
 * Builds a SimulatorEntity from one JSON response: the attacker and defender sides, an optional
 * block of default parameters, and an optional list of past simulations. parseSide reads one
 * side's user, alliance, parameter map, army and general, and each part left absent stays null. In
 * the parameters block, plain maps go straight through Gson and lists go through parseArray with
 * an anonymous ElementParser each. Requirements are reshaped before they fit
 * RequirementsByFortess. The JSON tree passed in is changed while parsing, because both
 * byFortressLevel keys are removed from it.
 */
package org.pelrirel.android.v6.simulator.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.ArmyInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.DefaultParameters;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Formation;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.GeneralInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.GeneralSkill;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Requirements;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.RequirementsByFortess;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.SideInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Simulation;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Terrain;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitRequirement;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsFullInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsInfo;

public final class SimulatorParser extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		SimulatorEntity entity = new SimulatorEntity();
		
		// Attacker
		entity.attacker = parseSide(jsonObject.getAsJsonObject("attacker"));
		
		// Defender
		entity.defender = parseSide(jsonObject.getAsJsonObject("defender"));
		
		// Parameters
		DefaultParameters defaultParameters = null;
		JsonObject jsonParameters = jsonObject.getAsJsonObject("parameters");
		// Without a parameters object, entity.parameters stays null and the simulations are still
		// read.
		if (jsonParameters != null) {
			defaultParameters = new DefaultParameters();
			
			JsonObject objAttacker = jsonParameters.getAsJsonObject("attacker");
			// Values come back as strings whatever their JSON type; a missing attacker or defender
			// object gives a null map.
			HashMap<String, String> attackerMap = GsonFactory.getGson().fromJson(objAttacker, new TypeToken<HashMap<String, String>>() { }.getType());
			defaultParameters.attacker = attackerMap;
			
			JsonObject objDefender = jsonParameters.getAsJsonObject("defender");
			HashMap<String, String> defenderMap = GsonFactory.getGson().fromJson(objDefender, new TypeToken<HashMap<String, String>>() { }.getType());
			defaultParameters.defender = defenderMap;
			
			// Terrains
			defaultParameters.terrains = parseArray(jsonParameters.getAsJsonArray("terrains"), new ElementParser<Terrain>() {
				@Override
				public Terrain parseElement(JsonElement element) {
					JsonObject obj = element.getAsJsonObject();
					
					Terrain item = new Terrain();
					// Terrains and formations share the same id-and-name shape, and both keep
					// their JSON order.
					item.id = getInt(obj, "id");
					item.name = getString(obj, "name");
					return item;
				}
			});
			
			// Formations
			defaultParameters.formations = parseArray(jsonParameters.getAsJsonArray("formations"), new ElementParser<Formation>() {
				@Override
				public Formation parseElement(JsonElement element) {
					JsonObject obj = element.getAsJsonObject();
					Formation item = new Formation();
					item.id = getInt(obj, "id");
					item.name = getString(obj, "name");
					return item;
				}
			});
			
			// Requirements
			Requirements requirements = null;
			JsonObject jsonRequirements = jsonParameters.getAsJsonObject("requirements");
			if (jsonRequirements != null) {
				// When requirements is present, its max and required objects must be present too,
				// or the calls below dereference null and throw NullPointerException.
				requirements = new Requirements();
				
				// byFortressLevel is an array, so it is taken out before the rest is read as a map
				JsonObject objMax = jsonRequirements.getAsJsonObject("max");
				JsonArray jsonArrMax = objMax.getAsJsonArray("byFortressLevel");
				// remove changes the caller's JSON tree, so this object has no byFortressLevel
				// afterwards. Without the removal, Gson would fail when converting the array value
				// to Integer.
				objMax.remove("byFortressLevel");
				HashMap<String, Integer> jsonMax = GsonFactory.getGson().fromJson(objMax, new TypeToken<HashMap<String, Integer>>() { }.getType());
				requirements.max = jsonMax;
				// max.byFortressLevel holds one object per fortress level, so each element maps
				// straight to one RequirementsByFortess and the result's length follows the JSON
				// array.
				requirements.maxByFortess = parseArray(jsonArrMax, new ElementParser<RequirementsByFortess>() {
					@Override
					public RequirementsByFortess parseElement(JsonElement element) {
						JsonObject obj = element.getAsJsonObject();
						RequirementsByFortess item = new RequirementsByFortess();
						
						HashMap<String, Integer> levelReq = GsonFactory.getGson().fromJson(obj, new TypeToken<HashMap<String, Integer>>() { }.getType());
						item.levelRequirements = levelReq;
						
						return item;
					}
				});
				
				JsonObject objRequired = jsonRequirements.getAsJsonObject("required");
				// Here byFortressLevel has the opposite layout, an object whose keys each hold an
				// array indexed by level. It is taken out first and transposed below.
				JsonObject objRequiredByFort = objRequired.getAsJsonObject("byFortressLevel");
				objRequired.remove("byFortressLevel");
				HashMap<String, Integer> jsonRequired = GsonFactory.getGson().fromJson(objRequired, new TypeToken<HashMap<String, Integer>>() { }.getType());
				requirements.required = jsonRequired;
				
				// Each key holds an array with one value per fortress level
				HashMap<String, JsonArray> jsonReuiredByFort = GsonFactory.getGson().fromJson(objRequiredByFort, new TypeToken<HashMap<String, JsonArray>>() { }.getType());
				// The loop transposes key-to-array into ten level maps. With
				// {"x":[1,2,...],"y":[7,8,...]}, slot 0 gets {x=1, y=7} and slot 1 gets {x=2,
				// y=8}. Every array must have at least ten entries or get(i) throws
				// IndexOutOfBoundsException, and entries past the tenth are ignored.
				RequirementsByFortess[] requiredByFortArray = new RequirementsByFortess[10];
				for (int i = 0; i < 10; i++) {
					HashMap<String, Integer> rbfHashMap = new HashMap<String, Integer>();
					// jsonReuiredByFort is null if required has no byFortressLevel object, and
					// entrySet then throws; an empty object gives ten empty maps.
					for (HashMap.Entry<String, JsonArray> entry : jsonReuiredByFort.entrySet()) {
						JsonArray jsonArr = entry.getValue();
						// Each array entry must be a value getAsInt can read as an int, or parsing
						// stops with an exception.
						int intValue = jsonArr.get(i).getAsInt();
						
						rbfHashMap.put(entry.getKey(), intValue);
					}
					RequirementsByFortess rbf = new RequirementsByFortess();
					rbf.levelRequirements = rbfHashMap;
					requiredByFortArray[i] = rbf;
				}
				
				requirements.requiredByFortess = requiredByFortArray;
			}
			// Stays null when the parameters block has no requirements object.
			defaultParameters.requirements = requirements;
			
			// General Skills
			defaultParameters.generalSkills = parseArray(jsonParameters.getAsJsonArray("generalSkills"), new ElementParser<GeneralSkill>() {
				@Override
				public GeneralSkill parseElement(JsonElement element) {
					JsonObject obj = element.getAsJsonObject();
					
					GeneralSkill item = new GeneralSkill();
					// Skill ids are read as strings, unlike terrain and formation ids, which go
					// through getInt.
					item.id = getString(obj, "id");
					item.name = getString(obj, "name");
					item.description = getString(obj, "description");
					item.inPercentage = getBoolean(obj, "inPercentage");
					
					JsonObject objLevels = obj.getAsJsonObject("levels");
					// levels and talentInfo map to Integer, so each value must be numeric; a
					// missing object gives a null map.
					HashMap<String, Integer> levelsHashMap = GsonFactory.getGson().fromJson(objLevels, new TypeToken<HashMap<String, Integer>>() { }.getType());
					item.levels = levelsHashMap;
					
					JsonObject objTalentInfo = obj.getAsJsonObject("talentInfo");
					HashMap<String, Integer> talentInfoHashMap = GsonFactory.getGson().fromJson(objTalentInfo, new TypeToken<HashMap<String, Integer>>() { }.getType());
					item.talentInfo = talentInfoHashMap;
					
					return item;
				}
			});
			
			// Units Info
			defaultParameters.unitsInfo = parseArray(jsonParameters.getAsJsonArray("unitsInfo"), new ElementParser<UnitsFullInfo>() {
				@Override
				public UnitsFullInfo parseElement(JsonElement element) {
					JsonObject obj = element.getAsJsonObject();
					
					UnitsFullInfo item = new UnitsFullInfo();
					item.type = getString(obj, "type");
					item.name = getString(obj, "name");
					item.description = getString(obj, "description");
					item.attack = getInt(obj, "attack");
					item.hitPoints = getInt(obj, "hitPoints");
					// speed, pillageStrength and upkeep are read as doubles so fractional values
					// survive, while the other stats go through getInt.
					item.speed = getDouble(obj, "speed");
					item.carryingCapacity = getInt(obj, "carryingCapacity");
					item.pillageStrength = getDouble(obj, "pillageStrength");
					item.upkeep = getDouble(obj, "upkeep");
					item.goldEquivalent = getInt(obj, "goldEquivalent");
					// Each requirement is an id string with an int value, read in JSON order.
					item.requirements = parseArray(obj.getAsJsonArray("requirements"), new ElementParser<UnitRequirement>() {
						@Override
						public UnitRequirement parseElement(JsonElement e) {
							JsonObject o = e.getAsJsonObject();
							
							UnitRequirement ur = new UnitRequirement();
							ur.id = getString(o, "id");
							ur.value = getInt(o, "value");
							
							return ur;
						}
					});
					
					return item;
				}
			});
		}
		entity.parameters = defaultParameters;
		
		// Simulations
		JsonArray simulationsJson = jsonObject.getAsJsonArray("simulations");
		// Unlike the sides and parameters, this field is not set to null when the key is absent,
		// so it keeps whatever value SimulatorEntity starts with.
		if (simulationsJson != null) {
			entity.simulations = parseArray(simulationsJson, new ElementParser<Simulation>() {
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
		}
		
		return entity;
	}
	
	/**
	 * Returns null for a null input, otherwise a SideInfo whose army and general stay null when
	 * their objects are missing. The army and general follow the same fields and rules as
	 * ArmyInfoParser and GeneralInfoParser, but are read directly from the side object instead of
	 * through those parsers.
	 */
	private SideInfo parseSide(JsonObject jsonSide) {
		SideInfo side = null;
		if (jsonSide != null) {
			side = new SideInfo();
			
			side.userId = getInt(jsonSide, "userId");
			side.userName = getString(jsonSide, "userName");
			side.allianceId = getInt(jsonSide, "allianceId");
			side.allianceName = getString(jsonSide, "allianceName");
			side.avatarUrl = getString(jsonSide, "avatarUrl");
			
			JsonObject parameters = jsonSide.getAsJsonObject("parameters");
			// A missing parameters object gives a null map, and any values present must convert to
			// Integer.
			HashMap<String, Integer> parametersMap = GsonFactory.getGson().fromJson(parameters, new TypeToken<HashMap<String, Integer>>() { }.getType());
			side.parameters = parametersMap;
			
			JsonObject jsonArmy = jsonSide.getAsJsonObject("army");
			ArmyInfo army = null;
			if (jsonArmy != null) {
				army = new ArmyInfo();
				
				army.carryingCapacity = getLong(jsonArmy, "carryingCapacity");
				army.goldEquivalent = getLong(jsonArmy, "goldEquivalent");
				army.pillageStrength = getLong(jsonArmy, "pillageStrength");
				
				JsonArray unitsArray = jsonArmy.getAsJsonArray("units");
				if (unitsArray != null) {
					army.units = parseArray(unitsArray, new ElementParser<UnitsInfo>() {
						@Override
						public UnitsInfo parseElement(JsonElement element) {
							JsonObject obj = element.getAsJsonObject();
							
							UnitsInfo unitsInfo = new UnitsInfo();
							unitsInfo.type = getString(obj, "type");
							
							// Counts are read only when present, so a unit listed with only one of
							// them keeps UnitsInfo's starting value for the other.
							if (obj.has("fieldCount"))
								unitsInfo.fieldCount = getInt(obj, "fieldCount");
							
							if (obj.has("garrisonCount"))
								unitsInfo.garrisonCount = getInt(obj, "garrisonCount");
							
							return unitsInfo;
						}
					});
				}
			}
			side.army = army;
			
			JsonObject jsonGeneral = jsonSide.getAsJsonObject("general");
			GeneralInfo general = null;
			if (jsonGeneral != null) {
				general = new GeneralInfo();
				
				general.id = getInt(jsonGeneral, "id");
				general.name = getString(jsonGeneral, "name");
				general.img = getString(jsonGeneral, "img");
				general.level = getInt(jsonGeneral, "level");
				general.isEmperor = getBoolean(jsonGeneral, "isEmperor");
				general.isHeir = getBoolean(jsonGeneral, "isHeir");
				
				JsonObject objSkills = jsonGeneral.getAsJsonObject("skills");
				// Skills and talents are read as string maps, so numeric values come back as their
				// text.
				HashMap<String, String> skills = GsonFactory.getGson().fromJson(objSkills, new TypeToken<HashMap<String, String>>() { }.getType());
				general.skills = skills;
				
				JsonObject objTalents = jsonGeneral.getAsJsonObject("talents");
				HashMap<String, String> talents = GsonFactory.getGson().fromJson(objTalents, new TypeToken<HashMap<String, String>>() { }.getType());
				general.talents = talents;
			}
			side.general = general;
		}
		
		return side;
	}

}
