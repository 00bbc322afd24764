/*
 * Judges whether a range of text reads right-to-left, from a fixed answer, from the default locale
 * or from a scan of its characters. Each public constant is a TextDirectionHeuristicImpl. Its
 * isRtl checks the arguments first. With no algorithm it returns defaultIsRtl() directly;
 * otherwise it runs a TextDirectionAlgorithm. An algorithm passes each char through
 * Character.getDirectionality and isRtlText or isRtlTextOrFormat, giving 0 (right-to-left), 1
 * (left-to-right) or 2 (no strong direction). doCheck turns 0 and 1 into true and false, and 2
 * falls back to defaultIsRtl(). The algorithm instances hold no changing state, so the constants
 * can be shared.
 */
package android.support.v4.text;

import android.view.View;

import java.util.Locale;

public final class TextDirectionHeuristicsCompat
{
    // 0 = right-to-left, 1 = left-to-right, 2 = no strong direction
    static int isRtlText(int directionality)
    {
        switch (directionality) {
            default:
                return 2;

            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return 1;

            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return 0;
        }
    }

    // Same as isRtlText(int), but also counts the embedding and override marks
    static int isRtlTextOrFormat(int directionality)
    {
        switch (directionality) {
            default:
                return 2;

            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return 1;

            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return 0;
        }
    }

    /**
     * Direction comes from the default locale alone: true only when
     * TextUtilsCompat.getLayoutDirectionFromLocale returns LAYOUT_DIRECTION_RTL for it. The text
     * is never read.
     */
    private static class TextDirectionHeuristicLocale extends TextDirectionHeuristicImpl {

        public static final TextDirectionHeuristicLocale INSTANCE = new TextDirectionHeuristicLocale();

        public TextDirectionHeuristicLocale() {
            // A null algorithm makes isRtl skip the scan and return defaultIsRtl() after its
            // argument checks, so a bad range still throws here.
            super(null);
        }

        @Override
        protected boolean defaultIsRtl() {
            // The locale is read on every call, so a later Locale.setDefault changes the answer of
            // the shared INSTANCE.
            return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        }

    }

    /**
     * Scans the range for one direction. With lookForRtl true, any right-to-left character returns
     * 0 at once, and left-to-right alone yields 1. With lookForRtl false it is the mirror case. No
     * strong character gives 2.
     */
    private static class AnyStrong implements TextDirectionAlgorithm {

        /**
         * ANYRTL_LTR uses this instance, so any right-to-left character makes the text
         * right-to-left.
         */
        public static final AnyStrong INSTANCE_RTL = new AnyStrong(true);

        public static final AnyStrong INSTANCE_LTR = new AnyStrong(false);

        private final boolean lookForRtl;

        private AnyStrong(boolean lookForRtl) {
            this.lookForRtl = lookForRtl;
        }

        @Override
        public int checkRtl(CharSequence text, int start, int length) {
            // Starts at 1 because the only early return of result is the lookForRtl false case on
            // a left-to-right character.
            int result = 1;
            int end = start + length;
            boolean haveStrong = false;

            for (int i = start; i < end; i++) {
                // Each char is judged alone, so a surrogate half reports an undefined
                // directionality and counts as 2.
                switch (isRtlText(Character.getDirectionality(text.charAt(i)))) {
                    case 0:
                        if (lookForRtl) {
                            return 0;
                        }
                        haveStrong = true;
                        break;
                    case 1:
                        if (lookForRtl) {
                            haveStrong = true;
                            break;
                        }
                        return result;
                    default:
                        break;
                }
            }
            // Reached only when no early return fired. For lookForRtl true that means no
            // right-to-left char was seen, so strong text stays 1. For lookForRtl false it means
            // no left-to-right char was seen, so strong text becomes 0. Example with INSTANCE_RTL
            // on "abc": 'a' sets haveStrong and the result is 1.
            if (haveStrong) {
                if (!lookForRtl) {
                    result = 0;
                }
            } else {
                // Only weak or neutral characters were seen, or the range was empty.
                result = 2;
            }
            return result;
        }

    }

