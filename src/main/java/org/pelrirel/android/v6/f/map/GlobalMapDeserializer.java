/*
 * Builds a GlobalMapEntity from a map response in one pass: top-level counters and the city
 * position, an optional missions section with its timers and two mission lists, a set of map
 * blocks, and two trailing flags. Each nested array is parsed by an anonymous ElementParser.
 * Blocks nest a second parser for their "data" array, which in turn builds optional card and move
 * objects. Optional sections are left null when their JSON object is absent, so consumers must
 * check missions, card, move, start and end before use.
 */
package org.pelrirel.android.v6.f.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;

public final class GlobalMapDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext context) {
		GlobalMapEntity entity = new GlobalMapEntity();
		entity.unreadMessagesCount = getInt(obj, "unreadMessagesCount");
		entity.hasAlliance = getBoolean(obj, "hasAlliance");
		entity.cityX = getInt(obj, "cityX");
		entity.cityY = getInt(obj, "cityY");
		JsonObject missionsObj = getObject(obj, "missions");
		GlobalMapEntity.Missions missions = null;
		// missions is null when the response has no "missions" object; the timers and both lists
		// are read only inside this branch.
		if (missionsObj != null) {
			missions = new GlobalMapEntity.Missions();
			JsonObject timersObj = getObject(missionsObj, "timers");
			// The timer keys map across names: "ownIncoming" feeds incomingAttacksTimer and
			// "ownOutgoing" feeds personalAttacksTimer.
			missions.incomingAttacksTimer = getLong(timersObj, "ownIncoming");
			missions.allianceAttacksTimer = getLong(timersObj, "alliance");
			missions.personalAttacksTimer = getLong(timersObj, "ownOutgoing");
			// These keys use the spelling "incomming" and must stay exactly equal to the response
			// keys for the counts to be read.
			missions.incommingAttacks = getInt(missionsObj, "incommingAttacks");
			missions.incommingAllianceAttacks = getInt(missionsObj,
					"incommingAllianceAttacks");
			// Personal items carry two fields that alliance items lack, enemyHoldingType and
			// isHoldingDestroyed; the remaining keys are read identically in both parsers.
			missions.personal = getArray(missionsObj, "personal",
					new ElementParser<GlobalMapEntity.Missions.PersonalItem>() {
				@Override
				public GlobalMapEntity.Missions.PersonalItem parseElement(JsonElement element) {
					JsonObject personalObj = element.getAsJsonObject();
					GlobalMapEntity.Missions.PersonalItem item = new GlobalMapEntity.Missions.PersonalItem();
					item.id = getInt(personalObj, "id");
					item.from = getString(personalObj, "from");
					item.to = getString(personalObj, "to");
					item.timeLeft = getInt(personalObj, "timeLeft");
					item.type = getInt(personalObj, "type");
					item.subType = getInt(personalObj, "subType");
					item.tab = getString(personalObj, "tab");
					item.direction = getInt(personalObj, "direction");
					item.isOwnMission = getBoolean(personalObj, "isOwnMission");
					item.enemyHoldingType = getInt(personalObj, "enemyHoldingType");
					item.isHoldingDestroyed = getBoolean(personalObj, "isHoldingDestroyed");
					return item;
				}
			});
			missions.alliance = getArray(missionsObj, "alliance",
					new ElementParser<GlobalMapEntity.Missions.AllianceItem>() {
				@Override
				public GlobalMapEntity.Missions.AllianceItem parseElement(JsonElement element) {
					JsonObject allianceObj = element.getAsJsonObject();
					GlobalMapEntity.Missions.AllianceItem item = new GlobalMapEntity.Missions.AllianceItem();
					item.id = getInt(allianceObj, "id");
					item.from = getString(allianceObj, "from");
					item.to = getString(allianceObj, "to");
					item.timeLeft = getInt(allianceObj, "timeLeft");
					item.type = getInt(allianceObj, "type");
					item.subType = getInt(allianceObj, "subType");
					item.tab = getString(allianceObj, "tab");
					item.direction = getInt(allianceObj, "direction");
					item.isOwnMission = getBoolean(allianceObj, "isOwnMission");
					return item;
				}
			});
		}
		entity.missions = missions;
		// Blocks go into a HashSet through addArrayToCollection, so they have no order, and items
		// equal under BlocksItem's equals and hashCode are kept once.
		HashSet<GlobalMapEntity.BlocksItem> blocks = new HashSet<>();
		addArrayToCollection(obj, "blocks", new ElementParser<GlobalMapEntity.BlocksItem>() {
			@Override
			public GlobalMapEntity.BlocksItem parseElement(JsonElement element) {
				JsonObject blockObj = element.getAsJsonObject();
				GlobalMapEntity.BlocksItem item = new GlobalMapEntity.BlocksItem();
				item.id = getInt(blockObj, "id");
				// Each block's "data" array is parsed by a nested parser, and the resulting list
				// becomes item.data.
				item.data = getArray(blockObj, "data", new ElementParser<GlobalMapEntity.BlocksItem.DataItem>() {
					@Override
					public GlobalMapEntity.BlocksItem.DataItem parseElement(JsonElement element) {
						JsonObject dataObj = element.getAsJsonObject();
						// This DataItem item shadows the enclosing BlocksItem item; the outer
						// block receives these entries only through the list assigned to its data
						// field.
						GlobalMapEntity.BlocksItem.DataItem item = new GlobalMapEntity.BlocksItem.DataItem();
						// Unlike the block id, which is an int, a data entry's id and subId are
						// kept as strings.
						item.id = getString(dataObj, "id");
						item.subId = getString(dataObj, "subId");
						item.provinceNumber = getInt(dataObj, "provinceNumber");
						item.w = getInt(dataObj, "w");
						item.h = getInt(dataObj, "h");
						item.isOwn = getBoolean(dataObj, "isOwn");
						item.isOwnAlliance = getBoolean(dataObj, "isOwnAlliance");
						item.type = getInt(dataObj, "type");
						item.subtype = getInt(dataObj, "subtype");
						item.constructionTime = getInt(dataObj, "constructionTime");
						JsonObject cardObj = getObject(dataObj, "card");
						GlobalMapEntity.BlocksItem.DataItem.Card card = null;
						// card stays null when the entry has no "card" object.
						if (cardObj != null) {
							card = new GlobalMapEntity.BlocksItem.DataItem.Card();
							card.userName = getString(cardObj, "userName");
							card.avatarUrl = getString(cardObj, "avatarUrl");
							card.points = getInt(cardObj, "points");
							card.allianceName = getString(cardObj, "allianceName");
						}
						item.card = card;
						item.hasExclusive = getInt(dataObj, "hasExclusive");
						// border and provinceStatuses are plain integer arrays, parsed with the
						// shared integerParser instead of an anonymous parser.
						item.border = getArray(dataObj, "border", ElementParser.integerParser);
						item.bColor = getInt(dataObj, "bColor");
						item.box = getInt(dataObj, "box");
						item.provinceStatuses = getArray(dataObj, "provinceStatuses", ElementParser.integerParser);
						item.specialResource = getInt(dataObj, "specialResource");
						item.wonderImage = getString(dataObj, "wonderImage");
						item.x = getInt(dataObj, "x");
						item.y = getInt(dataObj, "y");
						JsonObject moveObj = getObject(dataObj, "move");
						GlobalMapEntity.BlocksItem.DataItem.Move move = null;
						// A move object is built only when "move" is present; start and end inside
						// it are each optional and stay null if missing.
						if (moveObj != null) {
							move = new GlobalMapEntity.BlocksItem.DataItem.Move();
							// the move type is read from the block data, not from the move object
							move.moveType = getInt(dataObj, "type");
							move.duration = getInt(moveObj, "duration");
							move.elapsedSeconds = getInt(moveObj, "elapsedSeconds");
							JsonObject startObj = getObject(moveObj, "start");
							GlobalMapEntity.BlocksItem.DataItem.Move.Start start = null;
							if (startObj != null) {
								start = new GlobalMapEntity.BlocksItem.DataItem.Move.Start();
								start.w = getInt(startObj, "w");
								start.y = getInt(startObj, "y");
								start.x = getInt(startObj, "x");
							}
							move.start = start;
							JsonObject endObj = getObject(moveObj, "end");
							GlobalMapEntity.BlocksItem.DataItem.Move.End end = null;
							if (endObj != null) {
								end = new GlobalMapEntity.BlocksItem.DataItem.Move.End();
								end.w = getInt(endObj, "w");
								end.x = getInt(endObj, "x");
								end.y = getInt(endObj, "y");
							}
							move.end = end;
							move.userType = getString(moveObj, "userType");
							move.expandType = getString(moveObj, "expandType");
						}
						item.move = move;
						return item;
					}
				});
				return item;
			}
		}, blocks);
		entity.blocks = blocks;
		// These flags sit at the top level and are read after the blocks; their place in the
		// method does not change the result.
		entity.hasBarbarianSearch = getBoolean(obj, "hasBarbarianSearch");
		entity.hasResourceCamps = getBoolean(obj, "hasResourceCamps");
		return entity;
	}
}
