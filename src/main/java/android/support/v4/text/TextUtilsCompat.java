/*
 * Forwards the locale to the platform TextUtils; TextDirectionHeuristicsCompat.LOCALE compares the
 * result with View.LAYOUT_DIRECTION_RTL.
 */
package android.support.v4.text;

import android.text.TextUtils;

import java.util.Locale;

public final class TextUtilsCompat
{
    /**
     * The layout direction of the locale: 1 for right-to-left, 0 for left-to-right.
     */
    public static int getLayoutDirectionFromLocale(Locale locale)
    {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
