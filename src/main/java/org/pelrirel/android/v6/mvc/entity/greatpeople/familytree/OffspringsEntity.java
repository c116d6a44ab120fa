/*
 * Holds a user name, the parents, and their children grouped as nested lists of Person.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class OffspringsEntity extends BaseEntity {

	private static final long serialVersionUID = -2103959082957870899L;

	public String userName;
	public Person[] parents;
	public ArrayList<ArrayList<Person>> children;

}
