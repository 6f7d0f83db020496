package co.calnovik.game.core.util;

import java.util.Locale;

public class TextUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * A whole price grouped by thousands, e.g. "12000" gives "12,000"; any other text is shown as it
     * is.
     */
    public static String formatPrice(String price) {
        try {
            // Locale.US groups with commas whatever the device locale. "-1200" gives "-1,200",
            // while null or "12.5" come back unchanged.
            return String.format(Locale.US, "%,d", Long.parseLong(price));
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
