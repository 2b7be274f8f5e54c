package app.listeners;

import com.selnetro.photovideomakerwithsong.Activities.VideoPlayActivity;

import f.e.b.c.n0;
import f.e.b.c.q0;
import f.e.b.c.x0;

/**
 * Player listener for VideoPlayActivity. Only f reacts, to state 4 as noted below. Every other
 * callback is left empty and has no effect on the activity.
 */
public class VideoPlayPlayerListener implements q0.a {
    public final VideoPlayActivity activity;

    public VideoPlayPlayerListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void c() {
    }

    @Override
    public void f(boolean playWhenReady, int playbackState) {
        // 4: playback ended, rewind and pause
        if (playbackState == 4) {
            activity.player.j(0, 0);
            activity.pausePlayer();
        }
    }

    @Override
    public void e(int repeatMode) {

    }

    @Override
    public void C(f.e.b.c.g1.c0 trackGroups, f.e.b.c.i1.h_2 trackSelections) {

    }

    @Override
    public void H(n0 playbackParameters) {

    }

    @Override
    public void L(boolean isLoading) {

    }

    @Override
    public void o(int shuffleModeEnabled) {

    }

    @Override
    public void h(int state) {

    }

    @Override
    public void p(f.e.b.c.a0 error) {

    }

    @Override
    public void g(boolean enabled) {

    }

    @Override
    public void t(x0 timeline, int reason) {

    }

    @Override
    public void n(x0 timeline, Object manifest, int reason) {

    }

    @Override
    public void F(boolean flag) {

    }
}
