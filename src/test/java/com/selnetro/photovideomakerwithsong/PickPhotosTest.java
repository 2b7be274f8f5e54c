/*
 * Drives the photo picking flow end to end under Robolectric. openAlbum makes a temporary Camera
 * folder of photos, opens the home screen with storage granted, follows its Video Maker button to
 * the picker and opens the one album, so each test starts on that album's photo grid. The tests
 * then tap grid cells, the Next button and the back key. They check the shared selection list in
 * MyApplication.instance.selectedImages, the count labels, toasts, the panel state and the intent
 * each screen starts. Every click is followed by idle() so that work posted to the main looper has
 * run before anything is read.
 */
package com.selnetro.photovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selnetro.photovideomakerwithsong.Activities.Image_Arange_Activity;
import com.selnetro.photovideomakerwithsong.Activities.Image_Select_Activity;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Activities.SongActivity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.FolderGallery.view.VerticalSlidingPanel;
import com.selnetro.photovideomakerwithsong.Model.ImageData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickPhotosTest {
    /**
     * Each test gets a fresh root for TestHost.start, so photos made by one test never show up in
     * another test's album.
     */
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    /**
     * Advances the main looper's clock by one second and runs every task due by then, so work
     * posted with a short delay also runs, not just what is already queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Home's Video Maker button with storage granted, then a tap on the one album. */
    private Image_Select_Activity openAlbum(int photos, boolean fromPreview) throws Exception {
        // Only one folder is made, so the album list has exactly one entry and the tap at position
        // 0 opens it; newFolder fails on a name that already exists, so openAlbum can run only
        // once per test.
        File folder = media.newFolder("Camera");
        for (int i = 0; i < photos; i++) {
            TestHost.make(new File(folder, "photo" + i + ".jpg"), 1);
        }
        TestHost.start(media.getRoot());
        TestHost.storage(true);
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        idle();
        // Robolectric does not launch the next screen on a click: it records the intent, which is
        // read back below so the test can build the picker from it.
        home.findViewById(R.id.vedio_maker_btn).performClick();
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (fromPreview) {
            // With this extra the picker works in the mode covered by
            // fromThePreviewNextHandsTheNewPicksBack, where Next returns a result instead of
            // starting the arrange screen.
            intent.putExtra("extra_from_preview", true);
        }
        Image_Select_Activity activity = Robolectric.buildActivity(Image_Select_Activity.class, intent).setup().get();
        idle();
        // Opening the album must show its grid with one cell for each photo made above, which the
        // two asserts confirm before any test relies on it.
        tap(activity.albumRecycler, 0);
        assertEquals(View.VISIBLE, activity.imageAlbumList.getVisibility());
        assertEquals(photos, activity.imageAlbumList.getAdapter().getItemCount());
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so callers
     * only tap cells already on screen; a cell off screen would end in a NullPointerException.
     */
    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Returns the intent the click started, or null when the screen refused the step with a toast
     * or finished instead of starting anything.
     */
    private static Intent next(android.app.Activity activity, int nextId) {
        activity.findViewById(nextId).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Every event of one gesture carries the same downTime as its ACTION_DOWN and the current
     * uptime as its event time. Dispatching through the view, not onTouchEvent, lets child views
     * and attached touch listeners see the events as they would on a device.
     */
    private static void touch(View view, long downTime, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void picksThreePhotosArrangesThemByDragAndGoesOnToTheSong() throws Exception {
        // Four photos, so the minimum of three can be reached with one to spare.
        Image_Select_Activity select = openAlbum(4, false);
        // This is the live shared list, not a copy, so every later assert sees the changes the
        // screens make to it.
        List<ImageData> picked = MyApplication.instance.selectedImages;
        tap(select.imageAlbumList, 0);
        tap(select.imageAlbumList, 1);
        // Two picks are too few: Next starts nothing and only shows the toast, so three is the
        // smallest selection that can go on.
        assertNull(next(select, R.id.tv_next));
        assertEquals("Please Select more then 2 Images for create video", ShadowToast.getTextOfLatestToast());

        tap(select.imageAlbumList, 2);
        assertEquals("(3)", select.countText.getText().toString());
        assertEquals(3, select.selectedList.getAdapter().getItemCount());
        tap(select.imageAlbumList, 3);
        // The fourth pick leaves the album with four photos; Next now goes on to the arrange
        // screen.
        Intent arrangeIntent = next(select, R.id.tv_next);
        assertEquals(Image_Arange_Activity.class.getName(), arrangeIntent.getComponent().getClassName());

        Image_Arange_Activity arrange = Robolectric.buildActivity(Image_Arange_Activity.class, arrangeIntent).setup().get();
        idle();
        // A copy taken before the drag, so each photo's old position can be compared by identity
        // with the reordered live list.
        List<ImageData> before = new ArrayList<>(picked);
        RecyclerView list = arrange.imageList;
        // The view holders are taken now and kept, so after the drag the same cells can be asked
        // where the adapter has moved them.
        List<RecyclerView.ViewHolder> cells = new ArrayList<>();
        for (int i = 0; i < before.size(); i++) {
            cells.add(list.findViewHolderForAdapterPosition(i));
        }
        // Long press on the first photo, then drag it one row down, onto the fourth cell.
        View from = cells.get(0).itemView;
        // The distance from the first cell to the fourth is one row, as the fourth cell starts the
        // next row of the grid.
        float step = cells.get(3).itemView.getTop() - from.getTop();
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        // A second of idle time with the finger down outlasts the long-press timeout, so the press
        // starts a drag instead of a tap.
        idle();
        // Six moves of a quarter row each bring the finger from 0.25 to 1.5 rows down, so the drag
        // passes over the fourth cell gradually rather than in one jump.
        for (int i = 1; i <= 6; i++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y + step * i / 4f);
        }
        touch(list, down, MotionEvent.ACTION_UP, x, y + step * 1.5f);
        idle();
        // After the drop the dragged photo stands at index 3 of the shared list, the fourth and
        // last place.
        assertSame(before.get(0), picked.get(3));
        // Each cell shows the photo that stands at its new position in the list.
        for (int i = 0; i < before.size(); i++) {
            // The kept holders are asked for their current positions; each must point at its own
            // photo, so the order on screen and the order in the list agree.
            assertSame(before.get(i), picked.get(cells.get(i).getAdapterPosition()));
        }

        assertEquals(SongActivity.class.getName(), next(arrange, R.id.tv_next).getComponent().getClassName());
    }

    @Test
    public void thirtyPicksAtMostThenRemoveOneAndClearAll() throws Exception {
        // A single photo is enough: the same photo can be picked again and again, and each pick
        // adds one entry.
        Image_Select_Activity select = openAlbum(1, false);
        List<ImageData> picked = MyApplication.instance.selectedImages;
        // Thirty-one taps: the first thirty are added and the last is refused with the toast
        // checked below.
        for (int i = 0; i < 31; i++) {
            tap(select.imageAlbumList, 0);
        }
        assertEquals(30, picked.size());
        assertEquals("Maximum 30 image select", ShadowToast.getTextOfLatestToast());
        assertEquals("(30)", select.countText.getText().toString());
        ImageData photo = picked.get(0);
        // imageCount on the photo counts how many times it stands in the selection: 30 here, one
        // per accepted tap.
        assertEquals(30, photo.imageCount);

        // The remove button on the first selected cell takes out one entry; the labels are checked
        // without idling, so they update at once.
        select.selectedList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRemove).performClick();
        assertEquals(29, picked.size());
        assertEquals("(29)", select.countText.getText().toString());
        assertEquals("Next (29)", select.nextText.getText().toString());

        select.clearButton.performClick();
        // Clear only asks for confirmation; nothing is removed until the positive button is
        // pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, picked.size());
        // Clearing also sets the photo's own count back to 0, not just the list.
        assertEquals(0, photo.imageCount);
        assertEquals("(0)", select.countText.getText().toString());
    }

    @Test
    public void fromThePreviewNextHandsTheNewPicksBack() throws Exception {
        Image_Select_Activity select = openAlbum(3, true);
        for (int i = 0; i < 3; i++) {
            tap(select.imageAlbumList, i);
        }
        // From the preview, Next with three picks starts nothing: the picker finishes with
        // RESULT_OK and hands the picks back to its caller.
        assertNull(next(select, R.id.tv_next));
        assertTrue(select.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    @Test
    public void backStepsOutOneLevelAtATime() throws Exception {
        // The first back press leaves the album's grid for the album list and keeps the screen
        // open.
        Image_Select_Activity select = openAlbum(1, false);
        select.onBackPressed();
        assertEquals(View.VISIBLE, select.albumRecycler.getVisibility());
        assertEquals(View.GONE, select.imageAlbumList.getVisibility());

        // A tap on the panel's header opens it: the selection shows as a grid.
        View header = select.findViewById(R.id.settings_pane_header);
        // The header is taken to sit at the top of the panel's second child; y is its vertical
        // middle.
        float y = select.slidingPanel.getChildAt(1).getTop() + header.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point with no move in between count as a tap on the header.
        touch(select.slidingPanel, down, MotionEvent.ACTION_DOWN, header.getWidth() / 2f, y);
        touch(select.slidingPanel, down, MotionEvent.ACTION_UP, header.getWidth() / 2f, y);
        idle();
        assertEquals(VerticalSlidingPanel.PanelState.EXPANDED, select.slidingPanel.panelState);
        assertTrue(select.selectedAdapter.expanded);

        // With the panel open, back only collapses it and returns the selection to its row layout;
        // the screen stays.
        select.onBackPressed();
        assertEquals(VerticalSlidingPanel.PanelState.COLLAPSED, select.slidingPanel.panelState);
        assertTrue(!select.selectedAdapter.expanded && !select.isFinishing());

        // The third back press leaves the picker: it starts the home screen and finishes.
        select.onBackPressed();
        assertEquals(Main_Activity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertTrue(select.isFinishing());
    }
}
