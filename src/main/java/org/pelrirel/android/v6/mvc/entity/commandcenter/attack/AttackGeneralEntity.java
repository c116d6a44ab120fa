/*
 * Carries an array of generals, each adapted to GeneralInDefenseEntity through the nested
 * GeneralsItem. Only id, level, image path, exiled, heir and baby reach the interface. The
 * governor flag, the governor-in-attack-losses text and the emperor flag stay plain fields.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.attack;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralInDefenseEntity;

public class AttackGeneralEntity extends BaseEntity {

	private static final long serialVersionUID = 3727196872931900884L;
	/**
	 * May be null or empty. Each element is a separate GeneralsItem with its own fields.
	 */
	public GeneralsItem[] generals;

	/**
	 * Same adapter shape as AttackEntity.TopGeneral. Only id, level, image path, exiled, heir and
	 * baby come from fields. getName and getImg return null, isAlive returns
	 * true, and the other checks return false.
	 */
	public static class GeneralsItem implements Serializable, GeneralInDefenseEntity {

		private static final long serialVersionUID = 909432528364810137L;
		/**
		 * Not returned by any interface method, so code that sees only GeneralInDefenseEntity
		 * cannot tell a governor apart.
		 */
		public boolean isGovernor;
		/**
		 * Kept as a String. Nothing here parses or checks its contents.
		 */
		public String governorInAttackLosses;
		public int id;
		public int level;
		public String imgPath;
		public boolean isExiled;
		/**
		 * Like isGovernor, readable only as a field, because no interface method exposes it.
		 */
		public boolean isEmperor;
		public boolean isHeir;
		public boolean isBaby;

		@Override
		public boolean isExiled() {
			return isExiled;
		}

		@Override
		public String getImgPath() {
			return imgPath;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int getLevel() {
			return level;
		}

		@Override
		public boolean isHeir() {
			return isHeir;
		}

		@Override
		public String getName() {
			return null;
		}

		@Override
		public boolean isAlive() {
			return true;
		}

		@Override
		public String getImg() {
			return null;
		}

		@Override
		public boolean hasPendingGovernorSkills() {
			return false;
		}

		@Override
		public boolean isBaby() {
			return isBaby;
		}

		@Override
		public boolean isMarriedToEmperor() {
			return false;
		}

		@Override
		public boolean isOnMission() {
			return false;
		}

		@Override
		public boolean hasPendingGeneralTraining() {
			return false;
		}

		@Override
		public boolean hasPendingGovernorTraining() {
			return false;
		}

		@Override
		public boolean hasPendingGeneralSkills() {
			return false;
		}
	}
}
