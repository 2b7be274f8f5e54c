/*
 * Sets up trimming and playback once the song's MediaPlayer is prepared. It connects the slice
 * seek bar's range listener to the player and to the fragment's start/end fields. It then resets
 * the bar to span the whole track. Finally it toggles playback of the shared static player in
 * DefaultSongFragment. The range listener is registered before the bar's range is reset, so later
 * thumb moves update the text labels and the stored start/stop values.
 */
package app.audio.cutter;

import android.media.MediaPlayer;

import com.selnetro.photovideomakerwithsong.FolderGallery.audiocutter.soundfile.AudioSliceSeekBar2;

public class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    public final DefaultSongFragment fragment;
    public MediaPreparedListener(DefaultSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {

        try{
            fragment.sliceSeekBar.setSeekBarChangeListener(new AudioSliceSeekBar2.RangeChangeListener() {
                @Override
                public void onRangeChanged(int leftProgress, int rightProgress) {
                    // Only when the selected thumb is 1 does the prepared player seek to the bar's
                    // left progress. Moving the other thumb updates only the labels and the stored
                    // times.
                    if (fragment.sliceSeekBar.getSelectedThumb() == 1)
                        mediaPlayer.seekTo(fragment.sliceSeekBar.getLeftProgress());
                    fragment.leftPointerText.setText(DefaultSongFragment.formatTime(leftProgress, true));
                    fragment.rightPointerText.setText(DefaultSongFragment.formatTime(rightProgress, true));
                    // Start and end are stored as decimal text; DefaultSongSaveClickListener parses
                    // them back with Integer.parseInt.
                    DefaultSongFragment.startTime = String.valueOf(leftProgress);
                    fragment.songModel.setStart(leftProgress);
                    DefaultSongFragment.endTime = String.valueOf(rightProgress);
                    fragment.songModel.setStop(rightProgress);
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The end time is reset to the full duration while startTime is left untouched. For a
        // 180000 ms track, endTime becomes "180000", the bar's max and right thumb become 180000,
        // and the left thumb becomes 0.
        DefaultSongFragment.endTime = String.valueOf(mediaPlayer.getDuration());
        fragment.sliceSeekBar.setMaxValue(mediaPlayer.getDuration());
        fragment.sliceSeekBar.setLeftProgress(0);
        fragment.sliceSeekBar.setRightProgress(mediaPlayer.getDuration());
        // Toggle playback of the shared player
        if (DefaultSongFragment.mediaPlayer != null) {
            // A playing player is paused and the slice is unblocked. Otherwise the player restarts
            // from the left thumb, and position updates are scheduled so the bar follows playback.
            if (DefaultSongFragment.mediaPlayer.isPlaying()) {
                DefaultSongFragment.mediaPlayer.pause();
                fragment.sliceSeekBar.setSliceBlocked(false);
                fragment.sliceSeekBar.redraw();
            } else {
                DefaultSongFragment.mediaPlayer.seekTo(fragment.sliceSeekBar.getLeftProgress());
                DefaultSongFragment.mediaPlayer.start();
                fragment.sliceSeekBar.setVideoPosition(fragment.sliceSeekBar.getLeftProgress());
                fragment.playbackHandler.scheduleUpdate();
            }
        }
    }
}
