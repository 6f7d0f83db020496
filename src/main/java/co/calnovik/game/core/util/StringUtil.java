package co.calnovik.game.core.util;

/**
 * Digits shown in Persian and read back in Latin, and the mobile number check.
 */
public class StringUtil {
    private static final String PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹";
    private static final String ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩";

    /**
     * Latin digits to Persian ones, e.g. "60" gives "۶۰"; other characters stay.
     */
    public static String formatDigits(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray())
            out.append(c >= '0' && c <= '9' ? PERSIAN_DIGITS.charAt(c - '0') : c);
        return out.toString();
    }

    /**
     * Persian and Arabic digits to Latin ones; other characters stay.
     */
    public static String normalizeDigits(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Both strings run from zero to nine, so an index found is the digit's value.
            int digit = PERSIAN_DIGITS.indexOf(c);
            if (digit < 0)
                digit = ARABIC_DIGITS.indexOf(c);
            out.append(digit >= 0 ? (char) ('0' + digit) : c);
        }
        return out.toString();
    }

    public static boolean isEmpty(Object value) {
        // Any object counts as empty when its toString() is empty.
        return value == null || value.toString().isEmpty();
    }

    /**
     * An Iranian mobile number in Latin digits: 09 and nine more digits, e.g. 09120000000.
     */
    public static boolean isValidMobileNumber(String number) {
        // Java's \d matches only 0 to 9, so Persian or Arabic digits must go through
        // normalizeDigits first.
        return number != null && number.matches("09\\d{9}");
    }
}
