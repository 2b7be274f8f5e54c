/*
 * Robolectric tests that run the real rendering and encoding services against a temporary folder.
 * Before each test, three solid-colour JPEGs and a song are written and selected. Tests check the
 * rendered frames' size, content and order, the preview's theme and speed switching, a full encode
 * inspected with the host's ffprobe, and both cancel paths. Services finish on their own threads
 * and post to the UI, so waitUntil polls a condition while idling the main looper. near compares
 * colours with a tolerance for JPEG error.
 */
package com.selnetro.photovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.selnetro.photovideomakerwithsong.Activities.Image_Arange_Activity;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Activities.PreviewVideoActivity;
import com.selnetro.photovideomakerwithsong.Activities.Progress_Activity;
import com.selnetro.photovideomakerwithsong.Activities.VideoPlayActivity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.Model.ImageData;
import com.selnetro.photovideomakerwithsong.Model.MusicData;
import com.selnetro.photovideomakerwithsong.Services.O_CreateVideoService;
import com.selnetro.photovideomakerwithsong.Services.O_ImageCreatorService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import app.theme.VideoTheme;
import app.transition.TransitionRenderer;
import app.util.AdManager;
import mediastore.MediaStoreProvider;

/** Preview, rendering the transition frames, creating the MP4, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class CreateVideoTest {
    /**
     * One distinct colour per photo lets a pixel show which photo it came from; three photos make
     * two transitions.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Frames per transition, as O_ImageCreatorService's inclusive loop writes them.
     */
    private static final int FRAMES = TransitionRenderer.maxProgress + 1;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MyApplication app;
    private File song;

    @Before
    public void pickPhotosAndSong() throws Exception {
        // TestHost is started with the temporary folder before MyApplication.instance is read.
        TestHost.start(folder.getRoot());
        app = MyApplication.instance;
        // Cleared so the lists hold only this test's photos and frames.
        app.selectedImages.clear();
        app.selectedPaths.clear();
        for (int color : COLORS) {
            Bitmap photo = Bitmap.createBitmap(360, 240, Bitmap.Config.ARGB_8888);
            photo.eraseColor(color);
            // Named after the current count: photo0.jpg, photo1.jpg, photo2.jpg.
            File file = folder.newFile("photo" + app.selectedImages.size() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            ImageData image = new ImageData();
            image.imagePath = file.getAbsolutePath();
            app.selectedImages.add(image);
        }
        song = TestHost.make(new File(folder.getRoot(), "song.mp3"), 5);
        MusicData music = new MusicData();
        music.track_data = song.getAbsolutePath();
        // track_duration stays 0; only the path is set.
        app.setSelectedMusic(music);
    }

    @Test
    public void rendersTheThemesFramesBetweenEachPairOfPhotos() throws Exception {
        // Push draws through android.graphics.Camera.
        app.theme = VideoTheme.Push;
        // The extra must be the enum's name, because the service parses it with valueOf.
        Intent intent = new Intent(app, O_ImageCreatorService.class).putExtra("selected_theme", app.theme.toString());
        Robolectric.buildService(O_ImageCreatorService.class, intent).create().startCommand(0, 1);
        // Two pairs of photos give 2 × FRAMES paths once rendering is complete.
        waitUntil(() -> app.selectedPaths.size() == 2 * FRAMES);

        // Index FRAMES / 2 is the middle of the first transition, red to green.
        Bitmap middle = BitmapFactory.decodeFile(app.selectedPaths.get(FRAMES / 2));
        assertEquals(720, middle.getWidth());
        assertEquals(480, middle.getHeight());
        // Both photos pushed together, no black area.
        boolean first = false;
        boolean second = false;
        // Samples every 8th pixel in both directions, 90 × 60 samples in all.
        for (int y = 0; y < 480; y += 8) {
            for (int x = 0; x < 720; x += 8) {
                int pixel = middle.getPixel(x, y);
                assertFalse(x + "," + y, near(pixel, Color.BLACK));
                first |= near(pixel, COLORS[0]);
                second |= near(pixel, COLORS[1]);
            }
        }
        // Both colours must appear somewhere in the sampled middle frame.
        assertTrue(first && second);
        // The last frame of each pair is the next photo, in the selection's order.
        assertTrue(near(BitmapFactory.decodeFile(app.selectedPaths.get(FRAMES - 1)).getPixel(360, 240), COLORS[1]));
        // Pixel 360,240 is the centre, and index 2 × FRAMES − 1 is the last frame written.
        assertTrue(near(BitmapFactory.decodeFile(app.selectedPaths.get(2 * FRAMES - 1)).getPixel(360, 240), COLORS[2]));
        // Frames go to a folder named after the theme under appDir.
        assertEquals(new File(Main_Activity.appDir, app.theme.toString()), new File(app.selectedPaths.get(0)).getParentFile());
    }

    @Test
    public void previewPlaysTheSongAndSwitchesThemeAndSpeed() throws Exception {
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class).setup().get();
        // Setup alone starts the song.
        assertTrue(preview.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(song.getAbsolutePath()), shadowOf(preview.mediaPlayer).getDataSource());
        // The preview starts the rendering service for the current theme.
        assertEquals(app.theme.toString(), shadowOf(app).getNextStartedService().getStringExtra("selected_theme"));

        chooseSpeed(preview, 2f);
        assertEquals(2f, preview.speed, 0f);
        // The preview stores the speed under the preference the encoder reads.
        assertEquals(2f, app.getSharedPreferences("service_validation", 0).getFloat("second", 0), 0f);

        // Picking another theme empties the outgoing theme's folder and renders the new one.
        File oldFrame = new File(new File(Main_Activity.appDir, app.theme.toString()), "img00000.jpg");
        oldFrame.getParentFile().mkdirs();
        oldFrame.createNewFile();
        // Adapter position 1 holds Fade, as the assertion below expects.
        preview.themeList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(VideoTheme.Fade, app.theme);
        assertFalse(oldFrame.exists());
        assertEquals("Fade", shadowOf(app).getNextStartedService().getStringExtra("selected_theme"));
    }

    @Test
    public void createMakesAnMp4OfThePhotosAndSongAndOpensThePlayer() throws Exception {
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class).setup().get();
        // Speed is chosen after rendering starts; the encoder reads it only when encoding begins,
        // so 1.5 s still applies.
        TestHost.runStartedService();
        chooseSpeed(preview, 1.5f);
        preview.findViewById(R.id.tv_create).performClick();
        // Runs the click's queued work so the progress screen's start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent progressIntent = shadowOf(preview).getNextStartedActivity();
        assertEquals(Progress_Activity.class.getName(), progressIntent.getComponent().getClassName());
        Progress_Activity progress = Robolectric.buildActivity(Progress_Activity.class, progressIntent).setup().get();
        TestHost.runStartedService();

        // Completion shows as the progress screen starting another activity, within waitUntil's
        // 120 s.
        waitUntil(() -> shadowOf(progress).peekNextStartedActivity() != null);
        Intent player = shadowOf(progress).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // A value of at least 25 means the frame phase finished.
        assertTrue(progress.progressValue >= 25f);
        File video = new File(player.getStringExtra(Intent.EXTRA_TEXT));
        // The player receives the path the service wrote, inside videoDir.
        assertEquals(O_CreateVideoService.videoPath, video.getAbsolutePath());
        assertEquals(Main_Activity.videoDir, video.getParentFile());
        String streams = ffprobe(video);
        // csv=p=0 prints one codec,type,width,height line per stream, so this checks H.264 at
        // 720×480.
        assertTrue(streams, streams.contains("h264,video,720,480"));
        assertTrue(streams, streams.contains("audio"));
        // Two transitions (three photos) of 1.5 s each.
        assertEquals(3000, MediaStoreProvider.durationMs(video), 150);
    }

    @Test
    public void cancelOnTheProgressScreenDeletesThePartialVideoAndReloadsTheGallery() throws Exception {
        // A progress screen with no service running; only the cancel dialog is exercised.
        Progress_Activity progress = Robolectric.buildActivity(Progress_Activity.class).setup().get();
        File partial = new File(folder.getRoot(), "partial.mp4");
        assertTrue(partial.createNewFile());
        // videoPath points at a file the test controls, so the cancel's deletion can be checked.
        O_CreateVideoService.videoPath = partial.getAbsolutePath();

        progress.findViewById(R.id.cancel_action).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirmation queued before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(partial.exists());
        assertEquals(Image_Arange_Activity.class.getName(), shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
        assertTrue(progress.isFinishing());
        // The gallery reload is asynchronous, and one folder is expected.
        waitUntil(() -> app.imagesByFolder != null && app.imagesByFolder.size() == 1);
    }

    @Test
    public void bannerIsRequestedAgainOnResumeAfterBothUnitsFail() {
        ActivityController<Progress_Activity> progress = Robolectric.buildActivity(Progress_Activity.class).setup();
        // Idling lets both banner loads fail before the pause and resume.
        shadowOf(Looper.getMainLooper()).idle();
        AdView failed = AdManager.instance.bannerView;
        progress.pause().resume();
        // Resume must replace the failed AdView with a new instance.
        assertNotSame(failed, AdManager.instance.bannerView);
    }

    @Test
    public void cancelWhileTheFramesRenderKeepsTheEarlierVideoAndSavesNothing() throws Exception {
        Main_Activity.videoDir.mkdirs();
        File earlier = new File(Main_Activity.videoDir, "Video_1.mp4");
        assertTrue(earlier.exists() || earlier.createNewFile());
        // The service replaces videoPath before registering its receiver, which the wait below
        // ensures. The cancel therefore targets the new, never-written file, and the earlier video
        // must survive.
        O_CreateVideoService.videoPath = earlier.getAbsolutePath();
        // Listing taken before the run, to show that no video is added.
        String[] videos = Main_Activity.videoDir.list();
        Progress_Activity progress = Robolectric.buildActivity(Progress_Activity.class).setup().get();
        Intent render = new Intent(app, O_ImageCreatorService.class).putExtra("selected_theme", app.theme.toString());
        Robolectric.buildService(O_ImageCreatorService.class, render).create().startCommand(0, 1);
        // Both services run at once, with the encoder polling while frames render.
        Robolectric.buildService(O_CreateVideoService.class).create().startCommand(0, 1);
        // A registered receiver means the encode run is in its wait loop.
        waitUntil(() -> !shadowOf(app).getReceiversForIntent(new Intent("action.MAIN")).isEmpty());

        progress.findViewById(R.id.cancel_action).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The run has ended once it no longer listens for the cancel.
        waitUntil(() -> shadowOf(app).getReceiversForIntent(new Intent("action.MAIN")).isEmpty());
        // The cancel does not stop rendering, since the theme is unchanged, so every frame is
        // still written.
        waitUntil(() -> app.selectedPaths.size() == 2 * FRAMES);

        assertTrue(earlier.exists());
        // ffmpeg never ran, so the folder's file count is unchanged.
        assertEquals(videos.length, Main_Activity.videoDir.list().length);
        assertEquals(Image_Arange_Activity.class.getName(), shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
        // Only one screen was started after the cancel.
        assertEquals(null, shadowOf(progress).getNextStartedActivity());
    }

    /**
     * Opens the speed dialog, clicks the option whose position in SPEEDS matches, and expects the
     * dialog closed. Exact float comparison works because the arguments are SPEEDS values. An
     * unmatched value clicks nothing, and the assertion then fails.
     */
    private static void chooseSpeed(PreviewVideoActivity preview, float seconds) {
        preview.findViewById(R.id.tv_speed).performClick();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup options = (ViewGroup) content.getChildAt(0);
        for (int i = 0; i < PreviewVideoActivity.SpeedSelector.SPEEDS.length; i++) {
            if (PreviewVideoActivity.SpeedSelector.SPEEDS[i] == seconds) {
                options.getChildAt(i).performClick();
            }
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Sum of absolute RGB differences under 60, tolerating JPEG error: pure red against 230,20,10
     * is 25 + 20 + 10 = 55, which counts as near. Alpha is ignored.
     */
    private static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                + Math.abs(Color.blue(pixel) - Color.blue(color)) < 60;
    }

    /**
     * Polls every 50 ms for up to 120 s, idling the main looper on each pass so runnables posted
     * by the services run; fails with "timed out".
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 120_000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Runs the host's ffprobe, which must be on PATH. All output is read before waitFor so the
     * process cannot block, and a nonzero exit fails the test.
     */
    private static String ffprobe(File file) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_name,codec_type,width,height", "-of", "csv=p=0", file.getAbsolutePath()).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                out.append(line).append('\n');
            }
        }
        assertEquals(0, process.waitFor());
        return out.toString();
    }
}
