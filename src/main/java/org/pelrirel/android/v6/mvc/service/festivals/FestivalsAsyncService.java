/*
 * Declares festival calls that all return FestivalsEntity. There are four paged loads, one per
 * kind (small or big, gradual or instant), and start-all and start-single calls for each kind.
 * Only big gradual festivals have subscribe and unsubscribe calls.
 */
package org.pelrirel.android.v6.mvc.service.festivals;

import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FestivalsAsyncService extends AsyncService {

	@ServiceMethod("56700")
	FestivalsEntity loadSmallGradual(@Param("page") int page);

	@ServiceMethod("56701")
	FestivalsEntity loadBigInstant(@Param("page") int page);

	@ServiceMethod("56702")
	FestivalsEntity loadBigGradual(@Param("page") int page);

	@ServiceMethod("56703")
	FestivalsEntity loadSmallInstant(@Param("page") int page);

	/**
	 * The big festival starts take both festivalId and provinceId, while the small ones take
	 * provinceId and a price instead.
	 */
	@ServiceMethod("56704")
	FestivalsEntity startBigGradualSingle(@Param("festivalId") int festivalId,
			@Param("provinceId") int provinceId);

	@ServiceMethod("56705")
	FestivalsEntity startAllBigGradual();

	@ServiceMethod("56706")
	FestivalsEntity subscribeBigGradual(@Param("provinceId") int provinceId);

	@ServiceMethod("56707")
	FestivalsEntity unSubscribeBigGradual(@Param("provinceId") int provinceId);

	/**
	 * The start-all names do not follow one pattern: startSmallInstantStartAll and
	 * startSmallGradualStartAll sit beside startAllBigGradual and startAllBigInstant, so a search
	 * by one pattern misses the others.
	 */
	@ServiceMethod("56708")
	FestivalsEntity startSmallInstantStartAll();

	@ServiceMethod("56709")
	FestivalsEntity startSmallInstantSingle(@Param("provinceId") int provinceId,
			@Param("price") int price);

	@ServiceMethod("56710")
	FestivalsEntity startSmallGradualStartAll();

	@ServiceMethod("56711")
	FestivalsEntity startSmallGradualSingle(@Param("provinceId") int provinceId,
			@Param("price") int price);

	@ServiceMethod("56712")
	FestivalsEntity startSingleBigInstant(@Param("festivalId") int festivalId,
			@Param("provinceId") int provinceId);

	@ServiceMethod("56713")
	FestivalsEntity startAllBigInstant();
}
