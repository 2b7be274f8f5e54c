/*
 * SoundFile progress callback that returns true on every report and ignores the fragment its
 * constructor receives.
 */
package app.audio.cutter;

import app.audio.cutter.sound.file.core.SoundFile;

public class AlwaysContinueListener implements SoundFile.ProgressCallback {
    public AlwaysContinueListener( SongPickerFragment fragment) {
    }

    @Override
    public boolean reportProgress( final double fractionComplete) {
        return true;
    }
}
