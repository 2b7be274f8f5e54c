/*
 * Turns the range chosen on the default-song screen into a cut track. It releases the shared
 * preview player, decodes the chosen file into a SoundFile and shows it on the waveform. It then
 * builds a temp output path with the source's extension and converts the range's millisecond
 * bounds through the waveform into frame numbers for a SliceSaveThread. musicReady is set only
 * once that thread has started. An exception in any step is printed and ends the save, but the
 * dialog is dismissed either way.
 */
package app.audio.cutter;

import android.view.View;

import com.selnetro.photovideomakerwithsong.R;

import java.io.File;
import java.io.IOException;

import app.audio.cutter.sound.file.core.SoundFile;

public class DefaultSongSaveClickListener implements View.OnClickListener {
    public final DefaultSongFragment fragment;

    public DefaultSongSaveClickListener(DefaultSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing until a track path is set.
        if (fragment.musicFilePath != null) {
            if (DefaultSongFragment.mediaPlayer != null) {
                // The preview player is released and nulled so other listeners see no player.
                DefaultSongFragment.mediaPlayer.pause();
                DefaultSongFragment.mediaPlayer.release();
                DefaultSongFragment.mediaPlayer = null;
            }
            try {
                // Passed to SoundFile.create, which reports reading progress to it; a false reply
                // stops the scan early.
                SoundFileProgressListener progressListener = new SoundFileProgressListener(fragment);
                fragment.currentPath = fragment.musicFilePath;
                File file = fragment.selectedFile = new File(fragment.currentPath);
                try {
                    fragment.soundFile = SoundFile.create(file.getAbsolutePath(), progressListener);
                } catch (IOException e) {
                    // A file that can't be decoded is not cut: the outer catch ends the save.
                    throw e;
                }
                if (fragment.soundFile != null) {
                    // The waveform must hold the decoded file before the millisecond conversions
                    // below, which all go through it.
                    fragment.waveformView.setSoundFile(fragment.soundFile);
                }
                // The extension keeps its dot, e.g. "/music/a.mp3" gives ".mp3". A path without
                // '.' throws here; the outer catch logs it and the dialog is still dismissed.
                fragment.fileExtension = fragment.currentPath.substring(fragment.currentPath.lastIndexOf('.'), fragment.currentPath.length());
                // A null path means no output name could be made; the error is reported and no
                // thread starts.
                String outPath = fragment.buildOutputPath("temp", fragment.fileExtension);
                if (outPath == null) {
                    fragment.handleError(new Exception(), R.string.no_unique_filename);
                } else {
                    // Both statics hold milliseconds as decimal text set by the range bar. For
                    // example, start "5000" and end "35000" give a duration of 30000.
                    int duration = Integer.parseInt(DefaultSongFragment.endTime) - Integer.parseInt(DefaultSongFragment.startTime);
                    // Convert the selected range from milliseconds to frames
                    int startPixels = fragment.waveformView.millisecsToPixels(Integer.parseInt(DefaultSongFragment.startTime));
                    int endPixels = fragment.waveformView.millisecsToPixels(Integer.parseInt(DefaultSongFragment.endTime));
                    double startSeconds = fragment.waveformView.pixelsToSeconds(startPixels);
                    double endSeconds = fragment.waveformView.pixelsToSeconds(endPixels);
                    int startFrame = fragment.waveformView.secondsToFrames(startSeconds);
                    int endFrame = fragment.waveformView.secondsToFrames(endSeconds);
                    // The thread gets the frame bounds and the millisecond duration; the click
                    // returns without waiting for it.
                    new SliceSaveThread(fragment, outPath, startFrame, endFrame, duration).start();
                    // Set right after start, before the slice has been written.
                    fragment.application.musicReady = true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the save thread was started.
            fragment.songDialog.dismiss();
        }
    }
}
