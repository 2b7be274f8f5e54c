/*
 * Writes a slice of fragment.soundFile to outPath on its own thread, reloads the written file with
 * SoundFile.create, then passes the path to saveAudioAndFinish. An exception at any step skips the
 * steps after it.
 */
package app.audio.cutter;

import app.audio.cutter.sound.file.core.SoundFile;

import java.io.File;

public class CutThread extends Thread {
    public final  String outPath;
    public final int start, end, songDuration;
    public final SongPickerFragment fragment;

    public CutThread( SongPickerFragment fragment, final String outPath, int startFrame, int endFrame, int songDuration) {

        this.fragment = fragment;
        this.outPath = outPath;
        start = startFrame;
        end = endFrame;
        this.songDuration = songDuration;
    }

    @Override
    public void run() {
        final File file = new File(outPath);
        try {

            // writeFile takes a start and a length, so start 100 and end 400 give a length of 300.
            fragment.soundFile.writeFile(file, this.start, this.end - this.start);
            SoundFile.create(outPath, new CutProgressListener());
            fragment.saveAudioAndFinish("charSequence", outPath, file, songDuration);
        } catch (Exception e) {
            // failures while cutting are ignored
        }
    }

    public class CutProgressListener implements SoundFile.ProgressCallback {
        @Override
        public boolean reportProgress( final double fractionComplete) {
            return true;
        }
    }

}
