/*
 * Blank checks for text; "  " counts as empty because of the trim.
 */
package com.syrirel.loan.common.utils;

public class StrUtils {

    /**
     * True for null and for text that is empty once trimmed.
     */
    public static boolean isEmptyOrNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean notEmptyOrNull(String str) {
        return !isEmptyOrNull(str);
    }
}
