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

/**
 * Writes the selected slice on a worker thread, records it as the chosen music, and finishes the
 * host activity.
 */
public class SliceSaveThread extends Thread {
    public final String filePath;
    public final int durationMs, startMs, endMs;
    public final DefaultSongFragment editor;

    public SliceSaveThread(DefaultSongFragment editor, String filePath, int startMs, int endMs, int durationMs) {
        this.editor = editor;
        this.filePath = filePath;
        this.startMs = startMs;
        this.endMs = endMs;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        File outFile = new File(filePath);
        String startText = DefaultSongFragment.defaultTimeText;
        try {
            // The third argument is a length, not an end: 100 and 400 give 300.
            editor.editState.writeFile(outFile, startMs, endMs - startMs);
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

        final String musicFilePath1 = filePath;

        long fileSize = outFile.length();
        String artist_name = String.valueOf(editor.getResources().getText(R.string.artist_name));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, musicFilePath1);
        values.put(MediaStore.Audio.Media.TITLE, "charSequence".toString());
        values.put(MediaStore.Audio.Media.SIZE, fileSize);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, artist_name);
        // The duration is the value computed from the range bar, not read from the written file.
        values.put(MediaStore.Audio.Media.DURATION, durationMs);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

        DefaultSongFragment.selectedAudio = new AudioModel();
        DefaultSongFragment.musicData=new MusicData();
        new StringBuilder("====").append(DefaultSongFragment.musicData).toString();
        DefaultSongFragment.musicData.track_data = musicFilePath1;
        DefaultSongFragment.musicData.track_duration = durationMs;
        // The application-wide selection points at the sliced file.
        MyApplication.instance.setSelectedMusic(DefaultSongFragment.musicData);
        // When launched from the arrangement screen, the flag is cleared and the preview opens.
        // Otherwise RESULT_OK is returned to the caller. Both paths set musicReady.
        if (Image_Arange_Activity.songLaunched){
            Image_Arange_Activity.songLaunched=false;
            editor.application.musicReady = true;
            editor.startActivity(new Intent(editor.getActivity(), PreviewVideoActivity.class));
            editor.getActivity().finish();
        }else {
            editor.application.musicReady = true;
            editor.getActivity().setResult(Activity.RESULT_OK, new Intent(editor.getActivity(), PreviewVideoActivity.class));
            editor.getActivity().finish();
        }
    }
    public class NoOpProgressListener implements SoundFile.ProgressCallback {
        @Override
        public boolean reportProgress(double fractionComplete) {
            return true;
        }
    }
}
