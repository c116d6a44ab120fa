/*
 * Declares spy-sending requests as an AsyncService interface: loaders return province, NPC, castle
 * or rally point entities, senders return a MessageEntity, and each method's ServiceMethod code
 * plus its Param keys define the request. Most loaders come in pairs under one code, a short form
 * and one adding map coordinates cX and cY. Next/previous paging uses a single code across all
 * target kinds, with a to id for going back. Holdings carries per-holding spy counts for the batch
 * senders.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesRallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SendSpiesAsyncService extends AsyncService {

	@ServiceMethod("6023")
	SendSpiesProvinceEntity loadSendSpies(@Param(
			"userId") int userId);

	/**
	 * The Java parameter is selectedHoldingId, but it is sent under the key holdingId.
	 */
	@ServiceMethod("6023")
	SendSpiesProvinceEntity loadSendSpies(@Param(
			"userId") int userId,
			@Param("holdingId") int selectedHoldingId);

	@ServiceMethod("9999")
	SendSpiesProvinceEntity loadNextProvince();

	@ServiceMethod("9999")
	SendSpiesProvinceEntity loadPreviousProvince(
			@Param("to") String toId);

	@ServiceMethod("6025")
	SendSpiesNPCEntity loadSendSpiesNPC(@Param(
			"holdingId") int holdingId);
	
	@ServiceMethod("6025")
	SendSpiesNPCEntity loadSendSpiesNPC(@Param(
			"holdingId") int holdingId, @Param(
			"cX") int cX, @Param(
			"cY") int cY);

	@ServiceMethod("6021")
	MessageEntity sendSpiesNPC(@Param(
			"holdingId") int holdingId,
			@Param("spies") int spies);

	@ServiceMethod("9999")
	SendSpiesNPCEntity loadNextNPC();

	@ServiceMethod("9999")
	SendSpiesNPCEntity loadPreviousNPC(
			@Param("to") String toId);

	@ServiceMethod("6024")
	EspionageCastleEntity loadSendSpiesCastle(
			@Param("holdingId") int holId);

	@ServiceMethod("9999")
	EspionageCastleEntity loadNextCastle();

	@ServiceMethod("9999")
	EspionageCastleEntity loadPreviousCastle(@Param("to") String to);

	@ServiceMethod("6024")
	EspionageCastleEntity loadSendSpiesCastle(
			@Param("holdingId") int holId,
			@Param("cX") int cx, @Param("cY") int cy);

	@ServiceMethod("6027")
	SendSpiesRallyPointEntity loadSendSpiesRallyPoint(
			@Param("holdingId") int selectedHoldingId);

	@ServiceMethod("6027")
	SendSpiesRallyPointEntity loadSendSpiesRallyPoint(
			@Param("holdingId") int selectedHoldingId,
			@Param("cX") int cX, @Param("cY") int cY);

	@ServiceMethod("9999")
	SendSpiesRallyPointEntity loadNextRallyPoint();

	@ServiceMethod("9999")
	SendSpiesRallyPointEntity loadPreviousRallyPoint(
			@Param("to") String to);

	/**
	 * sendSpiesAllianceRallyPoint and sendSpiesAllianceCastle have the same code and parameters,
	 * so nothing but the argument values differs between their requests.
	 */
	@ServiceMethod("6020")
	MessageEntity sendSpiesAllianceRallyPoint(
			@Param("allianceId") int allianceId,
			@Param("objectTypeId") int objectTypeId,
			@Param("holdings") ArrayList<Holdings> holdings);

	@ServiceMethod("6020")
	MessageEntity sendSpiesAllianceCastle(
			@Param("allianceId") int allianceId,
			@Param("objectTypeId") int objectTypeId,
			@Param("holdings") ArrayList<Holdings> holdings);

	/**
	 * Each list element pairs a holding id with a spy count.
	 */
	@ServiceMethod("6019")
	MessageEntity sendSpiesProvince(@Param("playerId") int playerId,
			@Param("holdings") ArrayList<Holdings> holdings);

	@ServiceMethod("6026")
	SendSpiesNPCEntity loadSendSpiesBarbarianCamp(@Param(
			"nomadCampId") int nomadCampId);

	@ServiceMethod("6022")
	MessageEntity sendSpiesBarbarianCamp(@Param(
			"holdingId") int holdingId,
			@Param("spies") int spies);

	/**
	 * Serializable value pair, mutable through setters, so it can travel as a request argument
	 * inside an ArrayList.
	 */
	class Holdings implements Serializable {
		/**
		 * Fixed so that serialized instances keep matching this class after edits.
		 */
		private static final long serialVersionUID = -6949977222941952941L;
		private int id;
		private int spyCount;
		/**
		 * Don't change the order of the parameters
		 */
		public Holdings(int id, int spyCount) {
			// Assigned in declaration order, id first and then spyCount, so callers must pass the
			// holding id before the count.
			this.id = id;
			this.spyCount = spyCount;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getSpyCount() {
			return spyCount;
		}

		public void setSpyCount(int spyCount) {
			this.spyCount = spyCount;
		}
	}
}
