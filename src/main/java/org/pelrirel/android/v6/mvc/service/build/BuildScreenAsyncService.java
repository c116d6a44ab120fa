/*
 * Declares the build screen requests. They load a building, switch or finish items at once, use an
 * inventory item, build, cancel or reduce items, page with loadNext and loadPrevious, and load the
 * prices dialog and the development info. Most calls reply with the build screen entity; the
 * prices dialog and the development info have their own types.
 */
package org.pelrirel.android.v6.mvc.service.build;

import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BuildScreenAsyncService extends AsyncService {

	@ServiceMethod("53200")
	BuildScreenEntity load(@Param("buildId") int buildId);

	/**
	 * doSwitch sends its second int under the key type; the other item calls use the key typeId.
	 */
	@ServiceMethod("53201")
	BuildScreenEntity doSwitch(@Param("category") int category,
			@Param("type") int type);

	@ServiceMethod("53202")
	BuildScreenEntity doInstant(@Param("category") int category,
			@Param("typeId") int typeId);

	/**
	 * useItem sends the whole inventory item and the controller's old-params object, so changes to
	 * either type change the request.
	 */
	@ServiceMethod("53203")
	BuildScreenEntity useItem(@Param("item") ImperialItem item,
			@Param("oldParams") BuildScreenController.BuildScreenOldParams oldParams);

	@ServiceMethod("53204")
	BuildScreenEntity buildItem(@Param("category") int category,
			@Param("typeId") int typeId,
			@Param("count") int count);

	@ServiceMethod("53205")
	BuildScreenEntity cancelItem(@Param("category") int category,
			@Param("typeId") int typeId);

	@ServiceMethod("9999")
	BuildScreenEntity loadNext();

	@ServiceMethod("9999")
	BuildScreenEntity loadPrevious(@Param("to") String to);

	/**
	 * isScience is sent as a boolean beside nextLevel and buildingType.
	 */
	@ServiceMethod("53206")
	BuildScreenPricesEntity loadPricesDialog(@Param("nextLevel") int nextLevel,
			@Param("buildingType") int buildingType,
			@Param("isScience") boolean isScience);

	@ServiceMethod("53207")
	BuildScreenEntity reduceItem(@Param("category") int category);

	@ServiceMethod("53208")
	BuildingInfoEntity getDevelopmentInfo(@Param("id") int id);
}
