package android.support.v4.c;

import java.util.Locale;

public final class e
{
    // 0 = right-to-left, 1 = left-to-right, 2 = no strong direction
    static int a(int directionality)
    {
        switch (directionality) {
            default:
                return 2;

            case 0:
                return 1;

            case 1:
            case 2:
                return 0;
        }
    }

    // Same as a(int), but also counts the embedding and override marks
    static int b(int directionality)
    {
        switch (directionality) {
            default:
                return 2;

            case 14:
            case 15:
            case 0:
                return 1;

            case 16:
            case 17:
            case 1:
            case 2:
                return 0;
        }
    }

    /**
     * Direction comes from the default locale alone: true only when android.support.v4.c.f.a
     * returns 1 for it. The text is never read.
     */
    private static class f extends d {

        public static final f a = new f();

        public f() {
            super(null);
        }

        @Override
        protected boolean a() {
            return android.support.v4.c.f.a(Locale.getDefault()) == 1;
        }

    }

    /**
     * Scans the range for one direction. With c true, any right-to-left character returns 0 at
     * once, and left-to-right alone yields 1. With c false it is the mirror case. No strong
     * character gives 2.
     */
    private static class a implements c {

        public static final a a = new a(true);

        public static final a b = new a(false);

        private final boolean c;

        private a(boolean rtlFirst) {
            this.c = rtlFirst;
        }

        @Override
        public int a(CharSequence text, int start, int length) {
            int result = 1;
            int end = start + length;
            boolean haveStrong = false;

            for (int i = start; i < end; i++) {
                switch (e.a(Character.getDirectionality(text.charAt(i)))) {
                    case 0:
                        if (c) {
                            return 0;
                        }
                        haveStrong = true;
                        break;
                    case 1:
                        if (c) {
                            haveStrong = true;
                            break;
                        }
                        return result;
                    default:
                        break;
                }
            }
            if (haveStrong) {
                if (!c) {
                    result = 0;
                }
            } else {
                result = 2;
            }
            return result;
        }

    }

    /**
     * The first character with a strong direction decides, and the loop stops once result leaves
     * 2. An empty range or one with no strong character returns 2.
     */
    private static class b implements c {

        public static final b a = new b();

        private b() {
        }

        @Override
        public int a(CharSequence text, int start, int length) {
            int result = 2;
            int end = start + length;

            for (int i = start; i < end && result == 2; i++) {
                switch (e.b(Character.getDirectionality(text.charAt(i)))) {
                    case 0:
                        result = 0;
                        break;
                    case 1:
                        result = 1;
                        break;
                }
            }

            return result;
        }

    }

    private static class e_2 extends d {
        private final boolean a;

        e_2(c heuristic, boolean value) {
            super(heuristic);
            this.a = value;
        }

        @Override
        protected boolean a() {
            return a;
        }

    }

    private interface c {

        int a(CharSequence text, int start, int length);

    }

    private abstract static class d implements android.support.v4.c.d {

        private final c a;

        public d(c heuristic) {
            this.a = heuristic;
        }

        @Override
        public boolean a(CharSequence text, int start, int length) {
            // Written as a subtraction so that a large start plus length cannot overflow past the
            // check. Throws when start + length exceeds the text length.
            if (text == null || start < 0 || length < 0 || text.length() - length < start) {
                throw new IllegalArgumentException();
            }

            // With no heuristic, only the default from a() counts. True means right-to-left.
            return a == null ? a() : b(text, start, length);
        }

        private boolean b(CharSequence text, int start, int length) {
            switch (a.a(text, start, length)) {
                case 0:
                    return true;
                case 1:
                    return false;
                default:
                    // 2 means no strong direction was found, so the subclass default decides.
                    return a();
            }
        }

        protected abstract boolean a();
    }

    /**
     * Fixed answers that ignore the text: a_4 is always false and b_3 is always true.
     */
    public static final android.support.v4.c.d a_4 =
            new e_2(null, false);

    public static final android.support.v4.c.d b_3 =
            new e_2(null, true);

    /**
     * c and d follow the first strong character, falling back to false and true. e_3 is true if
     * any right-to-left character exists, and false otherwise.
     */
    public static final android.support.v4.c.d c =
            new e_2(b.a, false);

    public static final android.support.v4.c.d d =
            new e_2(b.a, true);

    public static final android.support.v4.c.d e_3 =
            new e_2(a.a, false);

    public static final android.support.v4.c.d f_2 = f.a;
}
