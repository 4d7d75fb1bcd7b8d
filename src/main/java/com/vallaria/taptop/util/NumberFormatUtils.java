/*
 * Every formatter parses its argument through its string form into a BigDecimal, treating null or
 * unparsable input as zero. It then applies a DecimalFormat pattern with US symbols that truncates
 * toward zero instead of rounding. formatKilo and formatPercent scale the value first and then
 * take the same path, and the many same-pattern names differ only in the pattern they pass.
 */
package com.vallaria.taptop.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Number display: amounts with two decimals, thousands separators, k for thousands, percents. */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    private static BigDecimal toDecimal(Object n) {
        if (n == null) {
            return BigDecimal.ZERO;
        }
        try {
            // Parsing the toString form keeps a number exactly as it is written; for example "
            // 12.5 " becomes 12.5 after the trim.
            return new BigDecimal(n.toString().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String pattern(Object n, String pattern) {
        // US symbols keep the decimal sign a dot and the grouping sign a comma whatever the device
        // locale is.
        DecimalFormat f = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // DOWN truncates: 2.999 with "0.00" gives "2.99", and -1.239 gives "-1.23".
        f.setRoundingMode(RoundingMode.DOWN);
        return f.format(toDecimal(n));
    }

    /** Up to two decimals, trailing zeros dropped. */
    public static String format(Object n) {
        return pattern(n, "0.##");
    }

    public static String formatBalance(Object n) {
        return pattern(n, "0.00");
    }

    public static String formatAmount(Object n) {
        return pattern(n, "0.00");
    }

    public static String formatMoney(Object n) {
        return pattern(n, "0.00");
    }

    public static String formatTwoDecimals(Object n) {
        return pattern(n, "0.00");
    }

    public static String formatDouble(Object n) {
        return pattern(n, "0.00");
    }

    public static String formatDecimal(Object n) {
        return pattern(n, "0.##");
    }

    public static String formatFloat(Object n) {
        return pattern(n, "0.#");
    }

    public static String formatThousands(Object n) {
        return pattern(n, "#,##0.##");
    }

    public static String formatNumber(Object n) {
        // Shows no decimals, so 1234.9 truncates to "1,234".
        return pattern(n, "#,##0");
    }

    /** 1500 -> 1.5k. */
    public static String formatKilo(Object n) {
        BigDecimal d = toDecimal(n);
        // Values under 1000 in magnitude keep up to two decimals, so 999.999 gives "999.99".
        if (d.abs().compareTo(BigDecimal.valueOf(1000)) < 0) {
            return pattern(d, "0.##");
        }
        // Dividing a BigDecimal by 1000 is always exact, so no rounding mode is needed. 1550
        // becomes 1.55 and prints as "1.5k", and 1000000 gives "1000k".
        return pattern(d.divide(BigDecimal.valueOf(1000)), "0.#") + "k";
    }

    public static String formatCount(Object n) {
        return formatKilo(n);
    }

    /** 0.25 -> 25%. */
    public static String formatPercent(Object n) {
        // Multiplies first, then truncates: 0.12345 becomes 12.345 and prints as "12.34%".
        return pattern(toDecimal(n).multiply(BigDecimal.valueOf(100)), "0.##") + "%";
    }

    public static String formatRate(Object n) {
        return formatPercent(n);
    }
}
