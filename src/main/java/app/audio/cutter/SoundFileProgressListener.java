/*
 * A SoundFile progress callback that answers every report with true and keeps no state.
 */
package app.audio.cutter;

import app.audio.cutter.sound.file.core.SoundFile;

/**
 * Ignores the fragment and progress values.
 */
public class SoundFileProgressListener implements SoundFile.ProgressCallback {

    public SoundFileProgressListener(DefaultSongFragment fragment) {

    }

    @Override
    public boolean reportProgress(double fractionComplete) {
        return true;
    }

}
