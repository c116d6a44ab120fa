/*
 * Serializable totem data: owned count, purchase packs as count and price, name, two descriptions
 * and craft chance.
 */
package org.pelrirel.android.v6.mvc.entity.crafting;

import java.io.Serializable;

public class Totem implements Serializable {

	private static final long serialVersionUID = 5966649312550100119L;

	public int count;
	public CraftingEntity.TotemPack[] purchasePacks;

	public String name;
	public String description;
	public String description2;
	
	public int craftChance;
}
