package app.audio.cutter;

import android.view.View;

import com.selnetro.photovideomakerwithsong.FolderGallery.view.WaveformView;
import com.selnetro.photovideomakerwithsong.R;

import app.audio.cutter.sound.file.core.SoundFile;

import java.io.File;
import java.io.IOException;

/**
 * Saves the selected slice. It releases the preview player and decodes the source. It then
 * converts the millisecond bounds to frames and writes the slice on a CutThread.
 */
public class SaveClickListener2 implements View.OnClickListener {
    public final SongPickerFragment songsActivity;

    public SaveClickListener2(SongPickerFragment secondSoundActivity) {
        this.songsActivity = secondSoundActivity;
    }

    @Override
    public void onClick(View view) {
        if (songsActivity.selectedFilePath != null) {
            String str;
            // The player is released and nulled before decoding, so the handler and other
            // listeners see no player.
            if (SongPickerFragment.mediaPlayer != null) {
                SongPickerFragment.mediaPlayer.pause();
                SongPickerFragment.mediaPlayer.release();
                SongPickerFragment.mediaPlayer = null;
            }
            SongPickerFragment songActivity = songsActivity;

            try {
                AlwaysContinueListener listener = new AlwaysContinueListener(songActivity);
                songActivity.currentPath = songActivity.selectedFilePath;
                songActivity.sourceFile = new File(songActivity.currentPath);
                try {
                    SongPickerFragment secondSoundActivity = songActivity;
                    secondSoundActivity.soundFile = SoundFile.create(secondSoundActivity.sourceFile.getAbsolutePath(), listener);
                } catch (IOException e) {
                    // A file that can't be decoded is not cut: the outer catch ends the save.
                    throw e;
                }
                SoundFile d = songActivity.soundFile;
                if (d != null) {
                    WaveformView waveformView = songActivity.waveformView;
                    waveformView.setSoundFile(d);
                }
                String str2 = songActivity.currentPath;
                int lastIndexOf = str2.lastIndexOf('.');
                // The extension includes the dot. A path with no dot throws here, and the
                // exception is caught below.
                str = str2.substring(lastIndexOf, str2.length());
                songActivity.extension = str;
                // Every cut goes to "temp" plus the extension, replacing the previous cut.
                final String outPath = songActivity.createOutputFile("temp", str);
                if (outPath == null) {
                    songActivity.showError(new Exception(), R.string.no_unique_filename);
                } else {
                    // This value is the slice length, not a start. For example, bounds 10000 and
                    // 40000 give 30000 ms, which is passed as songDuration.
                    final int startTime = Integer.parseInt(SongPickerFragment.endTime) - Integer.parseInt(SongPickerFragment.startTime);
                    // Milliseconds go to pixels, then to seconds, then to frames through the
                    // waveform. The frame bounds therefore follow the waveform's resolution.
                    final int startTime2 = songActivity.waveformView.millisecsToPixels(Integer.parseInt(SongPickerFragment.startTime));
                    final int endTime2 = songActivity.waveformView.millisecsToPixels(Integer.parseInt(SongPickerFragment.endTime));
                    double startTime3 = songActivity.waveformView.pixelsToSeconds(startTime2);
                    double endTime3 = songActivity.waveformView.pixelsToSeconds(endTime2);
                    final int i = songActivity.waveformView.secondsToFrames(startTime3);
                    final int i2 = songActivity.waveformView.secondsToFrames(endTime3);
                    new CutThread(songActivity, outPath, i, i2, startTime).start();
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
            songsActivity.songDialog.dismiss();
        }

    }
}
