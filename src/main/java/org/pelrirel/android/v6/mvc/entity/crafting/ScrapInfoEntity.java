/*
 * Carries one description string, the only field this class adds to BaseEntity.
 */
package org.pelrirel.android.v6.mvc.entity.crafting;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ScrapInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 9094336884089477403L;
	
	public String description;
}
