/*
 * Plays a saved video file, whose path arrives as the launching intent's EXTRA_TEXT, in an
 * ExoPlayer view with play/pause, share and back controls, a periodic rating prompt and a large
 * native ad. onCreate finds the views, may show the rating dialog based on a counter kept in
 * shared preferences, and hands player setup to initPlayer. It then sizes the ad area from the
 * screen height and starts loadNativeAd. The play button, pausePlayer, the lifecycle callbacks and
 * onAudioFocusChange all drive the one player through playWhenReady, and each swaps the button
 * icon between the play and pause images to match. Ad state lives in fields on AdManager that
 * loadNativeAd and its callbacks read and set to avoid overlapping requests and to reuse a loaded
 * ad. Leaving by back press, or destroying the activity, releases the player.
 */
package com.selnetro.photovideomakerwithsong.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selnetro.photovideomakerwithsong.ADs.AppOpenAdsClass;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.R;
import com.yandex.metrica.YandexMetrica;

import app.ads.InterstitialAdManager;
import app.listeners.DialogDismissClick;
import app.listeners.RatingClickListener;
import app.listeners.ShareAppClick;
import app.listeners.VideoPlayPlayerListener;
import app.listeners.VideoPlayRatingListener;
import app.util.AdManager;

import java.io.File;
import java.util.Random;

/**
 * Implements OnAudioFocusChangeListener so the activity itself can be passed to requestAudioFocus
 * and abandonAudioFocus, and focus changes arrive at onAudioFocusChange.
 */
@SuppressLint("WrongConstant")
public class VideoPlayActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {
    public ImageView backButton;
    public ImageView shareButton;
    public TextView videoName;
    /**
     * File-system path of the video, read from the intent's EXTRA_TEXT; the title, the media
     * source and the share URI are all built from it, so it must be present, as new File(null)
     * throws NullPointerException in onCreate.
     */
    public String videoPath;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public MediaSource mediaSource;
    public DefaultDataSourceFactory dataSourceFactory;
    public ImageView playButton;
    public AudioManager audioManager;
    public static float lastRating = 3.5f;
    public Space bigSpace;
    /**
     * Display height in pixels, set in onCreate before loadNativeAd runs, so populateAdView can
     * size the ad media from it even when the ad arrives from the load callback.
     */
    public int screenHeight;

    public FrameLayout adContainer;
    /**
     * An instance field, so each new VideoPlayActivity gets one retry with the backup ad unit
     * after a failed primary load.
     */
    public boolean usingFallbackAd = false;
    public MyApplication myApplication;

    /**
     * Set only when a transient focus loss pauses a playing video; AUDIOFOCUS_GAIN resumes
     * playback just in that case, never a video the user paused.
     */
    public boolean pausedByFocus = false;

