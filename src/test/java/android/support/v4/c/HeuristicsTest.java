package android.support.v4.c;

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
    private static final String HEBREW = "\u05e9\u05dc\u05d5\u05dd";

    @Test
    public void heuristicsJudgeTheDirectionOfText()
    {
        assertFalse(e.c.a("abc", 0, 3));
        assertTrue(e.c.a(HEBREW, 0, 4));
        assertFalse(e.c.a("abc" + HEBREW, 0, 7));
        assertFalse(e.c.a("123", 0, 3));
        assertTrue(e.d.a("123", 0, 3));
        assertTrue(e.e_3.a("abc" + HEBREW, 0, 7));
        assertFalse(e.e_3.a("abc", 0, 3));
        assertFalse(e.a_4.a(HEBREW, 0, 4));
        assertTrue(e.b_3.a("abc", 0, 3));

        Locale saved = Locale.getDefault();
        try
        {
            Locale.setDefault(new Locale("ar"));
            assertTrue(e.f_2.a("abc", 0, 3));
            Locale.setDefault(Locale.ENGLISH);
            assertFalse(e.f_2.a(HEBREW, 0, 4));
        }
        finally
        {
            Locale.setDefault(saved);
        }

        assertThrows(IllegalArgumentException.class, () -> e.c.a("abc", 2, 2));
    }
}
