// Stand-in for sdk.wappier.com.validation.CurrencyValidator (Wappier SDK, not in the sources),
// written from the call in Wappier: an ISO 4217 code that java.util.Currency knows.
package sdk.wappier.com.validation;

import java.util.Currency;

public final class CurrencyValidator {

	public static boolean isValid(String currencyCode) {
		try {
			return currencyCode != null && Currency.getInstance(currencyCode) != null;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
