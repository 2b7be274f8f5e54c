/*
 * The preview screen. onCreate reads the stored speed and prepares the selected song, then clears
 * app.selectedPaths and starts O_ImageCreatorService for app.theme. PlaybackTask runs on one
 * main-thread Handler and shows whatever paths have appeared in selectedPaths, looping frames and
 * music together. It restarts on resume and on theme change and is removed on pause. SpeedSelector
 * and the listener classes reach the activity through its public fields.
 */
package com.selnetro.photovideomakerwithsong.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.R;
import com.selnetro.photovideomakerwithsong.Services.O_ImageCreatorService;

import java.io.IOException;

import app.adapter.ThemeAdapter;
import app.listeners.PreviewBackListener;
import app.listeners.PreviewCreateListener;
import app.listeners.PreviewSpeedListener;
import app.transition.TransitionRenderer;

/**
 * Plays the frames that O_ImageCreatorService renders for app.theme, speed seconds for each
 * photo, with app.selectedMusic; below it the theme list, and Back, Speed and Create.
 */
public class PreviewVideoActivity extends AppCompatActivity {

    public MyApplication app;
    /**
     * Built on the main thread along with the activity, so every playback step runs there, and
     * removeCallbacks on this handler stops the loop.
     */
    public final Handler handler = new Handler();
    /**
     * One task object lives for the whole activity, because restart and onPause remove callbacks
     * by this same instance.
     */
    public final PlaybackTask playbackTask = new PlaybackTask();
    /**
     * Seconds a photo is shown, kept under "second" in the store MyApplication resets on start.
     */
    public float speed;
    public SharedPreferences preferences;
    public ImageView previewImage;
    public RecyclerView themeList;
    public ThemeAdapter themeAdapter;
    public MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        app = MyApplication.instance;
        preferences = getSharedPreferences("service_validation", MODE_PRIVATE);
        // Falls back to app.zoomFactor when no speed has been stored under "second".
        speed = preferences.getFloat("second", app.zoomFactor);

        previewImage = findViewById(R.id.iv_preview);
        themeList = findViewById(R.id.rv_themes);
        themeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        themeAdapter = new ThemeAdapter(this);
        themeList.setAdapter(themeAdapter);
        findViewById(R.id.tv_back).setOnClickListener(new PreviewBackListener(this));
        findViewById(R.id.tv_create).setOnClickListener(new PreviewCreateListener(this));
        findViewById(R.id.tv_speed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SpeedSelector(PreviewVideoActivity.this).dialog.show();
            }
        });

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(app.selectedMusic.track_data);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer = null;
        }

        // The photos or their order may have changed since the last preview: render them again.
        app.selectedPaths.clear();
        Intent intent = new Intent(this, O_ImageCreatorService.class);
        // The service receives the theme in its string form.
        intent.putExtra("selected_theme", app.theme.toString());
        startService(intent);
    }

    /**
     * Called when a theme row was picked: its frames are being rendered, so play from the start.
     */
    public void onThemeChanged() {
        playbackTask.restart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts the song and the frames again from zero, rather than continuing where
        // onPause stopped.
        playbackTask.restart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the posted task stops the frame loop; the song is only paused, so onDestroy
        // still has to release it.
        handler.removeCallbacks(playbackTask);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Frees the player; setting the field to null afterwards makes any later restart skip
            // the audio.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Shows app.selectedPaths in order, maxProgress + 1 frames in speed seconds, waiting for
     * frames not rendered yet, and starts over with the song after the last one.
     */
    public class PlaybackTask implements Runnable {
        /**
         * The index in selectedPaths of the next frame to show.
         */
        public int frame;

        public void restart() {
            // Drops any pending step first, so repeated restarts never leave two loops running.
            handler.removeCallbacks(this);
            frame = 0;
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
            handler.post(this);
        }

        @Override
        public void run() {
            // The frame count of one full cycle is one transition per pair of neighbouring photos.
            // With 5 photos, and if maxProgress were 29, that gives 4 × 30 = 120.
            int frameCount = (app.selectedImages.size() - 1) * (TransitionRenderer.maxProgress + 1);
            // With fewer than two photos frameCount is 0 or negative, so the loop never wraps and
            // keeps polling at the same frame.
            if (frameCount > 0 && frame >= frameCount) {
                restart();
                return;
            }
            // If this frame has not been rendered yet, frame stays where it is and the next tick
            // tries the same index again.
            if (frame < app.selectedPaths.size()) {
                previewImage.setImageBitmap(BitmapFactory.decodeFile(app.selectedPaths.get(frame)));
                frame++;
            }
            // The tick length is speed seconds split over maxProgress + 1 steps. For example,
            // speed 2 with 30 steps gives 2000 / 30 = 66.67, and the cast drops the fraction,
            // leaving 66 ms.
            handler.postDelayed(this, (long) (speed * 1000 / (TransitionRenderer.maxProgress + 1)));
        }
    }

    /**
     * The speed dialog: one row per choice of seconds a photo, each a PreviewSpeedListener.
     */
    public static class SpeedSelector {
        /**
         * Seconds per photo offered, in the order the rows appear in the dialog.
         */
        public static final float[] SPEEDS = {1f, 1.5f, 2f, 3f, 4f, 5f};
        public final PreviewVideoActivity activity;
        public final Dialog dialog;

        public SpeedSelector(PreviewVideoActivity activity) {
            this.activity = activity;
            this.dialog = new Dialog(activity);
            LinearLayout options = new LinearLayout(activity);
            options.setOrientation(LinearLayout.VERTICAL);
            for (float seconds : SPEEDS) {
                TextView option = new TextView(activity);
                // Float concatenation prints whole values with a decimal, so the rows read 1.0
                // sec, 1.5 sec, and so on.
                option.setText(seconds + " sec");
                option.setTextSize(18);
                option.setPadding(48, 24, 48, 24);
                option.setOnClickListener(new PreviewSpeedListener(this, seconds));
                options.addView(option);
            }
            dialog.setTitle("Speed");
            dialog.setContentView(options);
        }
    }
}
