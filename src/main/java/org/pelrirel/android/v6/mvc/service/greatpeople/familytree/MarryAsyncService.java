/*
 * Declares marriage calls with codes 57400 to 57403, each returning its own entity type. doMarry
 * returns a FamilyTreeEntity, not a MarryEntity.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.CheckForAppropriatePersonEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarryAbroadEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MarryAsyncService extends AsyncService {

	/**
	 * marryAbrod labels its two ints playerId and generalId.
	 */
	@ServiceMethod("57400")
	MarryAbroadEntity marryAbrod(@Param("playerId") int playerId,
			@Param("generalId") int generalId);

	@ServiceMethod("57401")
	MarryEntity openMarry(@Param("id") int id);

	@ServiceMethod("57402")
	FamilyTreeEntity doMarry(@Param("personId") int personId,
			@Param("partnerId") int partnerId);

	/**
	 * checkForAppropriateMember takes id and then personId, and returns a
	 * CheckForAppropriatePersonEntity from the marriages entity package.
	 */
	@ServiceMethod("57403")
	CheckForAppropriatePersonEntity checkForAppropriateMember(@Param("id") int id,
			@Param("personId") int personId);
}
