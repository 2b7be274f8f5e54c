package app.audio.cutter;

import android.media.MediaPlayer;

import com.selnetro.photovideomakerwithsong.FolderGallery.audiocutter.soundfile.AudioSliceSeekBar2;

public class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    public final DefaultSongFragment editor;
    public MediaPreparedListener(DefaultSongFragment fragment) {
        this.editor = fragment;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {

        try{
            // The range listener is installed only once the player is prepared, so seekTo is
            // valid.
            editor.sliceSeekBar.setSeekBarChangeListener(new AudioSliceSeekBar2.RangeChangeListener() {
                @Override
                public void onRangeChanged(int i, int i1) {
                    // Only dragging thumb 1 seeks, so the player follows the left edge of the
                    // range.
                    if (editor.sliceSeekBar.getSelectedThumb() == 1)
                        mediaPlayer.seekTo(editor.sliceSeekBar.getLeftProgress());
                    editor.leftPointerText.setText(DefaultSongFragment.formatTime(i, true));
                    editor.rightPointerText.setText(DefaultSongFragment.formatTime(i1, true));
                    // Start and end are stored as decimal text; SaveClickListener parses them back
                    // with Integer.parseInt.
                    DefaultSongFragment.defaultTimeText = String.valueOf(i);
                    editor.songModel.setStart(i);
                    DefaultSongFragment.selectedName = String.valueOf(i1);
                    editor.songModel.setStop(i1);
                    String startText = DefaultSongFragment.defaultTimeText;
                    String endText = DefaultSongFragment.selectedName;
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The end defaults to the full length, so an untouched bar selects up to the end of the
        // track.
        DefaultSongFragment.selectedName = String.valueOf(mediaPlayer.getDuration());
        editor.sliceSeekBar.setMaxValue(mediaPlayer.getDuration());
        editor.sliceSeekBar.setLeftProgress(0);
        editor.sliceSeekBar.setRightProgress(mediaPlayer.getDuration());
        // Toggle playback of the shared player
        if (DefaultSongFragment.mediaPlayer != null) {
            if (DefaultSongFragment.mediaPlayer.isPlaying()) {
                DefaultSongFragment.mediaPlayer.pause();
                editor.sliceSeekBar.setSliceBlocked(false);
                editor.sliceSeekBar.redraw();
            } else {
                // Playback starts from the left thumb, not from zero.
                DefaultSongFragment.mediaPlayer.seekTo(editor.sliceSeekBar.getLeftProgress());
                DefaultSongFragment.mediaPlayer.start();
                editor.sliceSeekBar.setVideoPosition(editor.sliceSeekBar.getLeftProgress());
                editor.playbackHandler.scheduleUpdate();
            }
        }
    }
}
