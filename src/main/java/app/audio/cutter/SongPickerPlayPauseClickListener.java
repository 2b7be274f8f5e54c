/*
 * Plays or pauses the song picker's preview. It reads SongPickerFragment's static player once into
 * a local, so a single tap acts on one object.
 */
package app.audio.cutter;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Toggles the shared player and swaps the two icons to match.
 */
public class SongPickerPlayPauseClickListener implements View.OnClickListener {
    public final SongPickerFragment fragment;

    public SongPickerPlayPauseClickListener(SongPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MediaPlayer mediaPlayer = SongPickerFragment.mediaPlayer;
        if (mediaPlayer != null) {
            // A stopped player starts and playIcon is shown; the early return keeps the pause
            // branch below from running on the same tap.
            if (!mediaPlayer.isPlaying()) {
                fragment.pauseIcon.setVisibility(View.GONE);
                fragment.playIcon.setVisibility(View.VISIBLE);
                mediaPlayer.start();
                // Starting playback restarts the handler ticks, which move the playhead and stop
                // at the right thumb.
                fragment.playbackHandler.requestUpdate();
                return;
            }
            // For a player that is playing, pauseIcon is shown, playIcon is hidden and playback
            // pauses.
            fragment.pauseIcon.setVisibility(View.VISIBLE);
            fragment.playIcon.setVisibility(View.GONE);
            mediaPlayer.pause();
        }
    }
}
