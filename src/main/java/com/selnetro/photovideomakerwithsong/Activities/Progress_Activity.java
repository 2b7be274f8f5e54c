/*
 * Shows video-building progress as an animated circle and percentage text, and handles cancelling
 * or finishing the build. onCreate starts a ProgressDelayRunnable thread with this activity, and
 * animateProgress turns each accepted value into a 300 ms animation of the circle and text. The
 * state field follows the lifecycle: onPause sets 2, and onResume sets 1 unless it finds 3, in
 * which case it opens the finished video at outputPath. Cancelling, by the back key or the cancel
 * view, goes through a confirmation dialog. Its positive button deletes the partial video and
 * returns to Image_Arange_Activity.
 */
package com.selnetro.photovideomakerwithsong.Activities;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import at.grabner.circleprogress.CircleProgressView;

import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.R;
import com.selnetro.photovideomakerwithsong.Services.O_CreateVideoService;
import com.yandex.metrica.YandexMetrica;

import app.listeners.ProgressDelayRunnable;

import app.util.AdManager;
import app.util.Marker;

import java.io.File;

/**
 * Screen shown while a video is being built. In onResume it assigns itself to app.progressScreen, and
 * it can only be left through a confirmation dialog.
 */
public class Progress_Activity extends AppCompatActivity implements Marker
{

    public TextView cancelAction;
    public int redColor;
    /**
     * HSV of redColor, the colour at 0 percent; endHsv holds greenColor, the colour at 100
     * percent.
     */
    public final float[] startHsv = new float[3];
    public int greenColor;
    public MyApplication app;
    /**
     * Recomputed on every animation frame as the blend of startHsv and endHsv for the current
     * percentage.
     */
    public final float[] currentHsv = new float[3];
    /**
     * False from an animation's start until its end or cancel; while it is false, animateProgress
     * starts nothing.
     */
    public boolean animationIdle = true;
    /**
     * Target of the last accepted animateProgress call, and the start value of the next animation.
     */
    public float progressValue = 0f;
    public String outputPath;
    public final float[] endHsv = new float[3];
    public TextView progressText;
    public CircleProgressView progressCircle;

