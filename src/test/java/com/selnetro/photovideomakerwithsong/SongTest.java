/*
 * Tests the song screen under Robolectric. open() builds SongActivity and gives media info to the
 * bundled songs it copied before the scan runs; the tests then use the storage tab
 * (SongPickerFragment) or the Default tab (DefaultSongFragment). A pick opens a dialog with a
 * player whose prepared listener the test fires itself, then the slice handles are set and Done
 * starts cut and save threads, awaited by waitFor or joinCuts. Success shows in
 * MyApplication.instance.selectedMusic, musicReady and the start of the preview screen. Other
 * tests cover the seek bar's touch handling, AudioModel parceling, and error paths that must leave
 * nothing selected.
 */
package com.selnetro.photovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.selnetro.photovideomakerwithsong.Activities.Image_Arange_Activity;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Activities.PreviewVideoActivity;
import com.selnetro.photovideomakerwithsong.Activities.SongActivity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.FolderGallery.audiocutter.soundfile.AudioSliceSeekBar2;
import com.selnetro.photovideomakerwithsong.Model.AudioModel;
import com.selnetro.photovideomakerwithsong.Model.MusicData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audio.cutter.CutThread;
import app.audio.cutter.DefaultSongFragment;
import app.audio.cutter.SliceSaveThread;
import app.audio.cutter.SongPickerFragment;
import app.common.io.utils.FileUtils;
import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class SongTest {
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    @Before
    public void setUp() {
        // External storage must report as mounted before the screen opens, as each test here opens
        // SongActivity after this setup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestHost.start(media.getRoot());
    }

    @Test
    public void defaultTabListsBundledSongsAndDoneCutsTheRange() throws Exception {
        // A static, set before the screen opens and not reset here, so it stays set for later
        // tests in the same run.
        Image_Arange_Activity.songLaunched = true;
        SongActivity activity = open();
        DefaultSongFragment fragment = defaultTab(activity);
        // names() sorts, so the check does not depend on the order in which the bundled songs are
        // listed.
        assertEquals(Arrays.asList("Default 1.mp3", "Default 2.mp3", "Default 3.mp3", "Default 4.mp3"), names(fragment.audioFiles));

        fragment.songListView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow player does not report ready by itself, so the test fires its prepared
        // listener before moving the handles.
        shadowOf(DefaultSongFragment.mediaPlayer).invokePreparedListener();
        fragment.sliceSeekBar.setLeftProgress(2000);
        fragment.sliceSeekBar.setRightProgress(7000);
        // The expected length comes from the fragment's static start and end values after the
        // handles moved, not from 2000 and 7000, so the test follows whatever units the seek bar
        // maps them to.
        int length = Integer.parseInt(DefaultSongFragment.endTime) - Integer.parseInt(DefaultSongFragment.startTime);
        fragment.songDialog.findViewById(R.id.song_done).performClick();
        // The cut runs off the main thread; the screen finishes once it is done, so waiting on
        // isFinishing waits for the cut.
        waitFor(activity::isFinishing);

        MusicData music = MyApplication.instance.selectedMusic;
        assertEquals(length, music.track_duration);
        // The written file's real duration must match the cut length to within 150 ms.
        assertEquals(length, MediaStoreProvider.durationMs(new File(music.track_data)), 150);
        assertTrue(MyApplication.instance.musicReady);
        assertEquals(PreviewVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storageTabListsAndFiltersDeviceMusicAndCancelSelectsNothing() throws Exception {
        TestHost.make(new File(media.getRoot(), "Music/Morning walk.mp3"), 6);
        TestHost.make(new File(media.getRoot(), "Music/Evening rain.mp3"), 7);
        SongActivity activity = open();
        SongPickerFragment fragment = fragment(activity, SongPickerFragment.class);
        // The device scan is asynchronous; the list is read only once both songs have been found.
        waitFor(() -> fragment.songs.size() == 2);
        // Songs from storage are listed without their file extension, unlike the bundled ones.
        assertEquals(Arrays.asList("Evening rain", "Morning walk"), names(fragment.songAdapter.audioList));

        // The search ignores case: "RAIN" keeps "Evening rain".
        fragment.searchEdit.setText("RAIN");
        assertEquals(Collections.singletonList("Evening rain"), names(fragment.songAdapter.audioList));
        // A query with a leading space is refused with a toast and the previous filter result
        // stays on screen.
        fragment.searchEdit.setText(" walk");
        assertEquals("WhiteSpace not allowed !!", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Evening rain"), names(fragment.songAdapter.audioList));

        // Idling lets the list lay out its filtered rows, so child 0 is the one remaining song,
        // "Evening rain".
        shadowOf(Looper.getMainLooper()).idle();
        fragment.recyclerView.getChildAt(0).performClick();
        assertTrue(fragment.songDialog.isShowing());
        assertNotNull(SongPickerFragment.mediaPlayer);
        // Cancel closes the dialog, releases the player and sets the static field to null, and
        // selects no song.
        fragment.songDialog.findViewById(R.id.song_cancle).performClick();
        assertFalse(fragment.songDialog.isShowing());
        assertNull(SongPickerFragment.mediaPlayer);
        assertNull(MyApplication.instance.selectedMusic);
        assertFalse(MyApplication.instance.musicReady);
    }

    @Test
    public void aTouchBetweenTheHandlesMovesTheNearerOne() {
        // A 1000 px wide bar, laid out and given window focus before any touch.
        AudioSliceSeekBar2 bar = new AudioSliceSeekBar2(RuntimeEnvironment.getApplication(), null);
        bar.layout(0, 0, 1000, 60);
        bar.onWindowFocusChanged(true);
        bar.setSeekBarChangeListener((left, right) -> { });
        long down = SystemClock.uptimeMillis();
        // x = 300 lies nearer the left handle, so the drag to 250 moves only it: left progress
        // goes above 20 and the right stays at 100.
        bar.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 30, 0));
        bar.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 250, 30, 0));
        assertTrue(bar.getLeftProgress() > 20);
        assertEquals(100, bar.getRightProgress());
    }

    @Test
    public void aSongsFlagsSurviveAParcel() {
        AudioModel song = new AudioModel();
        song.setPlayed(true);
        Parcel parcel = Parcel.obtain();
        song.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 before the copy can read back what was written.
        parcel.setDataPosition(0);
        AudioModel copy = AudioModel.CREATOR.createFromParcel(parcel);
        // Both flags come back: played as set to true, and the audio file flag as its unset
        // default, false.
        assertTrue(copy.isPlayed() && !copy.isAudioFile());
    }

    @Test
    public void defaultTabSkipsUnreadableSongsReleasesReplacedPlayersAndShowsErrors() throws Exception {
        // A 4096-byte file in the folder of the bundled songs, for which the metadata retriever
        // throws, so the Default list leaves it out and still holds exactly four songs.
        File broken = new File(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("/").getPath()), "Broken.mp3");
        Files.write(broken.toPath(), new byte[4096]);
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.getAbsolutePath()), new IllegalArgumentException("setDataSource failed"));
        SongActivity activity = open();
        DefaultSongFragment fragment = defaultTab(activity);
        assertEquals(Arrays.asList("Default 1.mp3", "Default 2.mp3", "Default 3.mp3", "Default 4.mp3"), names(fragment.audioFiles));

        fragment.songListView.getChildAt(0).performClick();
        MediaPlayer first = DefaultSongFragment.mediaPlayer;
        // Picking a second song releases the first song's player, which the shadow reports as END.
        fragment.songListView.getChildAt(1).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        fragment.songDialog.findViewById(R.id.song_cancle).performClick();

        // handleError shows the given string as a toast.
        fragment.handleError(new Exception(), R.string.no_unique_filename);
        assertEquals(activity.getString(R.string.no_unique_filename), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void defaultTabDoneSelectsNothingWhenTheSliceCantBeWrittenOrTheSongRead() throws Exception {
        // A WAV file named .mp3 in the folder of the bundled songs, so the Default tab lists it
        // while the cutter finds no MP3 frames in it.
        silentWav(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("/"), "Silent.mp3"));
        SongActivity activity = open();
        DefaultSongFragment fragment = defaultTab(activity);

        // With the output folder blocked, the cut of a good song fails; nothing is selected and
        // the screen stays open.
        tempAudioWritable(false);
        cutDefault(fragment, "Default 1.mp3");
        assertNull(MyApplication.instance.selectedMusic);
        assertFalse(activity.isFinishing());

        tempAudioWritable(true);
        // With the folder writable again, the cut still fails because Silent.mp3 cannot be read as
        // MP3.
        cutDefault(fragment, "Silent.mp3");
        assertNull(MyApplication.instance.selectedMusic);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storageTabClearedSearchShowsAllSongsAndAnUnreadableSongIsNotCut() throws Exception {
        TestHost.make(new File(media.getRoot(), "Music/Morning walk.mp3"), 6);
        // The WAV song gets media info so the scan lists it beside the MP3 one.
        TestHost.mediaInfo(silentWav(new File(media.getRoot(), "Music/Evening rain.wav")));
        SongActivity activity = open();
        SongPickerFragment fragment = fragment(activity, SongPickerFragment.class);
        waitFor(() -> fragment.songs.size() == 2);
        fragment.searchEdit.setText("RAIN");
        // Clearing the search shows every scanned song again.
        fragment.searchEdit.setText("");
        assertEquals(Arrays.asList("Evening rain", "Morning walk"), names(fragment.songAdapter.audioList));
        fragment.showError(new Exception(), R.string.no_unique_filename);
        assertEquals(activity.getString(R.string.no_unique_filename), ShadowToast.getTextOfLatestToast());

        tempAudioWritable(false);
        // The same two failures as on the Default tab, for a song from storage: an output folder
        // that cannot be written, then a song the cutter cannot read.
        cutStorage(fragment, "Morning walk");
        assertNull(MyApplication.instance.selectedMusic);
        tempAudioWritable(true);
        cutStorage(fragment, "Evening rain");
        assertNull(MyApplication.instance.selectedMusic);
        assertFalse(activity.isFinishing());
    }

    /** Taps the song, lets its player report ready, taps Done and waits for the cut it started. */
    private static void cutDefault(DefaultSongFragment fragment, String name) throws InterruptedException {
        // The ListView's child index is taken to equal the song's index in audioFiles, which holds
        // while every row is on screen.
        fragment.songListView.getChildAt(indexOf(fragment.audioFiles, name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(DefaultSongFragment.mediaPlayer).invokePreparedListener();
        fragment.songDialog.findViewById(R.id.song_done).performClick();
        // Done starts the cut on other threads; joining them means the outcome is final before the
        // test asserts.
        joinCuts();
    }

    private static void cutStorage(SongPickerFragment fragment, String name) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        fragment.recyclerView.getChildAt(indexOf(fragment.songAdapter.audioList, name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(SongPickerFragment.mediaPlayer).invokePreparedListener();
        fragment.songDialog.findViewById(R.id.song_done).performClick();
        joinCuts();
    }

    /**
     * Walks the list until a name matches; a name not in the list runs past the end and throws
     * IndexOutOfBoundsException.
     */
    private static int indexOf(List<AudioModel> songs, String name) {
        int i = 0;
        while (!songs.get(i).getName().equals(name)) {
            i++;
        }
        return i;
    }

    private static void joinCuts() throws InterruptedException {
        // Joins every SliceSaveThread or CutThread alive at this moment; a thread started after
        // the snapshot is not waited for.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SliceSaveThread || thread instanceof CutThread) {
                thread.join();
            }
        }
    }

    /** Output can't be written while a plain file stands where the temporary audio folder goes. */
    private static void tempAudioWritable(boolean writable) throws IOException {
        // First removes whatever stands at tempAudioDir; for false it then puts an empty plain
        // file at that path, so the folder cannot be made there.
        FileUtils.deleteFile(Main_Activity.tempAudioDir);
        if (!writable) {
            Main_Activity.tempAudioDir.getParentFile().mkdirs();
            Main_Activity.tempAudioDir.createNewFile();
        }
    }

    /** A 6 s song the cutter can't read: 8 kHz 8-bit WAV, no MP3 frames, whatever its name. */
    private static File silentWav(File file) throws IOException {
        // A 44-byte header and 48000 one-byte samples; at 8000 bytes per second that is 6 s.
        ByteBuffer wav = ByteBuffer.allocate(44 + 48000).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file size minus 8, then a 16-byte fmt chunk: PCM format 1, one
        // channel, 8000 Hz, 8000 bytes per second, one-byte blocks, 8 bits per sample, and the
        // data chunk size.
        wav.put("RIFF".getBytes()).putInt(36 + 48000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(48000);
        Files.write(file.toPath(), wav.array());
        return file;
    }

    /** Opens the song screen; the bundled songs it copies get their media info before the scan. */
    private static SongActivity open() {
        // Only create() runs at first: the bundled songs are copied by then and get their media
        // info before start() and resume() go on.
        ActivityController<SongActivity> controller = Robolectric.buildActivity(SongActivity.class).create();
        TestHost.mediaInfo(new File(controller.get().getExternalFilesDir("/").getPath()).listFiles());
        return controller.start().resume().visible().get();
    }

    /** Opens the Default tab and waits for its song list. */
    private static DefaultSongFragment defaultTab(SongActivity activity) throws InterruptedException {
        // Tab 1 is the Default tab; tab 0 shows the storage songs.
        activity.tabLayout.getTabAt(1).select();
        DefaultSongFragment fragment = fragment(activity, DefaultSongFragment.class);
        // The adapter is set only once the song list has loaded, so a non-null adapter means the
        // list is ready.
        waitFor(() -> fragment.songAdapter != null);
        return fragment;
    }

    private static <T extends Fragment> T fragment(SongActivity activity, Class<T> type) {
        // Idling first lets pending fragment transactions commit, so a newly selected tab's
        // fragment is found.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static List<String> names(List<AudioModel> songs) {
        List<String> names = new ArrayList<>();
        for (AudioModel song : songs) {
            names.add(song.getName());
        }
        // Sorted, so comparisons do not depend on listing order.
        Collections.sort(names);
        return names;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of idling plus a 10 ms sleep, about 10 s of real time, lets background
        // threads and looper tasks both go on.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a timeout fails here with the condition still
        // false.
        assertTrue(condition.getAsBoolean());
    }
}
