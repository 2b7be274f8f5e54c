package app.audio.cutter;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.selnetro.photovideomakerwithsong.FolderGallery.audiocutter.soundfile.AudioSliceSeekBar2;

/**
 * Once the player is ready, binds the slice bar to it and starts playback at the left thumb.
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final SongPickerFragment songsActivity;

    public PreparedListener(SongPickerFragment secondSoundActivity) {
        this.songsActivity = secondSoundActivity;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        try {
            songsActivity.sliceSeekBar.setSeekBarChangeListener(new AudioSliceSeekBar2.RangeChangeListener() {
                @Override
                public void onRangeChanged(int i, int i2) {
                    // Only a drag of thumb 1 seeks the player. Moving the other thumb changes only
                    // the stop point that the handler checks.
                    if (songsActivity.sliceSeekBar.getSelectedThumb() == 1) {
                        mediaPlayer.seekTo(songsActivity.sliceSeekBar.getLeftProgress());
                    }
                    TextView mTxtCurProgress = songsActivity.leftPointerText;
                    mTxtCurProgress.setText(SongPickerFragment.formatTimeMillis(i, true));
                    mTxtCurProgress = songsActivity.rightPointerText;
                    mTxtCurProgress.setText(SongPickerFragment.formatTimeMillis(i2, true));
                    // The bounds are stored as millisecond strings in the statics that
                    // SaveClickListener2 parses, and also in songModel.
                    SongPickerFragment.startTime = String.valueOf(i);
                    songsActivity.songModel.setStart(i);
                    SongPickerFragment.endTime = String.valueOf(i2);
                    songsActivity.songModel.setStop(i2);
                    String s = SongPickerFragment.startTime;
                    String s1 = SongPickerFragment.endTime;
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // The default selection spans the whole track, from 0 to its duration in ms.
        SongPickerFragment.endTime = String.valueOf(mediaPlayer.getDuration());
        songsActivity.sliceSeekBar.setMaxValue(mediaPlayer.getDuration());
        songsActivity.sliceSeekBar.setLeftProgress(0);
        songsActivity.sliceSeekBar.setRightProgress(mediaPlayer.getDuration());
        MediaPlayer player = SongPickerFragment.mediaPlayer;
        if (player != null) {
            // A player that is already playing is paused here. Otherwise playback starts at the
            // left thumb and ticks are scheduled.
            if (player.isPlaying()) {
                SongPickerFragment.mediaPlayer.pause();
                songsActivity.sliceSeekBar.setSliceBlocked(false);
                songsActivity.sliceSeekBar.redraw();
                return;
            }
            SongPickerFragment.mediaPlayer.seekTo(songsActivity.sliceSeekBar.getLeftProgress());
            SongPickerFragment.mediaPlayer.start();
            songsActivity.sliceSeekBar.setVideoPosition(songsActivity.sliceSeekBar.getLeftProgress());
            songsActivity.playbackHandler.requestUpdate();
        }
    }
}
