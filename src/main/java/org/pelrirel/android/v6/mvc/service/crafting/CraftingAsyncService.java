/*
 * Declares crafting calls across four entity types. CraftingEntity serves the crafting load, totem
 * purchase and crafting. ScrapInfoEntity and ScrapEntity serve scrapping. RelicsEntity serves slot
 * loads, equipping, unequipping and unlocking.
 */
package org.pelrirel.android.v6.mvc.service.crafting;

import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicsEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapInfoEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CraftingAsyncService extends AsyncService {

	@ServiceMethod("55700")
	CraftingEntity loadCrafing();

	@ServiceMethod("55701")
	ScrapInfoEntity loadScrapInfo();

	/**
	 * scrapRelic, craft and equipRelic identify a relic by type and level together. unequipRelic
	 * takes the type alone.
	 */
	@ServiceMethod("55702")
	ScrapEntity scrapRelic(@Param("relicType") int relicType,
			@Param("relicLevel") int relicLevel,
			@Param("relicsCount") int relicsCount);

	/**
	 * buyTotems takes the count first and then the rarity. craft takes its totems as a separate
	 * int.
	 */
	@ServiceMethod("55703")
	CraftingEntity buyTotems(@Param("count") int count,
			@Param("rarity") int rarity);

	@ServiceMethod("55704")
	ScrapEntity loadScrap();

	@ServiceMethod("55705")
	RelicsEntity loadSlots();

	@ServiceMethod("55706")
	CraftingEntity craft(@Param("relicType") int relicType,
			@Param("relicLevel") int relicLevel,
			@Param("totems") int totems);

	@ServiceMethod("55707")
	RelicsEntity equipRelic(@Param("relicType") int relicType,
			@Param("relicLevel") int relicLevel);

	@ServiceMethod("55708")
	RelicsEntity unequipRelic(@Param("relicType") int relicType);

	@ServiceMethod("55709")
	RelicsEntity unlockSlot();
}
