/*
 * Holds constants; TestType maps each kind of test to the int code returned by getValue: Online 1,
 * Offline 2, Practice 3.
 */
package co.valmera.app.utils;

public final class AppConstants {
    private AppConstants() {
    }

    public enum TestType {
        Online(1), Offline(2), Practice(3);

        private final int value;

        TestType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
