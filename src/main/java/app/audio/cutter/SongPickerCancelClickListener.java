/*
 * Closes the storage song picker's dialog without saving. It works on the static player that
 * SongPickerFragment shares with its play/pause and save listeners.
 */
package app.audio.cutter;

import android.view.View;

public class SongPickerCancelClickListener implements View.OnClickListener {
    public final SongPickerFragment fragment;

    public SongPickerCancelClickListener(SongPickerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Releasing and nulling the shared player makes the next selection build a fresh one. The
     * music is marked not ready.
     */
    @Override
    public void onClick(View view) {
        if (SongPickerFragment.mediaPlayer != null) {
            SongPickerFragment.mediaPlayer.pause();
            SongPickerFragment.mediaPlayer.release();
            SongPickerFragment.mediaPlayer = null;
        }
        fragment.app.musicReady = false;
        // The dialog is dismissed even when no player existed.
        fragment.songDialog.dismiss();
    }
}
