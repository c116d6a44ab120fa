/*
 * Declares get and set pairs for four int resource amounts: wood, stone, iron and gold.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

public interface ResourceAmounts {

	int getWood();
	void setWood(int woodAmount);
	int getStone();
	void setStone(int stoneAmount);
	int getIron();
	void setIron(int ironAmount);
	int getGold();
	void setGold(int goldAmount);
}
