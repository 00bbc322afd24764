/*
 * Checks each public heuristic of TextDirectionHeuristicsCompat on short samples, including the
 * locale fallback and the argument check.
 */
package android.support.v4.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeuristicsTest
{
    /**
     * The assertions below treat these four characters as right-to-left text.
     */
    private static final String HEBREW = "\u05e9\u05dc\u05d5\u05dd";

    @Test
    public void heuristicsJudgeTheDirectionOfText()
    {
        assertFalse(TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR.isRtl("abc", 0, 3));
        assertTrue(TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR.isRtl(HEBREW, 0, 4));
        // The first strong character is 'a', so the right-to-left characters after it do not
        // change the answer.
        assertFalse(TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR.isRtl("abc" + HEBREW, 0, 7));
        // Digits carry no strong direction, so each FIRSTSTRONG constant returns its own default.
        assertFalse(TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR.isRtl("123", 0, 3));
        assertTrue(TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL.isRtl("123", 0, 3));
        assertTrue(TextDirectionHeuristicsCompat.ANYRTL_LTR.isRtl("abc" + HEBREW, 0, 7));
        assertFalse(TextDirectionHeuristicsCompat.ANYRTL_LTR.isRtl("abc", 0, 3));
        assertFalse(TextDirectionHeuristicsCompat.LTR.isRtl(HEBREW, 0, 4));
        assertTrue(TextDirectionHeuristicsCompat.RTL.isRtl("abc", 0, 3));

        // LOCALE reads the process-wide default locale, so the saved locale is restored in finally
        // for other tests.
        Locale saved = Locale.getDefault();
        try
        {
            Locale.setDefault(new Locale("ar"));
            assertTrue(TextDirectionHeuristicsCompat.LOCALE.isRtl("abc", 0, 3));
            Locale.setDefault(Locale.ENGLISH);
            assertFalse(TextDirectionHeuristicsCompat.LOCALE.isRtl(HEBREW, 0, 4));
        }
        finally
        {
            Locale.setDefault(saved);
        }

        // Start 2 plus length 2 runs past the 3 characters: 3 - 2 = 1 is below 2, so isRtl throws.
        assertThrows(IllegalArgumentException.class, () -> TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR.isRtl("abc", 2, 2));
    }
}
