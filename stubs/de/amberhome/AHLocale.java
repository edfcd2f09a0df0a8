// Stand-in for the AHLocale library (not available here): facts of a locale.
package de.amberhome;

import java.util.Currency;
import java.util.Locale;

public class AHLocale {
    private Locale locale = Locale.getDefault();

    public void InitializeUS() {
        locale = Locale.US;
    }

    /** Digits after the point of the locale's currency (2 for the US dollar). */
    public int getCurrencyFractionDigits() {
        return Currency.getInstance(locale).getDefaultFractionDigits();
    }
}
