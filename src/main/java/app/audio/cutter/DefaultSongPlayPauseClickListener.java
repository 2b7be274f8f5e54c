/*
 * Toggles DefaultSongFragment's static preview player between playing and paused and swaps the
 * pause and play icons. Only when resuming does it ask the fragment's playbackHandler to schedule
 * an update.
 */
package app.audio.cutter;

import android.view.View;

public class DefaultSongPlayPauseClickListener implements View.OnClickListener {

    public final DefaultSongFragment fragment;

    public DefaultSongPlayPauseClickListener(DefaultSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing while there is no shared player.
        if (DefaultSongFragment.mediaPlayer != null) {
            if (DefaultSongFragment.mediaPlayer.isPlaying()) {
                // While playing, a tap shows pauseIcon, hides playIcon and pauses; when paused,
                // the icons swap back and playback starts.
                fragment.pauseIcon.setVisibility(View.VISIBLE);
                fragment.playIcon.setVisibility(View.GONE);
                DefaultSongFragment.mediaPlayer.pause();
            } else {
                fragment.pauseIcon.setVisibility(View.GONE);
                fragment.playIcon.setVisibility(View.VISIBLE);
                DefaultSongFragment.mediaPlayer.start();
                // Restarts the progress updates, which would stop after a pause.
                fragment.playbackHandler.scheduleUpdate();
            }
        }
    }
}