    /**
     * Holds the visit count read from the "random_no" preference; the value written back is this
     * plus one.
     */
    public int rateDialogCounter = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_video_play);

        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        myApplication = MyApplication.instance;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Transient focus is asked for at creation; the play button and initPlayer later ask for
        // full AUDIOFOCUS_GAIN with the same listener.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // Set to true for as long as this screen is open; within this class only onBackPressed
        // sets it back to false.
        AppOpenAdsClass.isShowingAd = true;

        videoName = findViewById(R.id.video_name);
        backButton = findViewById(R.id.img_back);
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // click debounce
                view.setClickable(false);
                // Re-enables the back button after 1000 ms, so repeated taps within that second
                // cannot start a second interstitial and navigation.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                }, 1000);
                // Empties the application-wide selectedImages list before the main screen is
                // opened.
                myApplication.selectedImages.clear();
                // Main_Activity is started with CLEAR_TASK plus NEW_TASK, which clears the
                // existing task, this activity included, instead of stacking a new main screen on
                // top.
                InterstitialAdManager.showInterstitial(
                        VideoPlayActivity.this,
                        AdManager.interstitialUnitIdPrimary,
                        "Main_Activity",
                        new Intent(VideoPlayActivity.this, Main_Activity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        0,
                        false
                );
            }
        });

        Random random = new Random();
        random.nextInt(10);

        SharedPreferences prefs = getSharedPreferences("mypref1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();


        boolean ratepref = prefs.getBoolean("rate_pref", false);
        // The prompt logic runs only when the screen was not opened from the studio, the user has
        // not rated before (rate_pref) and has not rated in this session.
        if (!Main_Activity.openedFromStudio && !ratepref && !AdManager.ratedThisSession) {

            rateDialogCounter = prefs.getInt("random_no", 0);
            // Worked example: the stored count goes 0, 1, 2, 3 over the first three visits; on the
            // fourth it reads 3, resets to 0, shows the dialog and stores 1, so later prompts come
            // on every third visit.
            if (rateDialogCounter == 3) {
                rateDialogCounter = 0;
                final Dialog dialog = new Dialog(this, R.style.Exi_diolog_theme);
                dialog.setContentView(R.layout.rate_dialog);

                // A separate editor is handed to RatingClickListener, so the rating listener
                // commits its own preference changes apart from the counter edit below.
                final SharedPreferences.Editor rateEditor = getSharedPreferences("mypref1", Context.MODE_PRIVATE).edit();

                dialog.setCancelable(true);
                // The back key can still cancel the dialog (setCancelable true), but a tap outside
                // it does not.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                ImageView btnCancel = dialog.findViewById(R.id.btn_cancel);
                Button btnRate = dialog.findViewById(R.id.btn_ratenow);
                Button btnShare = dialog.findViewById(R.id.btn_share);

                RatingBar ratingBar = dialog.findViewById(R.id.rate_bar);
                ratingBar.setOnRatingBarChangeListener(new VideoPlayRatingListener(this));
                btnCancel.setOnClickListener(new DialogDismissClick(this, dialog));
                btnShare.setOnClickListener(new ShareAppClick(this, dialog));
                btnRate.setOnClickListener(new RatingClickListener(this, rateEditor, dialog));


            }
            // Runs whether or not the dialog was shown; after the reset above it writes 1, which
            // restarts the three-visit cycle.
            editor.putInt("random_no", rateDialogCounter + 1);
            editor.apply();
        }

        playerView = findViewById(R.id.idExoPlayerVIew);
        playButton = findViewById(R.id.app_video_play);

        shareButton = findViewById(R.id.img_share);

        // The title is only the last path segment, e.g. "/movies/clip.mp4" shows "clip.mp4".
        videoName.setText(new File(videoPath).getName());

        // Initialize ExoPlayer
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        int sdkInt = Util.SDK_INT;
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
        player = new SimpleExoPlayer.Builder(this, renderersFactory, trackSelector, new DefaultMediaSourceFactory(this),
                loadControl, bandwidthMeter, analyticsCollector).setLooper(looper).build();

        // initPlayer uses playerView, playButton and audioManager, so it must run after they are
        // assigned above; it also replaces the player built just before.
        initPlayer();

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tests playWhenReady rather than isPlaying, so a tap while the video is still
                // buffering counts as a pause.
                if (player.getPlayWhenReady()) {
                    // Pause the video
                    player.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.o_play_but);


                    return;
                }
                int result = audioManager.requestAudioFocus(VideoPlayActivity.this,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
                // If focus is refused, nothing changes and the icon stays on play.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && !player.isPlaying()) {

                    playButton.setImageResource(R.drawable.o_pause_but);

                    player.setPlayWhenReady(true);
                }

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File videoFile = new File(videoPath);
                // The authority is the package name plus ".provider"; it must match a FileProvider
                // declared under that name, or getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(VideoPlayActivity.this,
                        getPackageName() + ".provider",
                        videoFile);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Make best video using different theme try it Now : https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share video"));



                // pause playback after 1 second
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main looper one second after the chooser is started;
                        // pausePlayer also switches the icon back to play.
                        pausePlayer();
                    }
                }, 1000);

            }
        });

        // Ad layout
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        bigSpace = findViewById(R.id.space_big);
        RelativeLayout adLayoutBig = findViewById(R.id.ad_layout_big);
        TextView tvSpaceBig = findViewById(R.id.tvSpace_big);

        android.view.ViewGroup.LayoutParams paramsBig = bigSpace.getLayoutParams();
        // Cast after float division, e.g. 1920 / 5.5 = 349.09, giving 349 px for the spacer.
        paramsBig.height = (int)(screenHeight / 5.5f);
        paramsBig.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        bigSpace.setLayoutParams(paramsBig);

        adContainer = findViewById(R.id.google_frameview_big);

        // Reset flags and load ad
        AdManager.bigNativeRequested = false;
        // Clearing both flags lets loadNativeAd pass its guard on every new screen; bigNativeAd is
        // not cleared here, so an ad cached earlier is shown at once while the fresh request runs.
        AdManager.bigNativeLoaded = false;
        loadNativeAd(AdManager.nativeUnitIdPrimary);
        YandexMetrica.reportEvent("VideoPlayAct_oncreate");
    }


    public void initPlayer() {

        // Any exception in the setup below is caught and dropped, so the steps after the failing
        // one, the listener registration included, do not run.
        try {
            Uri.parse(videoPath);

            // Create the player
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);
            // The player that onCreate built is released before this one replaces it.
            if (player != null) {
                player.release();
            }
            player = new SimpleExoPlayer.Builder(this, renderersFactory, trackSelector, new DefaultMediaSourceFactory(this),
                    loadControl, bandwidthMeter, analyticsCollector).setLooper(looper).build();
            // Produces DataSource instances through which media data is loaded.
            dataSourceFactory = new DefaultDataSourceFactory(this,
                    Util.getUserAgent(this, getPackageName()));
            // This is the MediaSource representing the media to be played.
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                    .createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(videoPath))));

            playerView.setPlayer(player);

            // Prepare the player with the source.
            player.seekTo(0, 0L);
            // Passing false for resetPosition keeps the position set by seekTo(0, 0) just before,
            // so playback starts from the beginning.
            player.setMediaSource(mediaSource, false);
            player.prepare();

            // The icon is set to pause ahead of the focus request below.
            playButton.setImageResource(R.drawable.o_pause_but);


            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            // Right after prepare, isPlaying is false, so the focus result alone decides whether
            // playback starts once the player is ready.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && !player.isPlaying()) {
                player.setPlayWhenReady(true);
            }

            // Register the playback event listener
            player.addListener(new VideoPlayPlayerListener(this));

        } catch (Exception exception) {
        }


    }

    public void pausePlayer() {
        // Only the player is null-checked; playButton is assumed to have been found in onCreate.
        if (player != null) {
            player.setPlayWhenReady(false);
            playButton.setImageResource(R.drawable.o_play_but);
        }
    }

    @Override
    public void onBackPressed() {
        // The player is paused and released as the screen is left, before onDestroy runs.
        super.onBackPressed();
        pausePlayer();
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.release();
        }

        // Reset the ad showing flag when leaving the Activity
        AppOpenAdsClass.isShowingAd = false;
        YandexMetrica.reportEvent("VideoPlayAct_backpress");
    }

    /**
     * Requests a native ad unless one is cached (bigNativeLoaded) or a request is already running
     * (bigNativeRequested). Whatever ad is cached is shown right away; a fresh one fills
     * adContainer from the load callback.
     */
    public final void loadNativeAd(String adUnitId) {



        // bigNativeRequestPending is raised together with bigNativeRequested and is cleared only
        // by a successful load.
        if (!AdManager.bigNativeLoaded && !AdManager.bigNativeRequested) {
            AdManager.bigNativeRequested = true;
            AdManager.bigNativeRequestPending = true;

            /*----------------------Ad Loader Setup----------------------*/
            AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeBigAd) {
                    /*-------------------CallBack function to tell the app we have an ads to show-------------------*/
                    AdManager.bigNativeLoaded = true;
                    AdManager.bigNativeRequestPending = false;
                    AdManager.bigNativeAd = nativeBigAd;

                    // Inflated without a parent; the container below becomes its parent when the
                    // view is added.
                    View adView = getLayoutInflater().inflate(R.layout.ads_google_native_big, null);
                    populateAdView(AdManager.bigNativeAd, (NativeAdView) adView.findViewById(R.id.ad_view_big));

                    // Removing existing children first keeps a single ad in the container when a
                    // new ad replaces a shown one.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    YandexMetrica.reportEvent("AdharMain_Act_bignative_clikk");
                    // A click clears the cached ad and both guard flags so the next request passes
                    // the check at the top. bigNativeRequestPending keeps this from starting a second
                    // request while one is still outstanding.
                    AdManager.bigNativeLoaded = false;
                    AdManager.bigNativeRequested = false;
                    AdManager.bigNativeAd = null;
                    if (!AdManager.bigNativeRequestPending) {
                        loadNativeAd(AdManager.nativeUnitIdPrimary);
                    }
                }
                @Override
                public void onAdFailedToLoad(final LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    AdManager.bigNativeAd = null;
                    AdManager.bigNativeLoaded = false;
                    // The first failure retries once with the backup unit and resets
                    // bigNativeRequested so the retry passes the guard. If the backup also fails,
                    // bigNativeRequested and bigNativeRequestPending stay true, and no further request
                    // starts until onCreate resets the flags.
                    if (!usingFallbackAd) {
                        AdManager.bigNativeRequested = false;
                        usingFallbackAd = true;
                        loadNativeAd(AdManager.nativeUnitIdBackup);
                    }
                    // else: fallback also failed; do nothing, do not retry
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }

        // Runs on every call, including right after a request was started, so a cached ad fills
        // the container until the fresh load replaces it in the callback.
        if (AdManager.bigNativeAd != null) {
            View adView = getLayoutInflater().inflate(R.layout.ads_google_native_big, null);
            populateAdView(AdManager.bigNativeAd, (NativeAdView) adView.findViewById(R.id.ad_view_big));

            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    public final void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView media = ((MediaView) adView.findViewById(R.id.ad_media));
        android.view.ViewGroup.LayoutParams mediaParams = media.getLayoutParams();
        // Integer division, e.g. 1921 / 5 = 384 px.
        mediaParams.height = screenHeight / 5;
        mediaParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        media.setLayoutParams(mediaParams);
        // Registered after its height is set, so the ad's media renders at the size computed from
        // screenHeight.
        adView.setMediaView(media);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        if (nativeAd.getIcon() == null) {
            // The icon uses GONE and frees its space, while the body and call-to-action below use
            // INVISIBLE and keep theirs.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Called last, after every asset view is registered and filled, so the SDK binds the ad to
        // the completed view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // However the screen closes, the player and the audio focus are let go.
        if (player != null) {
            player.release();
        }
        audioManager.abandonAudioFocus(this);
        YandexMetrica.reportEvent("VideoPlayAct_ondestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Returning to the screen does not resume playback; it restarts only from the play button
        // or a focus gain after a transient loss.
        pausePlayer();
        YandexMetrica.reportEvent("VideoPlayAct_onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only reports the event; the player is kept until onBackPressed or onDestroy releases it.
        YandexMetrica.reportEvent("VideoPlayAct_onStop");
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // We now have focus; adjust if we previously ducked
                if (pausedByFocus && !player.isPlaying()) {
                    player.setPlayWhenReady(true);
                    playButton.setImageResource(R.drawable.o_pause_but);
                } else if (player.isPlaying()) {
                    player.setVolume(1.0f);
                }
                pausedByFocus = false;
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // Permanent loss: release focus and stop playback
                audioManager.abandonAudioFocus(VideoPlayActivity.this);
                // Clearing the flag means a later AUDIOFOCUS_GAIN will not resume the video
                // stopped here.
                pausedByFocus = false;
                player.setPlayWhenReady(false);
                playButton.setImageResource(R.drawable.o_play_but);
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Transient loss: pause and remember to resume
                if (player.isPlaying()) {
                    // Marked only while playing, so a video the user had already paused is not
                    // resumed when focus returns.
                    pausedByFocus = true;
                    player.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.o_play_but);
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Duck the volume
                player.setVolume(0.2f);
                break;
        }
    }

}
