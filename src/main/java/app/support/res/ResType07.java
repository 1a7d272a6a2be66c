/*
 * Holds one fixed int constant, resId, read by other code.
 */
package app.support.res;

public final class ResType07 {
    public static final int resId = 2131165185;
}
