package app.audio.cutter;

import android.view.View;

public class CancelClickListener2 implements View.OnClickListener {
    public final SongPickerFragment songsActivity;

    public CancelClickListener2(SongPickerFragment secondSoundActivity) {
        this.songsActivity = secondSoundActivity;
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
        songsActivity.app.musicReady = false;
        songsActivity.songDialog.dismiss();
    }
}
