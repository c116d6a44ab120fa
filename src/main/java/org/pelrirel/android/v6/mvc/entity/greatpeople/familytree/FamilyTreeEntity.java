/*
 * Holds a family tree: flags for relatives, marriages and court state, an emperors array, and
 * couples as nested lists of Person.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class FamilyTreeEntity extends BaseEntity {

	private static final long serialVersionUID = 3807088690765981761L;

	public String userName;
	public boolean haveRelatives;
	public boolean havePendingMarriages;
	public boolean hasPersonInCourt;
	public boolean hasPendingInCourtPerson;
	public boolean hasFirstGeneration;
	public Person[] emperors;
	/**
	 * The outer list holds groups, and each inner list holds the Person objects of one group.
	 */
	public ArrayList<ArrayList<Person>> couples;
	public int maritalPeaceBrokenCount;
	public int userId;
}