    /**
     * The first character with a strong direction decides, and the loop stops once result leaves
     * 2. An empty range or one with no strong character returns 2.
     */
    private static class FirstStrong implements TextDirectionAlgorithm {

        public static final FirstStrong INSTANCE = new FirstStrong();

        private FirstStrong() {
        }

        @Override
        public int checkRtl(CharSequence text, int start, int length) {
            int result = 2;
            int end = start + length;

            // The result == 2 test ends the loop at the first strong or mark character, e.g.
            // "123abc" runs past the three digits and stops after 'a' with 1.
            for (int i = start; i < end && result == 2; i++) {
                switch (isRtlTextOrFormat(Character.getDirectionality(text.charAt(i)))) {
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

    /**
     * Pairs an optional algorithm with a fixed fallback answer; LTR, RTL and the FIRSTSTRONG and
     * ANYRTL constants are all instances.
     */
    private static class TextDirectionHeuristicInternal extends TextDirectionHeuristicImpl {
        private final boolean defaultIsRtl;

        TextDirectionHeuristicInternal(TextDirectionAlgorithm algorithm, boolean defaultIsRtl) {
            super(algorithm);
            this.defaultIsRtl = defaultIsRtl;
        }

        @Override
        protected boolean defaultIsRtl() {
            return defaultIsRtl;
        }

    }

    /**
     * checkRtl returns 0 for right-to-left, 1 for left-to-right and 2 when the text does not
     * decide; it relies on isRtl having checked the range already.
     */
    private interface TextDirectionAlgorithm {

        int checkRtl(CharSequence text, int start, int length);

    }

    private abstract static class TextDirectionHeuristicImpl implements TextDirectionHeuristicCompat {

        /**
         * Null for the fixed and locale heuristics, whose answer never depends on the text.
         */
        private final TextDirectionAlgorithm algorithm;

        public TextDirectionHeuristicImpl(TextDirectionAlgorithm algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public boolean isRtl(CharSequence text, int start, int length) {
            // Written as a subtraction so that a large start plus length cannot overflow past the
            // check. Throws when start + length exceeds the text length.
            if (text == null || start < 0 || length < 0 || text.length() - length < start) {
                throw new IllegalArgumentException();
            }

            // With no algorithm, only the default from defaultIsRtl() counts. True means
            // right-to-left.
            return algorithm == null ? defaultIsRtl() : doCheck(text, start, length);
        }

        private boolean doCheck(CharSequence text, int start, int length) {
            // Example: FIRSTSTRONG_RTL on "123" gets 2 from FirstStrong, since digits are not
            // strong, and so returns true from its default.
            switch (algorithm.checkRtl(text, start, length)) {
                case 0:
                    return true;
                case 1:
                    return false;
                default:
                    // 2 means no strong direction was found, so the subclass default decides.
                    return defaultIsRtl();
            }
        }

        protected abstract boolean defaultIsRtl();
    }

    /**
     * Fixed answers that ignore the text: LTR is always false and RTL is always true.
     */
    public static final TextDirectionHeuristicCompat LTR =
            new TextDirectionHeuristicInternal(null, false);

    public static final TextDirectionHeuristicCompat RTL =
            new TextDirectionHeuristicInternal(null, true);

    /**
     * FIRSTSTRONG_LTR and FIRSTSTRONG_RTL follow the first strong character, falling back to false
     * and true. ANYRTL_LTR is true if any right-to-left character exists, and false otherwise.
     */
    public static final TextDirectionHeuristicCompat FIRSTSTRONG_LTR =
            new TextDirectionHeuristicInternal(FirstStrong.INSTANCE, false);

    public static final TextDirectionHeuristicCompat FIRSTSTRONG_RTL =
            new TextDirectionHeuristicInternal(FirstStrong.INSTANCE, true);

    public static final TextDirectionHeuristicCompat ANYRTL_LTR =
            new TextDirectionHeuristicInternal(AnyStrong.INSTANCE_RTL, false);

    /**
     * Unlike the other constants, its answer can change between calls along with the default
     * locale.
     */
    public static final TextDirectionHeuristicCompat LOCALE = TextDirectionHeuristicLocale.INSTANCE;
}
