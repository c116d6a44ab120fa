/*
 * Declares family-tree calls with codes 57300 to 57303. Each call for the player's own tree has a
 * counterpart for another player that adds a userId: loadFamilyTree pairs with
 * loadOtherFamilyTree, and openOffsprings with openOtherOffsprings, which keeps id next to userId.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FamilyTreeAsyncService extends AsyncService {

	@ServiceMethod("57300")
	FamilyTreeEntity loadOtherFamilyTree(@Param("userId") int userId);

	@ServiceMethod("57301")
	FamilyTreeEntity loadFamilyTree();

	@ServiceMethod("57302")
	OffspringsEntity openOffsprings(@Param("id") int id);

	@ServiceMethod("57303")
	OffspringsEntity openOtherOffsprings(@Param("userId") int userId,
			@Param("id") int id);
}
