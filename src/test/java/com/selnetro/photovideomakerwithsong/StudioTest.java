/*
 * Robolectric tests of the saved-videos list (VideoListActivity) and the player
 * (VideoPlayActivity). Each test calls start() first, which empties the videos folder and, through
 * TestHost, sets up shared external storage, the MediaStore provider and granted permissions; only
 * then does it make real media files with ffmpeg. The tests drive the activities with clicks, back
 * presses and lifecycle calls, then run the paused main looper for two seconds so that posted work
 * takes effect before the assertions.
 */
package com.selnetro.photovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Activities.VideoListActivity;
import com.selnetro.photovideomakerwithsong.Activities.VideoPlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StudioTest {

    /** Runs what the app left queued (such as AdManager's one-second tap debounce reset). */
    @After
    public void finishQueuedWork() {
        idle();
    }

    private static void idle() {
        // idleFor moves the paused looper's clock ahead two seconds and runs every post due by
        // then, including delayed ones such as a one-second reset; anything later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The MediaStore over the videos folder, emptied first. */
    private static void start() {
        // External storage must be set before Main_Activity.videoDir is read below, or the folder
        // could resolve outside the shared temp directory.
        TestHost.externalStorage();
        // The external directory lasts for the whole JVM run, so files from earlier tests are
        // removed here; listFiles gives null when the folder does not exist yet, and the loop then
        // does nothing.
        File[] left = Main_Activity.videoDir.listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
        TestHost.start(Main_Activity.videoDir);
        TestHost.storage(true);
    }

    private static VideoListActivity studio() {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so the list
        // gets a fixed 480x800 measure and layout before the looper is run.
        layOut(activity.findViewById(R.id.rvVideoAlbum1));
        return activity;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        idle();
    }

    @Test
    public void playerShowsTheVideoPlaysAndShares() throws InterruptedException {
        start();
        // Makes a 2-second video, short enough for the polling loop below to see playback end.
        File video = TestHost.make(new File(Main_Activity.videoDir, "trip.mp4"), 2);
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath());
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals("trip.mp4", ((TextView) activity.findViewById(R.id.video_name)).getText().toString());
        assertTrue(activity.player.getPlayWhenReady());
        // It plays to the end, then rewinds and pauses; the play button starts it again.
        for (int i = 0; i < 100 && activity.player.getPlayWhenReady(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(Player.STATE_READY, activity.player.getPlaybackState());
        // After the end it is rewound: READY again and near position 0, below 1000 ms.
        assertTrue(activity.player.getCurrentPosition() < 1000);
        activity.findViewById(R.id.app_video_play).performClick();
        assertTrue(activity.player.getPlayWhenReady());

        activity.findViewById(R.id.img_share).performClick();
        // The share button starts a chooser that wraps the send intent; its stream is a content
        // URI on the package's ".provider" authority, not a file path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName() + ".provider", uri.getAuthority());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerClosedWithoutTheBackKeyLetsGoOfThePlayerAndAudioFocus() {
        start();
        File video = TestHost.make(new File(Main_Activity.videoDir, "trip.mp4"), 1);
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath());
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        // Closes through the lifecycle alone, with no onBackPressed, to check that destroy
        // releases the player (STATE_IDLE) and abandons audio focus with the activity as the
        // listener.
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, controller.get().player.getPlaybackState());
        AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
        assertSame(controller.get(), shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void rateDialogShowsWhenTheVisitCounterReachesThree() {
        start();
        Main_Activity.openedFromStudio = false;
        File video = TestHost.make(new File(Main_Activity.videoDir, "rate.mp4"), 1);
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath());
        // Counter starts at 2: the first back press shows no dialog, the second shows the rating
        // dialog, and 1 is stored afterwards.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref1", 0).edit().putInt("random_no", 2).commit();
        Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get().onBackPressed();
        // Robolectric clears the latest dialog between tests, so null means that no dialog was
        // shown in this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
        Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get().onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing() && rate.findViewById(R.id.rate_bar) != null);
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("mypref1", 0).getInt("random_no", 0));
    }

    @Test
    public void studioListsPlaysAndDeletesAfterConfirm() {
        start();
        File first = TestHost.make(new File(Main_Activity.videoDir, "one.mp4"), 1);
        File second = TestHost.make(new File(Main_Activity.videoDir, "two.mp4"), 1);
        VideoListActivity activity = studio();
        RecyclerView list = activity.findViewById(R.id.rvVideoAlbum1);
        assertEquals(2, activity.videos.size());
        assertEquals(View.VISIBLE, list.getVisibility());

        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        String shown = activity.videos.get(0).videoFullPath;
        row.itemView.findViewById(R.id.list_item_video_clicker1).performClick();
        // Runs the posted click work; exactly one activity start is expected, and the null check
        // that follows proves no second one was queued.
        idle();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(shown, play.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Two deletes in a row, each confirmed, each deletes its own video.
        for (int left = 1; left >= 0; left--) {
            shown = activity.videos.get(0).videoFullPath;
            // After a removal the row at position 0 is only rebound on the next layout, so the
            // list is laid out again before its holder is looked up.
            layOut(list);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            TestHost.confirmDeleteRequest(activity);
            assertFalse(new File(shown).exists());
            assertEquals(left, activity.videos.size());
        }
        assertFalse(first.exists() || second.exists());
    }

    @Test
    public void emptyStudioShowsTheEmptyView() {
        start();
        VideoListActivity activity = studio();
        // With no files at all, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvVideoAlbum1).getVisibility());
    }
}
