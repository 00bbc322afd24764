package android.support.v4.c;

import android.text.TextUtils;

import java.util.Locale;

public final class f
{
    /**
     * The layout direction of the locale: 1 for right-to-left, 0 for left-to-right.
     */
    public static int a(Locale locale)
    {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
