/*
 * Holds one fixed int constant, resId, read by other code.
 */
package app.support.libres;

public final class LibResType03 {
    public static final int resId = 2130903042;
}
