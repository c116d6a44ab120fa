/*
 * Converts HTML to Spanned on every API level and checks text against the platform e-mail pattern.
 */
package org.pelrirel.android.v6.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;

/**
 * Text helpers: HTML parsing and e-mail checks.
 */
public final class TextHelper {

	/**
	 * Falls back to "\n" when the property is unset.
	 */
	public static final String newline = System.getProperty("line.separator", "\n");

	private TextHelper() {
	}

	@SuppressWarnings("deprecation")
	public static Spanned fromHtml(String html) {
		// Null becomes empty text.
		if (html == null) {
			html = "";
		}
		// Android N added the flags overload; older versions use the deprecated one, hence the
		// suppression.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		}
		return Html.fromHtml(html);
	}

	public static boolean isValidEmail(CharSequence email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
