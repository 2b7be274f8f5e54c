package app.audio.cutter;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Toggles the shared player and swaps the two icons to match.
 */
public class PlayPauseClickListener2 implements View.OnClickListener {
    public final SongPickerFragment songsActivity;

    public PlayPauseClickListener2(SongPickerFragment secondSoundActivity) {
        this.songsActivity = secondSoundActivity;
    }

    @Override
    public void onClick(View view) {
        MediaPlayer mediaPlayer = SongPickerFragment.mediaPlayer;
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                songsActivity.pauseIcon.setVisibility(View.GONE);
                songsActivity.playIcon.setVisibility(View.VISIBLE);
                mediaPlayer.start();
                // Starting playback restarts the handler ticks, which move the playhead and stop
                // at the right thumb.
                songsActivity.playbackHandler.requestUpdate();
                return;
            }
            songsActivity.pauseIcon.setVisibility(View.VISIBLE);
            songsActivity.playIcon.setVisibility(View.GONE);
            mediaPlayer.pause();
        }
    }
}
