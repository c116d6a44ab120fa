/*
 * Holds flags and ids that say which annex data exists (terrains, holding, modifiers) and which
 * terrain, holding, modifier and special resource are involved.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexScreenDispatcherEntity extends BaseEntity {
	private static final long serialVersionUID = -5640600988759218157L;
	public boolean hasTerrains;
	public boolean hasHolding;
	public boolean hasModifiers;
	public int terrainId;
	public int holdingType;
	public int holdingId;
	public int modifierId;
	public int specialResourceId;
}
