/*
 * Holds one fixed int constant, resId, read by other code.
 */
package app.support.res;

public final class ResType0A {
    public static final int resId = 2131361801;
}
