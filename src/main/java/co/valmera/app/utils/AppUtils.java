/*
 * Static helpers: a drawable lookup through a Context, and error logging under the "AppUtils" tag
 * with the stack trace attached.
 */
package co.valmera.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

public final class AppUtils {
    private AppUtils() {
    }

    public static Drawable getDrawable(int resId, Context context) {
        return context.getDrawable(resId);
    }

    public static void logException(Throwable e) {
        Log.e("AppUtils", e.toString(), e);
    }
}
