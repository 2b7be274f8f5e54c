package app.audio.cutter;

import android.view.View;

import com.selnetro.photovideomakerwithsong.R;

import java.io.File;
import java.io.IOException;

import app.audio.cutter.sound.file.core.SoundFile;

public class SaveClickListener implements View.OnClickListener {
    public final DefaultSongFragment editor;

    public SaveClickListener(DefaultSongFragment fragment) {
        this.editor = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing until a track path is set.
        if (editor.musicFilePath != null) {
            if (DefaultSongFragment.mediaPlayer != null) {
                // The preview player is released and nulled so other listeners see no player.
                DefaultSongFragment.mediaPlayer.pause();
                DefaultSongFragment.mediaPlayer.release();
                DefaultSongFragment.mediaPlayer = null;
            }
            try {
                SoundFileProgressListener progressListener = new SoundFileProgressListener(editor);
                editor.currentPath = editor.musicFilePath;
                File file = editor.selectedFile = new File(editor.currentPath);
                try {
                    editor.editState = SoundFile.create(file.getAbsolutePath(), progressListener);
                } catch (IOException e) {
                    // A file that can't be decoded is not cut: the outer catch ends the save.
                    throw e;
                }
                if (editor.editState != null) {
                    editor.waveformView.setSoundFile(editor.editState);
                }
                // The extension keeps its dot, e.g. "/music/a.mp3" gives ".mp3". A path without
                // '.' throws here; the outer catch logs it and the dialog is still dismissed.
                editor.fileExtension = editor.currentPath.substring(editor.currentPath.lastIndexOf('.'), editor.currentPath.length());
                String outPath = editor.buildOutputPath("temp", editor.fileExtension);
                if (outPath == null) {
                    editor.handleError(new Exception(), R.string.no_unique_filename);
                } else {
                    String soundFileInfo = "kkkkkk....mSoundFile ::" + editor.editState;
                    // Both statics hold milliseconds as decimal text set by the range bar. For
                    // example, start "5000" and end "35000" give a duration of 30000.
                    int duration = Integer.parseInt(DefaultSongFragment.selectedName) - Integer.parseInt(DefaultSongFragment.defaultTimeText);
                    // Convert the selected range from milliseconds to frames
                    int startPixels = editor.waveformView.millisecsToPixels(Integer.parseInt(DefaultSongFragment.defaultTimeText));
                    int endPixels = editor.waveformView.millisecsToPixels(Integer.parseInt(DefaultSongFragment.selectedName));
                    double startSeconds = editor.waveformView.pixelsToSeconds(startPixels);
                    double endSeconds = editor.waveformView.pixelsToSeconds(endPixels);
                    int startFrame = editor.waveformView.secondsToFrames(startSeconds);
                    int endFrame = editor.waveformView.secondsToFrames(endSeconds);
                    new SliceSaveThread(editor, outPath, startFrame, endFrame, duration).start();
                    editor.application.musicReady = true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the save thread was started.
            editor.songDialog.dismiss();
        }
    }
}
