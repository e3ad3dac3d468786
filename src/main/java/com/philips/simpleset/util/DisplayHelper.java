/*
 * Converts dp to pixels by multiplying by the screen density; 10 dp at density 2.0 gives 20.0, not
 * rounded.
 */
package com.philips.simpleset.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayHelper {

    public float dpToPixels(Context context, float valueInDp) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        return valueInDp * displayMetrics.density;

    }
}
