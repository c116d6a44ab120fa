/*
 * Maps tutorial step type strings to step handlers, creating each handler on first request and
 * reusing it afterwards through public static fields. getStep is the single entry point, and every
 * private getter follows the same lazy pattern. Setting a field to null makes the next lookup
 * build a fresh handler, and assigning a field substitutes the instance returned.
 */
package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public final class TutorialSteps {

	/**
	 * Field names do not always match their types; for example, skillStep holds a
	 * GarrisonTutorial. Follow the getStep mapping rather than the names.
	 */
	public static VillageStepHandler beginTutorial;
	public static HireWorkersTutorial hirePopulation;
	public static BuildStepHandler buildPalaceStep;
	public static UniversityResearchTutorial researchStep;
	public static MilitaryResearchTutorial meleeStep;
	public static BuildQueueStepHandler archerStep;
	public static TrainingTutorial swordsmanStep;
	public static NPCTutorialController mobilizeStep;
	public static DeploymentTutorial garrisonStep;
	public static GarrisonTutorial skillStep;
	public static BeginnerProtectionTutorial findUserStep;
	public static EmpireIconTutorial endStep;

	/**
	 * TD is chosen by the caller and every cast is unchecked, so a wrong TD is not caught here.
	 * Matching is exact and case-sensitive, and a null or unknown type, such as "end", returns
	 * null.
	 */
	public static <TD extends TutorialData> TutorialStepAction<TD> getStep(
			String type) {
		TutorialStepAction<TD> step = null;
		// Calling equals on the literal makes a null type fall through every branch instead of
		// throwing.
		if ("BeginTutorial".equals(type)) {
			step = (TutorialStepAction<TD>) getBeginTutorial();
		} else if ("HirePopulation".equals(type)) {
			step = (TutorialStepAction<TD>) getHirePopulation();
		} else if ("BuildPalaceAndMeetGreatPeople".equals(type)) {
			step = (TutorialStepAction<TD>) getBuildPalaceStep();
		} else if ("ResearchMedicineOrArchitecture".equals(type)) {
			step = (TutorialStepAction<TD>) getResearchStep();
		} else if ("ResearchMeleAttackOrArmor".equals(type)) {
			step = (TutorialStepAction<TD>) getMeleeStep();
		} else if ("BuildArcherBarracks".equals(type)) {
			step = (TutorialStepAction<TD>) getArcherStep();
		} else if ("RecruitSwordsmanOrBatteringRam".equals(type)) {
			step = (TutorialStepAction<TD>) getSwordsmanStep();
		} else if ("MobilizeArmyAndAttackNpc".equals(type)) {
			// For example, "MobilizeArmyAndAttackNpc" returns the shared NPCTutorialController,
			// the same object on every call.
			step = (TutorialStepAction<TD>) getMobilizeStep();
		} else if ("GarissonArmy".equals(type)) {
			// Type strings must match character for character; "GarissonArmy" selects the
			// DeploymentTutorial handler.
			step = (TutorialStepAction<TD>) getGarrisonStep();
		} else if ("SelectEmperorSkill".equals(type)) {
			step = (TutorialStepAction<TD>) getSkillStep();
		} else if ("FindUserAndSeeHisProfile".equals(type)) {
			step = (TutorialStepAction<TD>) getFindUserStep();
		} else if ("End".equals(type)) {
			step = (TutorialStepAction<TD>) getEndStep();
		}
		return step;
	}

	private static VillageStepHandler getBeginTutorial() {
		// Created on first use only; later calls from any step lookup return this same instance
		// until the field is reset.
		if (beginTutorial == null) {
			beginTutorial = new VillageStepHandler();
		}
		return beginTutorial;
	}

	private static HireWorkersTutorial getHirePopulation() {
		if (hirePopulation == null) {
			hirePopulation = new HireWorkersTutorial();
		}
		return hirePopulation;
	}

	private static BuildStepHandler getBuildPalaceStep() {
		if (buildPalaceStep == null) {
			buildPalaceStep = new BuildStepHandler();
		}
		return buildPalaceStep;
	}

	private static UniversityResearchTutorial getResearchStep() {
		if (researchStep == null) {
			researchStep = new UniversityResearchTutorial();
		}
		return researchStep;
	}

	private static MilitaryResearchTutorial getMeleeStep() {
		if (meleeStep == null) {
			meleeStep = new MilitaryResearchTutorial();
		}
		return meleeStep;
	}

	private static BuildQueueStepHandler getArcherStep() {
		if (archerStep == null) {
			archerStep = new BuildQueueStepHandler();
		}
		return archerStep;
	}

	private static TrainingTutorial getSwordsmanStep() {
		if (swordsmanStep == null) {
			swordsmanStep = new TrainingTutorial();
		}
		return swordsmanStep;
	}

	private static NPCTutorialController getMobilizeStep() {
		if (mobilizeStep == null) {
			mobilizeStep = new NPCTutorialController();
		}
		return mobilizeStep;
	}

	private static DeploymentTutorial getGarrisonStep() {
		if (garrisonStep == null) {
			garrisonStep = new DeploymentTutorial();
		}
		return garrisonStep;
	}

	private static GarrisonTutorial getSkillStep() {
		if (skillStep == null) {
			skillStep = new GarrisonTutorial();
		}
		return skillStep;
	}

	private static BeginnerProtectionTutorial getFindUserStep() {
		if (findUserStep == null) {
			findUserStep = new BeginnerProtectionTutorial();
		}
		return findUserStep;
	}

	private static EmpireIconTutorial getEndStep() {
		if (endStep == null) {
			endStep = new EmpireIconTutorial();
		}
		return endStep;
	}
}
