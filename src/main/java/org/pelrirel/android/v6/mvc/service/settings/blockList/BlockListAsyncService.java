/*
 * Declares asynchronous calls that load the block list and delete one blocked player by id. Both
 * return BlockListEntity.
 */
package org.pelrirel.android.v6.mvc.service.settings.blockList;

import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BlockListAsyncService extends AsyncService {

	@ServiceMethod("65900")
	BlockListEntity loadBlockList();

	@ServiceMethod("65901")
	BlockListEntity deleteBlockedPlayer(@Param("playerId") int playerId);
}
