/*
 * Searches a text for a keyword and sets a touchable span on its occurrences.
 */
package com.syrirel.loan.common.utils;

import android.text.SpannableString;
import android.text.Spanned;

import com.qmuiteam.qmui.span.QMUITouchableSpan;

/**
 * 给文本中的关键字设置可点击样式
 *
 */
public class SpanUtils {

    public static SpannableString setAgreement(String service, String keyword, QMUITouchableSpan touchableSpan) {
        SpannableString sp = new SpannableString(service);
        int start = 0;
        while (true) {
            // Searching from the end of the last match skips overlaps: for "ab ab" with keyword
            // "ab", matches are found at 0 and 3, and the next search returns -1.
            int i = service.indexOf(keyword, start);
            if (i <= -1) {
                return sp;
            }
            int end = i + keyword.length();
            sp.setSpan(touchableSpan, i, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start = end;
        }
    }
}
