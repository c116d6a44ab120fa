/*
 * Carries four integer resource amounts: wood, stone, iron and gold.
 */
package org.pelrirel.android.v6.mvc.entity.common;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SimpleResourcesEntity extends BaseEntity {

	public int wood;

	public int stone;

	public int iron;

	public int gold;

}
