/*
 * Callers override only the outcome they care about.
 */
package app.ffmpeg.android.loader;

/**
 * Told how loading the FFmpeg binary ended; both callbacks do nothing unless overridden.
 */
public abstract class LoadResponseHandler {

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
