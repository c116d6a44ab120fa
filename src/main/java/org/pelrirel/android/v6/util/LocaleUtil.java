/*
 * Holds the app's language state. setLanguage applies a language code and theme to PelriRelV6App,
 * sets the RTL flag and the app Locale, and marks the cached formatting locale dirty. format then
 * rebuilds that cached Locale lazily from getLanguage, which maps Farsi and Arabic to English, so
 * text formatted for those languages follows English conventions. normalizeLanguageCode separately
 * maps a raw code to the variant used by the current store.
 */
package org.pelrirel.android.v6.util;

import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class LocaleUtil {

	/**
	 * Set by setLanguage; isRtlLayout combines it with a device check.
	 */
	public static boolean rtl;
	/**
	 * Set by setLanguage so that the next getLocale call rebuilds locale from the new language.
	 */
	private static boolean localeDirty;
	private static Locale locale;

	public static String getLanguage() {
		String language = PelriRelV6App.getLanguageCode();
		// Farsi and Arabic fall back to English
		if (language.equals("fa") || language.equals("ar")) {
			return "en";
		}
		return language;
	}

	public static String format(String format, Object... args) {
		return String.format(getLocale(), format, args);
	}

	private static Locale getLocale() {
		// Rebuilt on first use or after setLanguage. This Locale is separate from the one handed
		// to the app.
		if (locale == null || localeDirty) {
			localeDirty = false;
			locale = new Locale(getLanguage());
		}
		return locale;
	}

	public static void setLanguage(String languageCode, int themeId) {
		// A store with forceLanguage set ignores the requested code.
		if (ReleaseConfigurations.currentStore.forceLanguage) {
			languageCode = ReleaseConfigurations.currentStore.languageCode;
		}
		if (languageCode.equals("ar") || languageCode.equals("fa") || languageCode.equals("he")) {
			rtl = true;
		} else {
			rtl = false;
		}

		PelriRelV6App.setLanguageCode(languageCode);
		PelriRelV6App.setThemeId(themeId);

		Locale locale = null;
		// Theme 101 gets the "rl" country variant only when the village OBB file for version 101
		// is present; otherwise the plain language locale is used.
		if (themeId == 101) {
			if (AssetUtil.hasObbFile(PelriRelV6App.getInstance(), "village", "101")) {
				locale = new Locale(languageCode, "rl");
			}
		}

		if (locale == null) {
			if (languageCode.equals("he")) {
				// Hebrew is passed as "iw", the legacy code Java's Locale uses for it.
				locale = new Locale("iw");
			} else {
				locale = new Locale(languageCode);
			}
		}

		PelriRelV6App.getInstance().setLocale(locale);
		localeDirty = true;
	}

	public static boolean isRtlLayout() {
		// RTL layout also requires DeviceUtil.isRtlUnsupported() to be false.
		return rtl && !DeviceUtil.isRtlUnsupported();
	}

	/**
	 * Normalizes the language code by changing it to the language variant that should be used.
	 * 
	 * @param language
	 *            The language code.
	 * @return The normalized language code.
	 */
	public static String normalizeLanguageCode(String language) {
		// For the KINGDOMS store, "en" in any case becomes "en", and every other code becomes
		// "ar".
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			if (language.equalsIgnoreCase("en")) {
				return language.toLowerCase(new Locale("en"));
			} else {
				return "ar";
			}

		} else if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS)
				|| ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
			// Both BLUE_MONKEYS stores always use Korean, whatever the input.
			return "ko";

		} else if (language.equalsIgnoreCase("ar") || language.equalsIgnoreCase("sq") || language.equalsIgnoreCase("az")
				|| language.equalsIgnoreCase("ba") || language.equalsIgnoreCase("bg") || language.equalsIgnoreCase("br")
				|| language.equalsIgnoreCase("zh") || language.equalsIgnoreCase("cs") || language.equalsIgnoreCase("da")
				|| language.equalsIgnoreCase("de") || language.equalsIgnoreCase("ee") || language.equalsIgnoreCase("en")
				|| language.equalsIgnoreCase("es") || language.equalsIgnoreCase("fa") || language.equalsIgnoreCase("fr")
				|| language.equalsIgnoreCase("ka") || language.equalsIgnoreCase("el") || language.equalsIgnoreCase("hr")
				|| language.equalsIgnoreCase("hu") || language.equalsIgnoreCase("id") || language.equalsIgnoreCase("he")
				|| language.equalsIgnoreCase("hi") || language.equalsIgnoreCase("it") || language.equalsIgnoreCase("ja")
				|| language.equalsIgnoreCase("lt") || language.equalsIgnoreCase("lv") || language.equalsIgnoreCase("me")
				|| language.equalsIgnoreCase("mk") || language.equalsIgnoreCase("mn") || language.equalsIgnoreCase("mt")
				|| language.equalsIgnoreCase("my") || language.equalsIgnoreCase("nl") || language.equalsIgnoreCase("no")
				|| language.equalsIgnoreCase("ph") || language.equalsIgnoreCase("pl") || language.equalsIgnoreCase("ro")
				|| language.equalsIgnoreCase("ru") || language.equalsIgnoreCase("sv") || language.equalsIgnoreCase("sl")
				|| language.equalsIgnoreCase("sk") || language.equalsIgnoreCase("sr") || language.equalsIgnoreCase("tr")
				|| language.equalsIgnoreCase("uk") || language.equalsIgnoreCase("vn") || language.equalsIgnoreCase("xx")) {
			// Listed codes are kept and only lower-cased, e.g. "DE" gives "de".
			return language.toLowerCase(new Locale("en"));

		} else if (language.equalsIgnoreCase("pt")) {
			// Portuguese depends on the device's default country: "BR" gives "br", and anything
			// else gives "pt".
			String languageCountry = Locale.getDefault().getCountry();
			if (languageCountry.equalsIgnoreCase("br")) {
				languageCountry = "br";
			} else {
				languageCountry = "pt";
			}
			return languageCountry;
		}
		// Codes outside every list fall back to English.
		return "en";
	}

}
