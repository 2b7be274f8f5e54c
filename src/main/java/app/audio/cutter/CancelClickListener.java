package app.audio.cutter;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final DefaultSongFragment editor;

    public CancelClickListener(DefaultSongFragment fragment) {
        this.editor = fragment;
    }

    @Override
    public void onClick(View v) {
        // Releasing and nulling the shared player stops playback; the other listeners skip a null
        // player.
        if (DefaultSongFragment.mediaPlayer != null) {
            DefaultSongFragment.mediaPlayer.pause();
            DefaultSongFragment.mediaPlayer.release();
            DefaultSongFragment.mediaPlayer = null;
        }

        // Cancelling leaves no music selected.
        editor.application.musicReady = false;
        editor.songDialog.dismiss();
    }
}
