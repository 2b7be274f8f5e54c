/*
 * Helpers that give the tests the device behaviour Robolectric lacks. externalStorage keeps one
 * temp directory as external storage for the whole JVM; start also registers the MediaStore
 * provider over a media folder and the ProcessLifecycleOwner initializer. make runs ffmpeg on the
 * host, which must be on the PATH, and registers the duration of audio and video with
 * Robolectric's MediaPlayer and MediaMetadataRetriever shadows. runStartedService and
 * confirmDeleteRequest carry out what the app asked of the system, one queued request at a time.
 */
package com.selnetro.photovideomakerwithsong;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import mediastore.MediaStoreProvider;

/** What the device would do and Robolectric does not: the host's part, shared by the tests. */
public final class TestHost {
    /**
     * Static helpers only; never instantiated.
     */
    private TestHost() {
    }

    /**
     * Null until the first externalStorage call, then reused and never deleted here.
     */
    private static Path external;

    /** The device's MediaStore over the media under folder, and ProcessLifecycleOwner's start. */
    public static void start(File mediaFolder) {
        externalStorage();
        MediaStoreProvider.setRoot(mediaFolder);
        // "media" is the MediaStore authority, so the app's MediaStore URIs reach
        // MediaStoreProvider, which lists the folder set just before.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Registered by hand under the authority the lifecycle-process library gives it in the
        // app's manifest, so ProcessLifecycleOwner gets started.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.selnetro.photovideomakerwithsong.lifecycle-process");
    }

    /**
     * One external storage for the whole run, as on a device: statics such as
     * Main_Activity.videoDir and FileProvider's cached roots keep pointing into it. Set it before
     * anything reads Main_Activity.
     */
    public static void externalStorage() {
        // Robolectric's native runtime looks up its JNI class references on first use; a first
        // use on a background thread (Glide decoding thumbnails) can abort the JVM ("JniConstants:
        // Class not found"), so one fd decode on the main thread does it first.
        try (FileInputStream in = new FileInputStream(File.createTempFile("jni", ".bin"))) {
            // Decodes an empty temp file and ignores the result; only the native class lookup on
            // this thread matters.
            BitmapFactory.decodeFileDescriptor(in.getFD());
            // Only the first call creates the directory, so statics that were computed from it
            // stay valid in later tests.
            if (external == null) {
                external = Files.createTempDirectory("external");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Reapplied on every call, so every test that calls it sees the same directory.
        ShadowEnvironment.setExternalStorageDirectory(external);
    }

    /** The user grants (true) or denies (false) the storage permissions. */
    public static void storage(boolean granted) {
        // Read and write are always granted or denied together.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(permissions);
        } else {
            shadowOf(app).denyPermissions(permissions);
        }
    }

    /** MediaPlayer and MediaMetadataRetriever info for each file, with ffprobe's duration. */
    public static void mediaInfo(File... files) {
        for (File file : files) {
            int ms = (int) MediaStoreProvider.durationMs(file);
            DataSource source = DataSource.toDataSource(file.getAbsolutePath());
            // MediaInfo with a preparation delay of 0 lets a shadowed MediaPlayer prepare at once
            // with this duration; the retriever returns the same milliseconds as a string.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(ms, 0));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        }
    }

    /** Creates and starts the service the app last asked to start; null when it asked none. */
    public static Service runStartedService() {
        // getNextStartedService removes the intent from the queue, so repeated calls run queued
        // starts in order, one per call.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent == null) {
            return null;
        }
        try {
            // The service class comes from the intent's component, so this needs an explicit
            // intent.
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // Creates the service, then delivers the intent with flags 0 and start id 1.
            return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user confirms the system dialog of MediaStore.createDeleteRequest that the activity
     * started: the MediaStore deletes the files and the activity gets RESULT_OK.
     */
    public static void confirmDeleteRequest(Activity activity) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // The URIs to delete are read from the ClipData of the PendingIntent's saved intent; this
        // needs a prior IntentSender request from the activity.
        ClipData uris = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent().getClipData();
        for (int i = 0; i < uris.getItemCount(); i++) {
            // Deleting through the resolver reaches MediaStoreProvider, which removes the files
            // themselves, as the existence checks in StudioTest expect.
            activity.getContentResolver().delete(uris.getItemAt(i).getUri(), null, null);
        }
        // The result goes back under the activity's own request code, with no data.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
    }

    /**
     * Makes a test file with ffmpeg, by its extension: .jpg a 640x480 photo, .mp3 a 440 Hz tone,
     * .mp4 a 320x240 H.264 video with a tone; audio and video get their mediaInfo too.
     */
    public static File make(File file, int seconds) {
        // Creates the parent folders so ffmpeg can write the file; any extension other than .jpg
        // or .mp3 gets the video branch.
        file.getParentFile().mkdirs();
        String path = file.getAbsolutePath();
        String tone = "sine=frequency=440:duration=" + seconds;
        if (path.endsWith(".jpg")) {
            // -y overwrites an existing file and -v error keeps the output to errors; a single
            // frame is written.
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=640x480", "-frames:v", "1", path);
        } else if (path.endsWith(".mp3")) {
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", tone, "-c:a", "libmp3lame", "-b:a", "128k", path);
        } else {
            // For seconds = 2 this gives 50 frames at 25 fps and a 2-second tone; -shortest ends
            // the file with the shorter of the two streams.
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=" + seconds,
                    "-f", "lavfi", "-i", tone, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", path);
        }
        if (!path.endsWith(".jpg")) {
            mediaInfo(file);
        }
        return file;
    }

    private static void run(String... command) {
        try {
            // Merging stderr into stdout lets one reader drain all output, so ffmpeg cannot block
            // on a full pipe, and the text is kept for the error message.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                out.append(line).append('\n');
            }
            // Called only after the output is read to the end; a non-zero exit throws with the
            // command and its output.
            if (process.waitFor() != 0) {
                throw new IllegalStateException(String.join(" ", command) + "\n" + out);
            }
        } catch (Exception e) {
            // Runtime exceptions, including the one above, pass through unchanged; checked ones,
            // such as an IOException when ffmpeg cannot start, are wrapped.
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }
}
