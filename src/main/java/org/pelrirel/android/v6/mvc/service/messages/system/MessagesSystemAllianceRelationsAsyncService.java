/*
 * Declares two calls on an alliance-relations system message, both keyed by messageId: loading the
 * message, and answering its offer with a boolean decision. Both return
 * MessagesSystemAllianceRelationsEntity.
 */
package org.pelrirel.android.v6.mvc.service.messages.system;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MessagesSystemAllianceRelationsAsyncService extends AsyncService {

	@ServiceMethod("61800")
	MessagesSystemAllianceRelationsEntity acceptDeclineOffer(@Param("messageId") int messageId,
			@Param("decision") boolean decision);

	@ServiceMethod("61801")
	MessagesSystemAllianceRelationsEntity loadAllianceRelations(@Param("messageId") int messageId);
}
