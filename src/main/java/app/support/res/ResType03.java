/*
 * Holds one fixed int constant, resId, read by other code.
 */
package app.support.res;

public final class ResType03 {
    public static final int resId = 2130903040;
}
