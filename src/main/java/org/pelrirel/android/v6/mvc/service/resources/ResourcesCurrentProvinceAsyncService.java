/*
 * Declares asynchronous calls for the current province's resources. They are a load under 64700,
 * next and previous steps on the shared id 9999, and a hire request. The hire call sends one
 * WorkersParam object holding three worker counts under the "workers" key.
 */
package org.pelrirel.android.v6.mvc.service.resources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ResourcesCurrentProvinceAsyncService extends AsyncService {

	@ServiceMethod("64700")
	ResourcesCurrentProvinceEntity load();

	@ServiceMethod("9999")
	ResourcesCurrentProvinceEntity loadNext();

	@ServiceMethod("9999")
	ResourcesCurrentProvinceEntity loadPrevius(@Param("to") String to);

	@ServiceMethod("64701")
	ResourcesCurrentProvinceEntity hire(@Param("workers") WorkersParam workers);

	/**
	 * Workers to hire in the lumber mill, iron mine and quarry of the current province.
	 */
	class WorkersParam implements Serializable {
		/**
		 * The counts are plain ints with no range check, so zero or negative values pass through
		 * unchanged.
		 */
		public int wood;
		public int iron;
		public int stone;

		public WorkersParam(int wood, int iron, int stone) {
			this.wood = wood;
			this.iron = iron;
			this.stone = stone;
		}
	}
}
