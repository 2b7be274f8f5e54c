package app.audio.cutter;

import android.view.View;

public class PlayPauseClickListener implements View.OnClickListener {

    public final DefaultSongFragment editor;

    public PlayPauseClickListener(DefaultSongFragment fragment) {
        this.editor = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing while there is no shared player.
        if (DefaultSongFragment.mediaPlayer != null) {
            if (DefaultSongFragment.mediaPlayer.isPlaying()) {
                editor.pauseIcon.setVisibility(View.VISIBLE);
                editor.playIcon.setVisibility(View.GONE);
                DefaultSongFragment.mediaPlayer.pause();
            } else {
                editor.pauseIcon.setVisibility(View.GONE);
                editor.playIcon.setVisibility(View.VISIBLE);
                DefaultSongFragment.mediaPlayer.start();
                // Restarts the progress updates, which would stop after a pause.
                editor.playbackHandler.scheduleUpdate();
            }
        }
    }
}
