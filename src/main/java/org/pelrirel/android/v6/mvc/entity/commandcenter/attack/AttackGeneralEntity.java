package org.pelrirel.android.v6.mvc.entity.commandcenter.attack;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralInDefenseEntity;

public class AttackGeneralEntity extends BaseEntity {

	private static final long serialVersionUID = 3727196872931900884L;
	public GeneralsItem[] generals;

	/**
	 * Same adapter shape as AttackEntity.TopGeneral. Only id, level, image path, exiled and heir
	 * come from fields. getName and getGovernorInAttackLosses return null, isAttackable returns
	 * true, and the other checks return false.
	 */
	public static class GeneralsItem implements Serializable, GeneralInDefenseEntity {

		private static final long serialVersionUID = 909432528364810137L;
		public boolean isGovernor;
		public String governorInAttackLosses;
		public int id;
		public int level;
		public String imgPath;
		public boolean isExiled;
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
		public boolean isAttackable() {
			return true;
		}

		@Override
		public String getGovernorInAttackLosses() {
			return null;
		}

		@Override
		public boolean isGovernor() {
			return false;
		}

		@Override
		public boolean isBaby() {
			return false;
		}

		@Override
		public boolean isEmperor() {
			return false;
		}

		@Override
		public boolean isInBeginnerProtection() {
			return false;
		}

		@Override
		public boolean isWounded() {
			return false;
		}

		@Override
		public boolean isPrisoner() {
			return false;
		}

		@Override
		public boolean isCapitulated() {
			return false;
		}
	}
}
