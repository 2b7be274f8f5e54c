/*
 * Checked exception that Badger.applyBadgeCount throws when a badge count cannot be applied.
 */
package app.badge;

public class BadgeException extends Exception {
    public BadgeException(String message) {
        super(message);
    }

    public BadgeException(String message, Exception cause) {
        super(message, cause);
    }
}
