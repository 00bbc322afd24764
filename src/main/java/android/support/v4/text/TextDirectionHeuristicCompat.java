/*
 * Declares the single query that every text-direction heuristic answers, over a range of a
 * character sequence.
 */
package android.support.v4.text;

/**
 * A text-direction heuristic: isRtl(text, start, length) is true when that range of the text reads
 * right-to-left.
 */
public interface TextDirectionHeuristicCompat
{
    boolean isRtl(CharSequence text, int start, int length);
}