    /**
     * Does not call super, so the back key never closes the screen directly. It shows the same
     * dialog as the cancel view, and "Stay here" has a null listener, so it only dismisses the
     * dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        dialog.setMessage("Are you sure want to cancel this process ?");
        dialog.setPositiveButton("Go Back", new GoBackListener());
        dialog.setNegativeButton("Stay here", null);
        dialog.create().show();

    }

    // Cancels video creation and returns to the image arrangement screen
    public class GoBackListener implements DialogInterface.OnClickListener
    {

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Broadcasts action.MAIN first, then reloads gallery images on a new thread so this
            // click does not block the UI while the arrangement screen's data is refreshed.
            Progress_Activity.this.sendBroadcast(new Intent("action.MAIN").putExtra("some_msg", "I will be sent!"));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MyApplication.instance.loadGalleryImages();
                }
            }).start();
            try {
                // videoPath may be null if no output was started. A partial file is removed so a
                // cancelled build leaves nothing behind; any exception is printed and navigation
                // still goes ahead.
                if (O_CreateVideoService.videoPath != null) {
                    File videoFile = new File(O_CreateVideoService.videoPath);

                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            Progress_Activity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            Progress_Activity.this.startActivity(new Intent(Progress_Activity.this, Image_Arange_Activity.class));
            Progress_Activity.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        // Keeps the display on for as long as this window is shown, so the screen does not sleep
        // during the build.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.app = MyApplication.instance;

        this.progressText = findViewById(R.id.tvProgress);
        this.cancelAction = findViewById(R.id.cancel_action);
        this.redColor = getResources().getColor(R.color.red_material);
        this.greenColor = getResources().getColor(R.color.m_green_accent);
        Color.colorToHSV(this.redColor, this.startHsv);
        Color.colorToHSV(this.greenColor, this.endHsv);
        // Started on its own thread with a reference to this activity.
        new Thread(new ProgressDelayRunnable(this)).start();
        this.progressCircle = findViewById(R.id.circleView);
        this.cancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(Progress_Activity.this, R.style.AlertDialogTheme);
                dialog.setMessage("Are you sure want to cancel this process ?");
                dialog.setPositiveButton("Go Back", new GoBackListener());
                dialog.setNegativeButton("Stay here", null);
                dialog.create().show();
            }
        });




        adContainer = findViewById(R.id.medumrect);

        // Banner flags in AdManager are cleared here, before onResume calls showBanner and
        // loadBanner for this screen.
        AdManager.bannerRetryAttempted = false;
        AdManager.bannerRequesting = false;

        AdManager.instance.retryAttempted = false;
        YandexMetrica.reportEvent("Progress_Act_oncreate");


    }

    @Override
    public void onPause() {

        super.onPause();
        state = 2;

        YandexMetrica.reportEvent("Progress_Act_onPause");
    }

    @Override
    public void onResume() {

        super.onResume();
        AdManager manager = AdManager.instance;
        manager.showBanner(adContainer);
        manager.loadBanner(AdManager.bannerUnitIdPrimary, adContainer);
        // On state 3, openVideo starts the player and finishes this activity. The rest of onResume
        // still runs and records this instance in app.progressScreen.
        if (state == 3 ) {
            openVideo(outputPath);
        } else {
            state = 1;
        }

        // Reassigned on every resume, so the most recently resumed instance is the one held in
        // app.progressScreen.
        this.app.progressScreen = this;
        YandexMetrica.reportEvent("Progress_Act_onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        YandexMetrica.reportEvent("Progress_Act_onStop");
    }

    /**
     * 1 after onResume, 2 after onPause; onResume treats 3 as the signal to open outputPath.
     */
    public  int state = 1;

    /**
     * Synchronized, and a call made while an animation runs is dropped without updating
     * progressValue. Example: 10 is accepted, 12 arrives mid-animation and is dropped, then 15 is
     * accepted, so the circle animates from 10 straight to 15.
     */
    public synchronized void animateProgress(float newValue) {

        if (this.animationIdle) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.progressValue, newValue);
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Interpolates an HSV colour between red and green as progress advances
                    currentHsv[0] = startHsv[0] + (((endHsv[0] - startHsv[0]) * ((Float) animator.getAnimatedValue()).floatValue()) / 100.0f);
                    currentHsv[1] = startHsv[1] + (((endHsv[1] - startHsv[1]) * ((Float) animator.getAnimatedValue()).floatValue()) / 100.0f);
                    currentHsv[2] = startHsv[2] + (((endHsv[2] - startHsv[2]) * ((Float) animator.getAnimatedValue()).floatValue()) / 100.0f);
                    // %05.2f pads to at least five characters, so 7.5 shows as 07.50% and 100
                    // shows as 100.00%.
                    float percent = ((Float) animator.getAnimatedValue()).floatValue();
                    progressText.setText(String.format("%05.2f%%", percent));
                    progressCircle.setValue(percent);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animationIdle = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animationIdle = true;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    animationIdle = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.start();
            // Set right after start, so the next accepted call begins where this animation ends
            // rather than at the frame currently shown.
            this.progressValue = newValue;
        }
    }

    @SuppressLint({"WrongConstant"})
    public void openVideo(final String path) {

        // Passes the path as EXTRA_TEXT and finishes this screen, so going back from the player
        // does not return here.
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("android.intent.extra.TEXT", path);
        startActivity(intent);
        finish();
        try {
            // Media-scanner broadcast so the new file shows up in gallery apps; a failure here is
            // only printed.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes a .temp1 entry, if it exists, from the folder named after the app at the
        // external storage root.
        File oldFile = new File(new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()), getResources().getString(R.string.app_name)), ".temp1");
        if (oldFile.exists()) {
            oldFile.delete();
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    public LinearLayout adContainer;

}
