/*
 * Holds a scrap result: a success flag, the scrap total, available diamonds, remaining relics and
 * relic info by key.
 */
package org.pelrirel.android.v6.mvc.entity.crafting;

import android.util.SparseArray;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ScrapEntity extends BaseEntity {

	private static final long serialVersionUID = 4581228513156174104L;
	public boolean success;
	public long scrap;
	public int availableDiamonds;
	public Relic[] relics;
	public SparseArray<RelicInfo> relicsInfo;
}
