/*
 * Writes the selected frame range of the fragment's decoded sound file to a new file on a
 * background thread. It then decodes that file back to confirm it can be read. Only after both
 * steps succeed does it record the file as the selected music and close the activity. Either
 * IOException ends the thread early, so a broken slice never becomes the selection. The last step
 * either opens the preview screen or returns RESULT_OK to the caller, depending on a static launch
 * flag.
 */
package app.audio.cutter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.selnetro.photovideomakerwithsong.Activities.Image_Arange_Activity;
import com.selnetro.photovideomakerwithsong.Activities.PreviewVideoActivity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.Model.AudioModel;
import com.selnetro.photovideomakerwithsong.Model.MusicData;
import com.selnetro.photovideomakerwithsong.R;

import java.io.File;
import java.io.IOException;

import app.audio.cutter.sound.file.core.SoundFile;

public class SliceSaveThread extends Thread {
    public final String filePath;
    /**
     * startFrame and endFrame index frames of the fragment's sound file, while durationMs is the
     * length in milliseconds that is stored with the selection.
     */
    public final int durationMs, startFrame, endFrame;
    public final DefaultSongFragment fragment;

    public SliceSaveThread(DefaultSongFragment fragment, String filePath, int startFrame, int endFrame, int durationMs) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        File outFile = new File(filePath);
        try {
            // writeFile receives a start frame and a frame count. For example, startFrame 100 and
            // endFrame 350 write 250 frames beginning at frame 100.
            fragment.soundFile.writeFile(outFile, startFrame, endFrame - startFrame);
        } catch (IOException e) {
            // A slice that was not written is not recorded as the selection.
            e.printStackTrace();
            return;
        }

        try {
            // Decodes the written file to check it; the result is not kept. A file that can't be
            // read back is not recorded either.
            SoundFile.create(filePath, new NoOpProgressListener());
        }
        catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The size is read after the write, so it reflects the bytes actually written.
        long fileSize = outFile.length();
        String artistName = String.valueOf(fragment.getResources().getText(R.string.artist_name));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, filePath);
        values.put(MediaStore.Audio.Media.TITLE, "charSequence");
        values.put(MediaStore.Audio.Media.SIZE, fileSize);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, artistName);
        values.put(MediaStore.Audio.Media.DURATION, durationMs);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

        // Fresh model objects replace any earlier selection. The new MusicData holds the sliced
        // file's path and duration and is passed to the application as the chosen music.
        DefaultSongFragment.selectedAudio = new AudioModel();
        DefaultSongFragment.musicData=new MusicData();
        DefaultSongFragment.musicData.track_data = filePath;
        DefaultSongFragment.musicData.track_duration = durationMs;
        MyApplication.instance.setSelectedMusic(DefaultSongFragment.musicData);
        // The flag is consumed and reset to false, so only the first save after it is set opens
        // the preview. Later saves take the result branch.
        if (Image_Arange_Activity.songLaunched){
            Image_Arange_Activity.songLaunched=false;
            fragment.application.musicReady = true;
            fragment.startActivity(new Intent(fragment.getActivity(), PreviewVideoActivity.class));
            fragment.getActivity().finish();
        }else {
            fragment.application.musicReady = true;
            // The calling activity receives RESULT_OK, and this activity finishes.
            fragment.getActivity().setResult(Activity.RESULT_OK, new Intent(fragment.getActivity(), PreviewVideoActivity.class));
            fragment.getActivity().finish();
        }
    }
    /**
     * Answers every progress report from the verification decode with true.
     */
    public class NoOpProgressListener implements SoundFile.ProgressCallback {
        @Override
        public boolean reportProgress(double fractionComplete) {
            return true;
        }
    }
}
