/*
 * Returns one page of past emperors, with isLastPage marking the end of paging. Each item
 * implements GreatPersonEntity, so shared person views can render it. Only the id, image and exile
 * state come from fields; every other query returns a fixed value.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GreatPersonEntity;

public class EmperorArchiveEntity extends BaseEntity {

	private static final long serialVersionUID = 3092416882656789720L;

	public boolean isLastPage;
	public EmperorsItem[] emperors;

	public static class EmperorsItem implements Serializable, GreatPersonEntity {

		private static final long serialVersionUID = -1230371903716891822L;

		public int id;

		public String img;

		public String name;

		public String birthDate;

		public String dateOfDeath;

		public boolean isExiled;

		/**
		 * Reads the isExiled field, which is the only status flag an archive entry carries.
		 */
		@Override
		public final boolean isExiled() {
			return isExiled;
		}

		@Override
		public final boolean isOnMission() {
			return false;
		}

		@Override
		public final boolean hasPendingGovernorSkills() {
			return false;
		}

		@Override
		public final boolean hasPendingGeneralSkills() {
			return false;
		}

		@Override
		public final boolean hasPendingGovernorTraining() {
			return false;
		}

		@Override
		public final boolean hasPendingGeneralTraining() {
			return false;
		}

		/**
		 * Fixed to false, so views treat every archive entry as not alive.
		 */
		@Override
		public final boolean isAlive() {
			return false;
		}

		@Override
		public final String getImg() {
			return img;
		}

		@Override
		public final boolean isHeir() {
			return false;
		}

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final boolean isBaby() {
			return false;
		}

		@Override
		public final boolean isMarriedToEmperor() {
			return false;
		}
	}
}
