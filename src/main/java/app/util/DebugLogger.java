package app.util;

public class DebugLogger {

    /**
     * Returns value / divisor; check is the value the caller expects to divide and is not used.
     */
    public static double compute(double divisor, double value, double check) {
        return value / divisor;
    }

    /**
     * A builder for a log message that starts with prefix.
     */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
