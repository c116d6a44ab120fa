/*
 * Declares asynchronous calls for the technology tree and its cost calculator, ids 66300 to 66310.
 * Loads return tree, tab, requirements or calculator entities, and the five calculate methods all
 * return TechCalcCalculationEntity. Those five share six integer keys (resource, production,
 * resource2, cost, time and budget) and end with userName. The building and both research
 * calculations add a priority key that the two alliance calculations omit.
 */
package org.pelrirel.android.v6.mvc.service.techTree;

import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementsEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TechTreeAsyncService extends AsyncService {

	/**
	 * Requirements are looked up by an id together with a level.
	 */
	@ServiceMethod("66300")
	TechTreeRequirementsEntity loadRequirements(@Param("id") int id,
			@Param("level") int level);

	@ServiceMethod("66301")
	TechCalcCalculationEntity calculateAllianceTechnology(@Param("resource") int resource,
			@Param("production") int production,
			@Param("resource2") int resource2,
			@Param("cost") int cost,
			@Param("time") int time,
			@Param("budget") int budget,
			@Param("userName") String userName);

	/**
	 * Priority sits between budget and userName. Every numeric parameter is an int, so the
	 * compiler cannot catch two arguments passed in the wrong order.
	 */
	@ServiceMethod("66302")
	TechCalcCalculationEntity calculateBuilding(@Param("resource") int resource,
			@Param("production") int production,
			@Param("resource2") int resource2,
			@Param("cost") int cost,
			@Param("time") int time,
			@Param("budget") int budget,
			@Param("priority") int priority,
			@Param("userName") String userName);

	@ServiceMethod("66303")
	TechCalcCalculationEntity calculateEconomicResearch(@Param("resource") int resource,
			@Param("production") int production,
			@Param("resource2") int resource2,
			@Param("cost") int cost,
			@Param("time") int time,
			@Param("budget") int budget,
			@Param("priority") int priority,
			@Param("userName") String userName);

	@ServiceMethod("66304")
	TechCalcCalculationEntity calculateMilitaryResearch(@Param("resource") int resource,
			@Param("production") int production,
			@Param("resource2") int resource2,
			@Param("cost") int cost,
			@Param("time") int time,
			@Param("budget") int budget,
			@Param("priority") int priority,
			@Param("userName") String userName);

	@ServiceMethod("66305")
	TechCalcCalculationEntity calculateAllianceBuilding(@Param("resource") int resource,
			@Param("production") int production,
			@Param("resource2") int resource2,
			@Param("cost") int cost,
			@Param("time") int time,
			@Param("budget") int budget,
			@Param("userName") String userName);

	/**
	 * Pages by page within the chosen treeType, whereas loadUnitsTree takes no arguments.
	 */
	@ServiceMethod("66306")
	TechTreeEntity loadDevelopmentAndResearchTree(@Param("treeType") int treeType,
			@Param("page") int page);

	@ServiceMethod("66307")
	TechTreeEntity loadUnitsTree();

	@ServiceMethod("66308")
	TechCalcEntity loadCalculator();

	/**
	 * Alliance counterpart of loadCalculator, under its own id and with the same TechCalcEntity
	 * result.
	 */
	@ServiceMethod("66309")
	TechCalcEntity loadAllianceCalculator();

	@ServiceMethod("66310")
	TechTreeTabEntity home();
}
