/*
 * Serializable description of one purchasable unit pack: name, float price, description, type
 * codes, purchase cap and unit stats such as attack, hit points, speed and upkeep.
 */
package org.pelrirel.android.v6.mvcfork.entity.shop;

import java.io.Serializable;

public class UnitPack implements Serializable {

	private static final long serialVersionUID = -2667103595764554657L;

	public String name;
	public float price;
	public String description;
	public int itemType;
	public int maxToBuy;
	public int attack;
	public int ge;
	public int hitPoints;
	public int carryingCapacity;
	public double speed;
	public String type;
	public double upkeep;
	public double pillageStrength;

}
