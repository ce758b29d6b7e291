/*
 * Checks text against one fixed mobile-number pattern, compiled once and shared across calls.
 */
package com.syrirel.loan.common.utils;

import java.util.regex.Pattern;

public class ExpressionUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMobileNO(String mobile) {
        // null gives false; spaces or a leading +86 also fail, since the pattern is anchored at
        // both ends.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
