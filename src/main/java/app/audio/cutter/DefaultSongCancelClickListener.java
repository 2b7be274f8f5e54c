/*
 * Closes the default-song dialog without choosing a track. It first tears down the preview player
 * that DefaultSongFragment keeps in a static field shared with the play/pause and save listeners.
 */
package app.audio.cutter;

import android.view.View;

public class DefaultSongCancelClickListener implements View.OnClickListener {
    /**
     * Gives access to the fragment's application object and dialog.
     */
    public final DefaultSongFragment fragment;

    public DefaultSongCancelClickListener(DefaultSongFragment fragment) {
        this.fragment = fragment;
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
        fragment.application.musicReady = false;
        // The dialog closes only after the player is gone and the flag is cleared.
        fragment.songDialog.dismiss();
    }
}
