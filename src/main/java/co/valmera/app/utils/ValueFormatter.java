/*
 * Formats counts with US digit grouping whatever the device locale is, so 1234567 becomes
 * "1,234,567".
 */
package co.valmera.app.utils;

import java.util.Locale;

public final class ValueFormatter {
    private ValueFormatter() {
    }

    public static String formatCount(long count) {
        return String.format(Locale.US, "%,d", count);
    }
}
