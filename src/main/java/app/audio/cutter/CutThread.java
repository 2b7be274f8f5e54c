package app.audio.cutter;

import app.audio.cutter.sound.file.core.SoundFile;

import java.io.File;

/**
 * Writes the chosen frame range of the decoded source to outPath off the main thread, then hands
 * the file over.
 */
public class CutThread extends Thread {
    public final  String outPath;
    public final int start, end, songDuration;
    public final SongPickerFragment songsActivity;

    public CutThread( SongPickerFragment songPickerFragment, final String p012, int i, int i2, int i3) {

        songsActivity = songPickerFragment;
        outPath = p012;
        start = i;
        end = i2;
        songDuration = i3;
    }

    @Override
    public void run() {
        final File file = new File(outPath);
        try {

            SoundFile soundFile = songsActivity.soundFile;
            int start = this.start;
            // The third argument is a frame count, end minus start, not an end frame.
            soundFile.writeFile(file, start, this.end - start);
            // The written file is decoded again and the result is discarded. Any failure skips the
            // hand-over.
            SoundFile.create(outPath, new CutProgressListener());
            // This runs on the worker thread, not the main thread.
            songsActivity.saveAudioAndFinish("charSequence", outPath, file, songDuration);
        } catch (Exception e) {
            // failures while cutting are ignored
        }
    }

    /**
     * This callback also never cancels.
     */
    public class CutProgressListener implements SoundFile.ProgressCallback {
        @Override
        public boolean reportProgress( final double d) {
            return true;
        }
    }

}
