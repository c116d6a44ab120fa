/*
 * Declares a load of donation data for a holding and a donate call whose payload is an array of
 * the nested Army pairs.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.donate;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DonateArmyAsyncService extends AsyncService {

	@ServiceMethod("54400")
	DonateArmyEntity load(@Param("holdingId") String holdingId);

	/**
	 * Each Army element carries one type name and its quantity. The donating army is identified
	 * separately by the armyId string.
	 */
	@ServiceMethod("54401")
	MessageEntity donateArmy(@Param("armyId") String armyId,
			@Param("army") Army[] army);

	/**
	 * One unit type and how many of it are donated; sent as an element of "army".
	 */
	class Army implements Serializable {
		public String type;
		public int quantity;

		/**
		 * Stores both values unchanged, so a null type or a negative quantity is accepted as is.
		 */
		public Army(String type, int quantity) {
			this.type = type;
			this.quantity = quantity;
		}
	}
}
