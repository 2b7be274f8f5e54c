/*
 * Listens to the ExoPlayer held by VideoPlayActivity so that a video which plays to its end is
 * returned to the start and left paused, ready to be played again.
 */
package app.listeners;

import com.selnetro.photovideomakerwithsong.Activities.VideoPlayActivity;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Player listener for VideoPlayActivity. Only onPlayerStateChanged reacts, to STATE_ENDED as
 * noted below. Every other callback is left empty and has no effect on the activity.
 */
public class VideoPlayPlayerListener implements Player.EventListener {
    /**
     * Gives access to the activity's player field and its pausePlayer method, both used when
     * playback ends.
     */
    public final VideoPlayActivity activity;

    public VideoPlayPlayerListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Playback ended: rewind and pause
        if (playbackState == Player.STATE_ENDED) {
            // Window index 0 at position 0 ms: the start of the first item in the player's
            // timeline.
            activity.player.seekTo(0, 0);
            // With playWhenReady still true, a seek out of STATE_ENDED would start playback again,
            // so the activity's pausePlayer follows the seek.
            activity.pausePlayer();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }
}
