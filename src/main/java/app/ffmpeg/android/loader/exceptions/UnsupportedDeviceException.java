/*
 * A checked exception that carries only a message, so callers must declare or catch it.
 */
package app.ffmpeg.android.loader.exceptions;

public class UnsupportedDeviceException extends Exception {

    public UnsupportedDeviceException(String message) {
        super(message);
    }
}
