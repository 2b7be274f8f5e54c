/*
 * When a player is prepared, ties the trim dialog's range seek bar to it. The bar spans the whole
 * track, and each range change rewrites both time labels and the stored start and end. The
 * fragment's static player is then paused if it is playing, or else started from the left bound
 * with PlaybackHandler polling it.
 */
package app.audio.cutter;

import android.media.MediaPlayer;

import com.selnetro.photovideomakerwithsong.FolderGallery.audiocutter.soundfile.AudioSliceSeekBar2;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final SongPickerFragment fragment;

    public PreparedListener(SongPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        try {
            // The seek bar listener is installed on every prepare; its exceptions are only
            // printed, and the range setup below runs regardless.
            fragment.sliceSeekBar.setSeekBarChangeListener(new AudioSliceSeekBar2.RangeChangeListener() {
                @Override
                public void onRangeChanged(int leftProgress, int rightProgress) {
                    // Only a drag of thumb 1 moves playback, to the left progress; either thumb
                    // updates both labels and the stored bounds.
                    if (fragment.sliceSeekBar.getSelectedThumb() == 1) {
                        mediaPlayer.seekTo(fragment.sliceSeekBar.getLeftProgress());
                    }
                    fragment.leftPointerText.setText(SongPickerFragment.formatTimeMillis(leftProgress, true));
                    fragment.rightPointerText.setText(SongPickerFragment.formatTimeMillis(rightProgress, true));
                    // The bounds are stored as millisecond strings in the statics that
                    // SongPickerSaveClickListener parses, and also in songModel.
                    SongPickerFragment.startTime = String.valueOf(leftProgress);
                    fragment.songModel.setStart(leftProgress);
                    SongPickerFragment.endTime = String.valueOf(rightProgress);
                    fragment.songModel.setStop(rightProgress);
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // The whole track starts selected, 0 to the duration in milliseconds; endTime is set here
        // but startTime keeps its previous value.
        SongPickerFragment.endTime = String.valueOf(mediaPlayer.getDuration());
        fragment.sliceSeekBar.setMaxValue(mediaPlayer.getDuration());
        fragment.sliceSeekBar.setLeftProgress(0);
        fragment.sliceSeekBar.setRightProgress(mediaPlayer.getDuration());
        MediaPlayer player = SongPickerFragment.mediaPlayer;
        if (player != null) {
            if (player.isPlaying()) {
                SongPickerFragment.mediaPlayer.pause();
                fragment.sliceSeekBar.setSliceBlocked(false);
                fragment.sliceSeekBar.redraw();
                return;
            }
            // Otherwise playback starts at the left progress, just set to 0, and requestUpdate
            // begins PlaybackHandler's 50 ms polling.
            SongPickerFragment.mediaPlayer.seekTo(fragment.sliceSeekBar.getLeftProgress());
            SongPickerFragment.mediaPlayer.start();
            fragment.sliceSeekBar.setVideoPosition(fragment.sliceSeekBar.getLeftProgress());
            fragment.playbackHandler.requestUpdate();
        }
    }
}
