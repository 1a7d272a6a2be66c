/*
 * Holds three fixed int constants; the class has no behaviour.
 */
package app.support.res;

public final class ResType08 {
    public static final int firstResId = 2131230723;
    public static final int secondResId = 2131230724;
    public static final int thirdResId = 2131230731;
}
