/*
 * Lets both skill item types be read and changed through shared accessors.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.profile;

public interface SkillItem {

	public int getId();

	public void setName(String name);

	public String getName();

	public String getDescription();

	public void setLevel(int level);

	public int getLevel();

	public boolean isLevelUp();
	
	/**
	 * In the shown implementations this only sets the flag to true.
	 */
	public void setLevelUp();
}
