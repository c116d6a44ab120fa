/*
 * Offers the choices for creating a person: age, level, governor and general skill lists, and name
 * and image options for each gender.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class GreatManEntity extends BaseEntity {

	private static final long serialVersionUID = -7918073656841692282L;

	public int age;
	public int level;
	public Skill[] governorSkills;
	public Skill[] generalSkills;
	public GenderInfo maleInfo;
	public GenderInfo femaleInfo;

	public static class GenderInfo implements Serializable {

		private static final long serialVersionUID = -4332698662635526499L;
		public int gender;
		public PersonalityComponent[] firstName;
		public PersonalityComponent[] lastName;
		public PersonalityComponent[] images;
	}

	public static class PersonalityComponent implements Serializable {

		private static final long serialVersionUID = 6097731702255161578L;

		public int id;
		public String name;
	}

	/**
	 * Two skills are equal when their ids match, whatever their names or levels, and hashCode
	 * returns the id. As a result, skills with id 7 at levels 1 and 3 collapse to one entry in a
	 * HashSet.
	 */
	public static class Skill implements Serializable {

		private static final long serialVersionUID = -3699861298831401113L;

		public String name;
		public int id;
		public int level;
		public String description;

		@Override
		public boolean equals(Object o) {
			return o != null && o instanceof Skill && id == ((Skill) o).id;
		}

		@Override
		public int hashCode() {
			return id;
		}
	}
}
