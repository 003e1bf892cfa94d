package com.welrolor.carer.timelineView.utils;

import android.content.Context;
import android.util.TypedValue;

/** Size helpers of the timeline rows. */
public final class Utils {

    private Utils() {
    }

    /** dp to whole pixels on this device, e.g. 5dp on a 2x screen is 10. */
    public static int dpToPx(float dp, Context context) {
        // The cast truncates toward zero. For example, 1.5dp on a 1.5x screen is 2.25px and
        // becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
