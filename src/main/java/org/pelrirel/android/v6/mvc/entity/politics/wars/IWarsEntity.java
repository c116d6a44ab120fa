/*
 * Lets either war list, active or ended, be read as an array of War; extending Serializable makes
 * every implementer serializable.
 */
package org.pelrirel.android.v6.mvc.entity.politics.wars;

import java.io.Serializable;

public interface IWarsEntity extends Serializable {
	War[] getWars();
}
