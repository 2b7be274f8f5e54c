/*
 * Runs on the IntentService worker thread in two phases. onHandleIntent first polls the size of
 * app.selectedPaths, which O_ImageCreatorService grows, until a full set of transition frames
 * exists. It then starts ffmpeg over those JPEGs and the song and reads its output line by line
 * until the process ends. The cancel receiver runs on the main thread and shares the volatile
 * cancelled flag and process with the worker. The receiver is registered before the wait and
 * always unregistered in finally, and report is the only path by which percentages reach the
 * screen.
 */
package com.selnetro.photovideomakerwithsong.Services;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Activities.Progress_Activity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import app.ffmpeg.android.loader.FfmpegLoader;
import app.ffmpeg.android.loader.FfmpegLog;
import app.listeners.ProgressCompleteRunnable;
import app.listeners.FrameProgressRunnable;
import app.listeners.EncodeProgressRunnable;
import app.transition.TransitionRenderer;

/**
 * Waits for O_ImageCreatorService's frames, then encodes them with app.selectedMusic into an
 * H.264 MP4 in Main_Activity.videoDir with the FFmpeg binary MyApplication loaded, reporting
 * progress to the Progress_Activity held in app.progressScreen: the frames fill the first quarter,
 * the encoding the rest. Progress_Activity's cancel broadcast ("action.MAIN") stops the run.
 */
public class O_CreateVideoService extends IntentService {

    /**
     * The file being written; Progress_Activity deletes it when the user cancels.
     */
    public static String videoPath;
    public MyApplication app;
    /**
     * Written by the receiver on the main thread and read by the worker loop; volatile makes the
     * change visible without locking. It is reset at the start of each run.
     */
    public volatile boolean cancelled;
    /**
     * Null until ffmpeg starts, hence the receiver's null check; a cancel before that point is
     * caught by the check right after start.
     */
    public volatile Process process;

    /**
     * Stops the run: no more waiting for frames, ffmpeg ended, nothing posted to the screen.
     */
    public BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cancelled = true;
            if (process != null) {
                process.destroy();
            }
        }
    };

    public O_CreateVideoService() {
        super("O_CreateVideoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        app = MyApplication.instance;
        // One transition of maxProgress + 1 frames per consecutive pair, as O_ImageCreatorService
        // writes them, so three photos give 2 × (maxProgress + 1). With one photo this is zero and
        // the wait ends at once.
        int frameCount = (app.selectedImages.size() - 1) * (TransitionRenderer.maxProgress + 1);
        cancelled = false;
        Main_Activity.videoDir.mkdirs();
        // The millisecond timestamp gives each run its own file name; the static field lets
        // Progress_Activity delete the file on cancel.
        videoPath = new File(Main_Activity.videoDir, "Video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        IntentFilter filter = new IntentFilter("action.MAIN");
        // From Android O on, the flag-taking overload is used so the receiver is registered as not
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(cancelReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cancelReceiver, filter);
        }
        try {
            // Polls every 300 ms, and the percentage counts frames only: 30 paths out of 120
            // reports 25.
            while (!cancelled && app.selectedPaths.size() < frameCount) {
                report(false, app.selectedPaths.size() * 100f / frameCount);
                Thread.sleep(300);
            }
            // An early return still reaches finally, so the receiver is unregistered and ffmpeg
            // never starts.
            if (cancelled) {
                return;
            }
            report(false, 100f);

            // Seconds each photo's transition lasts, as chosen on the preview.
            float speed = getSharedPreferences("service_validation", MODE_PRIVATE).getFloat("second", app.zoomFactor);
            // Output length: three photos at 1.5 s per transition give 3.0 s, used both for -t and
            // as the progress denominator.
            float seconds = (app.selectedImages.size() - 1) * speed;
            // The frames sit in the first frame's folder; img%05d matches O_ImageCreatorService's
            // names, read from img00000.jpg because of -start_number 0.
            File frames = new File(new File(app.selectedPaths.get(0)).getParentFile(), "img%05d.jpg");
            // The frame rate plays each transition's maxProgress + 1 frames in speed seconds, so
            // 30 frames at 1.5 s give 20 fps. -map takes video from the frames and audio from the
            // song, -t cuts a longer song to the video's length, and -progress pipe:1 writes the
            // key=value lines parsed below.
            String[] command = {FfmpegLoader.instance.loadTask.binary.getAbsolutePath(), "-y",
                    "-framerate", String.valueOf((TransitionRenderer.maxProgress + 1) / speed),
                    "-start_number", "0", "-i", frames.getAbsolutePath(),
                    "-i", app.selectedMusic.track_data,
                    "-map", "0:v", "-map", "1:a", "-t", String.valueOf(seconds),
                    "-vf", "scale=720:480", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                    "-c:a", "aac", "-progress", "pipe:1", "-nostats", "-loglevel", "error", videoPath};
            // Merging stderr into stdout lets one reader drain both, so ffmpeg cannot stall on an
            // unread error pipe.
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // Covers a cancel that arrived after the receiver had already found process still
            // null.
            if (cancelled) {
                process.destroy();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // The loop ends when ffmpeg closes its output, whether it finished or was destroyed.
            for (String line; (line = reader.readLine()) != null; ) {
                // out_time_ms is in microseconds.
                if (line.startsWith("out_time_ms=")) {
                    try {
                        // substring(12) skips the 12-character key, so out_time_ms=1500000 is 1.5
                        // s, which over 3.0 s reports 50. Math.min keeps the value at or below
                        // 100, and non-numeric values are skipped.
                        float done = Long.parseLong(line.substring(12)) / 1000000f;
                        report(true, Math.min(100f, done * 100f / seconds));
                    } catch (NumberFormatException ignored) {
                    }
                } else if (!line.contains("=")) {
                    FfmpegLog.info(line);
                }
            }
            if (cancelled) {
                // Waits for the destroyed process to exit before deleting, so nothing is still
                // writing the partial file.
                process.waitFor();
                new File(videoPath).delete();
            } else if (process.waitFor() == 0) {
                // outputPath is set before posting, so the completion runnable reads it on the UI
                // thread; a nonzero exit posts nothing.
                Progress_Activity screen = (Progress_Activity) app.progressScreen;
                screen.outputPath = videoPath;
                screen.runOnUiThread(new ProgressCompleteRunnable(screen));
            }
        } catch (IOException | InterruptedException e) {
            // I/O and interruption failures are only printed, and the screen receives no
            // completion.
            e.printStackTrace();
        } finally {
            unregisterReceiver(cancelReceiver);
        }
    }

    /**
     * Posts the frames' (first quarter) or the encoding's (the rest) percentage to the screen.
     */
    public void report(boolean encoding, float percent) {
        // Nothing is posted when there is no screen yet or the run was cancelled; the flag picks
        // which runnable receives the percentage.
        Progress_Activity screen = (Progress_Activity) app.progressScreen;
        if (screen != null && !cancelled) {
            screen.runOnUiThread(encoding ? new EncodeProgressRunnable(screen, percent) : new FrameProgressRunnable(screen, percent));
        }
    }
}
