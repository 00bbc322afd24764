package android.support.v4.c;

/**
 * A text-direction heuristic: a(text, start, length) is true when that range of the text reads
 * right-to-left.
 */
public interface d
{
    boolean a(CharSequence text, int start, int length);
}
