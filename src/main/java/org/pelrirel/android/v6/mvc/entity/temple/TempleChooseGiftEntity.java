/*
 * Lists selectable options, each with a type and a maximum amount kept as a String, alongside two
 * boolean flags.
 */
package org.pelrirel.android.v6.mvc.entity.temple;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TempleChooseGiftEntity extends BaseEntity {

	private static final long serialVersionUID = 3490957913428501396L;

	public boolean isUnderAttack;
	public boolean cannotBeEmpty;
	public OptionsItem[] options;

	/**
	 * Declared static and Serializable so that the options array can be serialized with its
	 * parent.
	 */
	public static class OptionsItem implements Serializable {

		private static final long serialVersionUID = -2243810196021767658L;
		public String type;
		public String maxAmount;
	}
}
