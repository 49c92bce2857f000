/*
 * Returns the Unicode code points of a Spannable as an IntStream.
 */
package com.android.launcher3;

import android.text.Spannable;

import java.util.stream.IntStream;

public final class SpannableCodePoints {


    public static IntStream codePointsOf(Spannable spannable) {

        return spannable.codePoints();
    }
}
