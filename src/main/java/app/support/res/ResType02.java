/*
 * Holds one fixed int constant, resId, read by other code.
 */
package app.support.res;

public final class ResType02 {
    public static final int resId = 2130837504;
}
