package org.pelrirel.android.v6.util;

/**
 * Class names for log tags.
 */
public final class ClassNames {

	private ClassNames() {
	}

	/**
	 * The simple name, or "" for a null class. Anonymous classes have no simple name, so they get
	 * the last part of their binary name (for example "VillageFragment$3").
	 */
	public static String simpleNameOf(Class<?> cls) {
		if (cls == null) {
			return "";
		}
		String name = cls.getSimpleName();
		if (name.isEmpty()) {
			name = cls.getName();
			name = name.substring(name.lastIndexOf('.') + 1);
		}
		return name;
	}

	/** Log tags are at most 23 characters long on older platforms. */
	public static String getTag(Class<?> cls) {
		String name = simpleNameOf(cls);
		return name.length() > 23 ? name.substring(0, 23) : name;
	}
}
