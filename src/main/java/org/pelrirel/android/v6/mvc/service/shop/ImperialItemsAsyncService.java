/*
 * Declares shop and inventory calls as annotated interface methods: each carries a numeric
 * @ServiceMethod code, and each argument a @Param name. The calls load shop tabs and packs, buy
 * regular, popular, hot, resource, unit and healer items, and use inventory items. The type
 * parameter E fixes only the result type of useItems, so one declaration can serve purchase types
 * with different result entities. Unit and healer purchases send lists of the nested UnitParam
 * type.
 */
package org.pelrirel.android.v6.mvc.service.shop;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMHealerEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;

public interface ImperialItemsAsyncService<E extends BaseEntity> extends
		AsyncService {

	/**
	 * Value to pass as the source argument of useItems, matching the example given in its
	 * documentation.
	 */
	public static final String SOURCE_DEFENCE = "defence";

	@ServiceMethod("7921")
	ShopRegularEntity loadRegular(@Param(value = "subtab") String subTab);

	@ServiceMethod("7922")
	ShopHotEntity loadHotOffers();

	/**
	 * Use the passed list of items.
	 * 
	 * @param itemsParam
	 *            - list of {@link org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem} objects
	 * @param source
	 *            - from where the items are bought, i.e. "defence"
	 * @return entity result specific for the purchase type
	 */
	@ServiceMethod("7902")
	E useItems(@Param(value = "item") ArrayList<ImperialItem> itemsParam,
			@Param(value = "source") String source);
	
	@ServiceMethod("7903")
	InventoryItemsTabEntity useSingleItem(@Param(value = "item") ImperialItem item);
	
	@ServiceMethod("7904")
	RequestResultEntity useSingleItemSimple(@Param(value = "item") ImperialItem item);

	/**
	 * buyRegularItem, buyPopularItem and buyRamadanItem share code 7923 and differ only in which
	 * named parameters they send: subtab, isPopular, or both.
	 */
	@ServiceMethod("7923")
	ShopRegularEntity buyRegularItem(@Param(value = "subtab") String subTab,
			@Param(value = "type") int tpe, @Param(value = "count") int count,
			@Param(value = "quantity") int quantity);

	@ServiceMethod("7923")
	ShopHotEntity buyPopularItem(@Param(value = "type") int type,
			@Param(value = "count") int count,
			@Param(value = "quantity") int quantity,
			@Param(value = "isPopular") boolean popular);

	@ServiceMethod("7923")
	ShopRegularEntity buyRamadanItem(@Param(value = "subtab") String subTab,
			@Param(value = "type") int type, @Param(value = "count") int count,
			@Param(value = "quantity") int quantity,
			@Param(value = "isPopular") boolean isPopular);

	@ServiceMethod("7924")
	ShopHotEntity buyHotItem(@Param(value = "offerId") int id);

	/**
	 * itemTypes is sent alongside type, count and quantity, and the result is the shared
	 * ImperialItemsBaseEntity rather than a tab-specific entity.
	 */
	@ServiceMethod("7925")
	ImperialItemsBaseEntity fastBuy(@Param(value = "type") int type,
			@Param(value = "count") int count,
			@Param(value = "quantity") int quantity,
			@Param(value = "itemTypes") ArrayList<Integer> itemTypes);

	// Resource packs
	@ServiceMethod("7930")
	BMResourceEntity loadResourcePacks();

	@ServiceMethod("7931")
	BMResourceEntity buyResourcePack(@Param(value = "type") int type,
			@Param(value = "quantity") int quantity);

	// Units packs
	@ServiceMethod("7932")
	BMUnitsEntity loadUnitsPacks();

	/**
	 * Serializable type-and-count pair; each element of the units list in buyUnitsPack and
	 * buyHealerPack is one of these. Until set, type is null and count is 0.
	 */
	public class UnitParam implements Serializable {
		private static final long serialVersionUID = 958952273416873870L;

		private String type;
		private int count;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	/**
	 * The group string is sent next to the units list; the healer purchase below takes the same
	 * two parameters under a different code.
	 */
	@ServiceMethod("7933")
	BMUnitsEntity buyUnitsPack(@Param(value = "group") String group,
			@Param(value = "units") ArrayList<UnitParam> units);

	// Healer packs
	@ServiceMethod("7934")
	BMHealerEntity loadHealerPacks();

	@ServiceMethod("7935")
	BMHealerEntity buyHealerPack(@Param(value = "group") String group,
			@Param(value = "units") ArrayList<UnitParam> units);
}
