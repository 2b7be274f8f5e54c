package app.audio.cutter;

import app.audio.cutter.sound.file.core.SoundFile;

/**
 * Ignores the editor and progress values.
 */
public class SoundFileProgressListener implements SoundFile.ProgressCallback {

    public SoundFileProgressListener(DefaultSongFragment editor) {

    }

    @Override
    public boolean reportProgress(double fractionComplete) {
        return true;
    }

}
