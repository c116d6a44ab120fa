/*
 * Data holder for a list of avatars, each an int id paired with an image string; the nested Avatar
 * type is serializable on its own.
 */
package org.pelrirel.android.v6.mvcfork.entity.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AvatarsEntity extends BaseEntity {

	private static final long serialVersionUID = -2491231303839011961L;

	public AvatarsEntity.Avatar[] avatars;

	public static class Avatar implements Serializable {

		private static final long serialVersionUID = -4483033641889403820L;

		public int id;
		public String image;

	}

}
