/*
 * Handles the save button of the storage song picker. The chosen path must be set; without it a
 * tap does nothing and the dialog stays open. The whole file is decoded inside the click, before
 * the CutThread starts, so a long song keeps the click busy for the full scan.
 */
package app.audio.cutter;

import android.view.View;

import com.selnetro.photovideomakerwithsong.R;

import app.audio.cutter.sound.file.core.SoundFile;

import java.io.File;
import java.io.IOException;

/**
 * Saves the selected slice. It releases the preview player and decodes the source. It then
 * converts the millisecond bounds to frames and writes the slice on a CutThread.
 */
public class SongPickerSaveClickListener implements View.OnClickListener {
    public final SongPickerFragment fragment;

    public SongPickerSaveClickListener(SongPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.selectedFilePath != null) {
            String extension;
            // The player is released and nulled before decoding, so the handler and other
            // listeners see no player.
            if (SongPickerFragment.mediaPlayer != null) {
                SongPickerFragment.mediaPlayer.pause();
                SongPickerFragment.mediaPlayer.release();
                SongPickerFragment.mediaPlayer = null;
            }

            try {
                // Created per click and given to SoundFile.create, which reports progress to it;
                // its reply decides whether reading goes on.
                AlwaysContinueListener listener = new AlwaysContinueListener(fragment);
                fragment.currentPath = fragment.selectedFilePath;
                fragment.sourceFile = new File(fragment.currentPath);
                try {
                    fragment.soundFile = SoundFile.create(fragment.sourceFile.getAbsolutePath(), listener);
                } catch (IOException e) {
                    // A file that can't be decoded is not cut: the outer catch ends the save.
                    throw e;
                }
                SoundFile soundFile = fragment.soundFile;
                if (soundFile != null) {
                    // The waveform gets the file before the conversions below, which all call into
                    // it.
                    fragment.waveformView.setSoundFile(soundFile);
                }
                String path = fragment.currentPath;
                int lastIndexOf = path.lastIndexOf('.');
                // The extension includes the dot. A path with no dot throws here, and the
                // exception is caught below.
                extension = path.substring(lastIndexOf, path.length());
                // Kept on the fragment and also passed to createOutputFile.
                fragment.extension = extension;
                // Every cut goes to "temp" plus the extension, replacing the previous cut.
                final String outPath = fragment.createOutputFile("temp", extension);
                if (outPath == null) {
                    // showError gets no_unique_filename and no thread starts; the dialog still
                    // closes below.
                    fragment.showError(new Exception(), R.string.no_unique_filename);
                } else {
                    // The slice length in ms. For example, bounds 10000 and 40000 give 30000 ms,
                    // which is passed as songDuration.
                    final int duration = Integer.parseInt(SongPickerFragment.endTime) - Integer.parseInt(SongPickerFragment.startTime);
                    // Milliseconds go to pixels, then to seconds, then to frames through the
                    // waveform. The frame bounds therefore follow the waveform's resolution.
                    final int startPixels = fragment.waveformView.millisecsToPixels(Integer.parseInt(SongPickerFragment.startTime));
                    final int endPixels = fragment.waveformView.millisecsToPixels(Integer.parseInt(SongPickerFragment.endTime));
                    double startSeconds = fragment.waveformView.pixelsToSeconds(startPixels);
                    double endSeconds = fragment.waveformView.pixelsToSeconds(endPixels);
                    final int startFrame = fragment.waveformView.secondsToFrames(startSeconds);
                    final int endFrame = fragment.waveformView.secondsToFrames(endSeconds);
                    // The click does not wait for the thread; the dialog below closes right after
                    // the start.
                    new CutThread(fragment, outPath, startFrame, endFrame, duration).start();
                }

            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

            // The dialog closes whether or not the cut started.
            fragment.songDialog.dismiss();
        }

    }
}
