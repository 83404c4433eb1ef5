/*
 * Reads an int flag as a boolean: only exactly 1 counts as true.
 */
package helpers;

public final class IntUtils {
    private IntUtils() {
    }

    public static boolean isTrue(int value) {
        return value == 1;
    }
}
