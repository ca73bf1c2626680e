package com.dorrorel.gcp.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {

    /**
     * Rounds half up to {@code scale} decimals. The value goes through its decimal text
     * (BigDecimal.valueOf), so 0.85 rounds to 0.9 although the double 0.85 lies just below it.
     */
    public static Double getRoundDouble(double value, int scale) {
        return round(value, scale).doubleValue();
    }

    public static Float getRoundFloat(double value, int scale) {
        return round(value, scale).floatValue();
    }

    /**
     * Same rounding, as text with exactly {@code scale} decimals, e.g. (3.45, 1) gives "3.5".
     */
    public static String getRoundString(double value, int scale) {
        return round(value, scale).toPlainString();
    }

    /**
     * Thousands separators, no trailing zeros: 110000 gives "110,000" and 2345.5 gives "2,345.5".
     */
    public static String formatPrice(BigDecimal price) {
        if (price == null) {
            return "0";
        }
        // US symbols keep "," as the separator and "." as the decimal point whatever the device
        // language.
        DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
        // DecimalFormat rounds half-even by default. With HALF_UP, 0.125 gives "0.13", not "0.12".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(price);
    }

    /**
     * A count in units of ten thousand with {@code scale} decimals, e.g. (12345, 1) gives "1.2"
     * and (9999000, 1) gives "999.9".
     */
    public static String conversionTenThousand(int count, int scale) {
        // Dividing an int by 10000 always ends within four decimals, so divide without a scale
        // cannot throw.
        return BigDecimal.valueOf(count)
                .divide(BigDecimal.valueOf(10000))
                .setScale(scale, RoundingMode.HALF_UP)
                .toPlainString();
    }

    private static BigDecimal round(double value, int scale) {
        // NaN and infinity have no BigDecimal form (valueOf would throw), so they read as 0.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return BigDecimal.ZERO;
        }
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP);
    }
}
