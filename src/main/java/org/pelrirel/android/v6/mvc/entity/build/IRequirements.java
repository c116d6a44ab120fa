/*
 * Read-only view of one prerequisite, an id and name with the level required; it is serializable
 * like the entities that carry it.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import java.io.Serializable;

public interface IRequirements extends Serializable {

	int getId();

	String getName();

	int getLevel();
}
