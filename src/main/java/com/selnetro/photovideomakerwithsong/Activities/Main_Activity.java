/*
 * Runs the app's home screen: it sets up the shared storage paths, shows a large native ad on the
 * home screen and another in an exit bottom sheet, and sends the user on to the settings, video
 * list and image selection screens through InterstitialAdManager. The static initializer and field
 * initializers need MyApplication.instance to be set before this class loads, because they read
 * its resources and cache directory. onCreate must run before the two populate methods, since they
 * size the media view from the static height it measures, and before either ad loader, since both
 * write into frames it looks up. Loading state for both native ads lives in static AdManager
 * flags, so it outlasts any single instance. Storage permission results from either callback end
 * in creating videoDir and loading gallery images through MyApplication.
 */
package com.selnetro.photovideomakerwithsong.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnetro.photovideomakerwithsong.ADs.AppOpenAdsClass;
import com.selnetro.photovideomakerwithsong.ADs.SplashOpenAppAds;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.R;
import com.yandex.metrica.YandexMetrica;

import app.common.io.utils.FileUtils;
import app.ads.InterstitialAdManager;
import app.util.AdManager;
import app.util.StoragePermission;
import app.listeners.SettingsClickListener;
import app.listeners.ExitDialogListener;
import app.listeners.DismissExitListener;
import app.listeners.ExitConfirmListener;
import app.listeners.AdDeclineListener;
import app.listeners.RateAppListener;
import app.listeners.ExitAdLoadCallback;

import java.io.File;

public class Main_Activity extends AppCompatActivity {
    /**
     * Static so other screens can read it without holding a reference to this activity.
     */
    public static boolean openedFromStudio;
    /**
     * Set at the start of onCreate, so it points to the most recently created instance.
     */
    public static Main_Activity instance;
    /**
     * Display height in pixels, measured in onCreate. Both populate methods and the ad space sizes
     * depend on it, and it stays 0 until onCreate has run.
     */
    public static int height;
    /**
     * Static exit interstitial that tryShowExitAd shows when it is not null.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Replaced with a new dialog on each of the first two back presses that load an exit
     * interstitial, and never dismissed within this file.
     */
    public static Dialog loadingDialog;
    /**
     * Read when the class is first loaded, so it depends on MyApplication.instance already
     * existing.
     */
    public static String appName = MyApplication.instance.getResources().getString(R.string.app_name);
    /**
     * Built by joining the public storage root with the standard Downloads folder name and a
     * trailing slash.
     */
    public static File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/");
    /**
     * Output folder named after the app inside Downloads. It is created on demand in onCreate and
     * after permission is granted.
     */
    public static File videoDir = new File(downloadDir, appName);
    /**
     * Starts as a cache subfolder from the static block and is replaced in onCreate with the
     * external files path or its fallback.
     */
    public static File appDir;
    /**
     * Final and computed once from appDir in the static block, so it keeps the cache-based path
     * even after onCreate reassigns appDir.
     */
    public static final File tempDir;
    public static final File tempAudioDir;
    public static final File frameFile;
    /**
     * Running byte count that deleteFile adds to for every entry it removes.
     */
    public static long totalSize;
    public TextView rateNowButton;
    public ImageView settingIcon;
    public MyApplication app;
    public BottomSheetDialog exitDialog;
    public TextView exitButton;
    public TextView cancelButton;
    public FrameLayout exitAdFrame;
    public RelativeLayout exitAdLayout;
    public Space exitSpace;
    public Handler handler;
    public Runnable runnable;
    public LinearLayout videoMakerButton;
    public LinearLayout myStudioButton;
    public StoragePermission storagePermission;
    public FrameLayout bigAdFrame;
    public Space bigAdSpace;
    /**
     * Each allows one fallback to the backup ad unit for this instance's home ad or exit ad. Both
     * start false and are only ever set to true.
     */
    public boolean homeAdRetried;
    public boolean exitAdRetried;

    static {
        // The cache subfolder is created at class load so the derived temp paths share an existing
        // parent.
        File file = new File(MyApplication.instance.getApplicationContext().getCacheDir(), appName);
        if (!file.exists()) {
            file.mkdirs();
        }
        appDir = file;
        tempDir = new File(appDir, ".temp");
        tempAudioDir = new File(appDir, ".temp_audio");
        frameFile = new File(appDir, ".frame.png");
        totalSize = 0L;
    }

    /**
     * Both retry flags start false, so each new instance gets its own single fallback per ad.
     */
    public Main_Activity() {
        this.homeAdRetried = false;
        this.exitAdRetried = false;
        new Handler();
    }

    /**
     * Deletes depth first, so a directory's children go before the directory itself and it is
     * empty when delete runs. Only the top-level delete result is returned, and a missing file
     * returns false with nothing added to totalSize.
     */
    public static boolean deleteFile(File file) {
        File[] files;
        boolean deleted = false;
        if (file.exists()) {
            // listFiles returns null for a path it cannot list, and the length check skips an
            // empty directory. Either way the loop is bypassed and only the entry itself is
            // deleted.
            if (file.isDirectory() && (files = file.listFiles()) != null && files.length > 0) {
                for (File child : files) {
                    deleteFile(child);
                }
            }
            // The length is read before the delete, because afterwards it would be 0. A 1024-byte
            // file, for example, adds 1024.
            totalSize += file.length();
            deleted = file.delete();
        }
        return deleted;
    }

    /**
     * Starts one thread for each top-level entry in tempDir and returns at once without waiting
     * for any deletion to finish.
     */
    public static void clearTempFiles() {
        try {
            // If tempDir does not exist, listFiles returns null, and the resulting exception is
            // swallowed by the empty catch, so the call does nothing.
            for (final File file : tempDir.listFiles()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.deleteFile(file);
                    }
                }).start();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The two flags are set before the request starts, so a second call while it is in flight
     * skips the load. The trailing block still shows any ad already stored in AdManager.exitNativeAd.
     */
    public final void loadExitNativeAd(String adUnitId) {
        if (!AdManager.exitNativeLoaded && !AdManager.exitNativeRequested) {
            AdManager.exitNativeRequested = true;
            AdManager.exitNativeRequestPending = true;

            // Builds a native ad request for the given unit. The lambda runs only when an ad
            // arrives and the listener handles failures and clicks.
            new AdLoader.Builder(this, adUnitId)
                    .forNativeAd(nativeAd -> {
                        // A loaded exit ad clears the pending flag. The click handler uses that
                        // flag to decide whether it may start a new request.
                        AdManager.exitNativeLoaded = true;
                        AdManager.exitNativeRequestPending = false;
                        AdManager.exitNativeAd = nativeAd;
                        // A fresh big-ad layout is inflated for each ad, and removeAllViews makes
                        // sure the frame never holds two ad views.
                        View adView = getLayoutInflater().inflate(
                                R.layout.ads_google_native_big, null);
                        populateExitAd(AdManager.exitNativeAd,
                                (NativeAdView) adView.findViewById(R.id.ad_view_big));
                        exitAdFrame.removeAllViews();
                        exitAdFrame.addView(adView);
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            // On failure the stored ad is dropped, so the trailing block of a
                            // later call has nothing stale to show.
                            AdManager.exitNativeAd = null;
                            AdManager.exitNativeLoaded = false;
                            // Falls back to the backup unit at most once per activity instance,
                            // because exitAdRetried is never cleared. exitNativeRequested is reset
                            // first so the recursive call passes the guard.
                            if (!exitAdRetried) {
                                AdManager.exitNativeRequested = false;
                                exitAdRetried = true;
                                loadExitNativeAd(AdManager.nativeUnitIdBackup);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            YandexMetrica.reportEvent("AdharMain_Act_bignative_clikk");
                            AdManager.exitNativeLoaded = false;
                            AdManager.exitNativeRequested = false;
                            AdManager.exitNativeAd = null;
                            if (!AdManager.exitNativeRequestPending) {
                                loadExitNativeAd(AdManager.nativeUnitIdPrimary);
                            }
                        }
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }

        // A static exitNativeAd outlives this activity. A recreated activity can show it at once
        // without waiting for a new load.
        if (AdManager.exitNativeAd != null) {
            // This also runs right after a request has been started. If that request succeeds
            // later, its callback replaces whatever this block added.
            View adView = getLayoutInflater().inflate(
                    R.layout.ads_google_native_big, null);
            populateExitAd(AdManager.exitNativeAd,
                    (NativeAdView) adView.findViewById(R.id.ad_view_big));
            exitAdFrame.removeAllViews();
            exitAdFrame.addView(adView);
        }
    }

    /**
     * Clears the splash app-open ad and sets isShowingAd before showing the dialog. The isShowing
     * check stops a second show on repeated calls, and a null dialog (before onCreate) is ignored.
     */
    public void showExitAd() {
        SplashOpenAppAds.appOpenAd = null;
        AppOpenAdsClass.isShowingAd = true;
        Dialog dialog = exitDialog;
        if (dialog != null && !dialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Shows the exit interstitial if one is held; the ad's close then brings back the exit dialog.
     */
    public boolean tryShowExitAd() {
        if (interstitialAd != null) {
            // Returns true as soon as show is called, so the caller knows the exit dialog will
            // come back through the ad's close path rather than at once.
            interstitialAd.show(this);
            return true;
        }
        return false;
    }

    /**
     * Called once the exit interstitial is closed, failed to show or failed to load.
     */
    public void onExitAdClosed() {
        showExitAd();
    }

    public void exitApp() {
        // finishAffinity finishes this activity together with every activity below it in the same
        // task.
        finishAffinity();
    }

    public final boolean hasStoragePermission() {
        // Read and write must both be granted.
        boolean readGranted = (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
        boolean writeGranted = (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
        return readGranted && writeGranted;
    }

    /**
     * Each asset view is registered with the NativeAdView and filled, and setNativeAd is called
     * last so the ad is attached to views that already hold their content.
     */
    public final void populateHomeAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
        // The media view gets a fifth of the screen height, for example 2000 px becomes 400 px.
        mediaParams.height = height / 5;
        mediaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(mediaParams);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // A missing icon uses GONE so it takes no space. A missing body or call to action uses
        // INVISIBLE so the layout keeps its place.
        if (nativeAd.getIcon() == null) {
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
        adView.setNativeAd(nativeAd);
    }

    /**
     * Same binding as populateHomeAd, applied to the ad shown in the exit dialog.
     */
    public final void populateExitAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
        // Reads the static height, so the media view would get zero height if this ran before
        // onCreate had measured the display.
        mediaParams.height = height / 5;
        mediaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(mediaParams);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        if (nativeAd.getIcon() == null) {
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
        adView.setNativeAd(nativeAd);
    }

    public final void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
        }
        // Request code 1 sends the user's answer to onRequestPermissionsResult. Write comes first
        // in the array.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 101 is handled. When both permissions now pass, the output folder is
        // made and gallery images load; otherwise permission is asked for again.
        if (requestCode == 101) {
            if (hasStoragePermission()) {
                Toast.makeText(this, "Permission granted Successfully", Toast.LENGTH_SHORT).show();
                if (!videoDir.exists()) {
                    videoDir.mkdirs();
                }
                MyApplication.instance.loadGalleryImages();
                YandexMetrica.reportEvent("Permission_Act_per_alllow");
                return;
            }
            requestStoragePermission();
        }
        // Reached for every other request code and when 101 returns without permission. The
        // success path returns before this line.
        YandexMetrica.reportEvent("Permission_Act");
    }

    @Override
    public void onBackPressed() {
        YandexMetrica.reportEvent("MainAct_back_press");
        // Exit interstitials are used only when the AdManager setting is exactly "yes". Any other
        // value goes straight to the exit dialog.
        if (AdManager.exitInterstitialEnabled.equals("yes")) {
            AppOpenAdsClass.isShowingAd = true;
            // The static count decides the path: presses one and two (count 1 and 2) load an
            // interstitial, and from the third press (count 3) on, the dialog shows directly.
            // Nothing here resets the count.
            AdManager.exitBackPressCount++;
            if (AdManager.exitBackPressCount > 2) {
                YandexMetrica.reportEvent("exit_inter_show init");
                showExitAd();
            } else {
                // A non-cancelable loading dialog covers the screen while the interstitial loads,
                // so back cannot close it.
                loadingDialog = new Dialog(this, R.style.Exit_diolog_theme);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Fixed width of 350 pixels, with height fitting the content.
                loadingDialog.getWindow().setLayout(350, ViewGroup.LayoutParams.WRAP_CONTENT);
                loadingDialog.setContentView(R.layout.onclick_ad_dialog_loading);
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                YandexMetrica.reportEvent("exit_inter_show init");
                // Passes AdManager's content rating limit to AdMob as a network extra under the
                // max_ad_content_rating key.
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", AdManager.adContentRating);
                AdRequest adReq = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                // Loads from the primary interstitial unit, and the result is handed to
                // ExitAdLoadCallback with this activity.
                InterstitialAd.load(this, AdManager.interstitialUnitIdPrimary, adReq,
                        new ExitAdLoadCallback(this));
            }
        } else {
            // With exit interstitials off, the back press only brings up the exit dialog.
            showExitAd();
            YandexMetrica.reportEvent("exit_inter_show offline");

        }
    }


    @Override
    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Must be assigned before the next lines, which call getExternalFilesDir through instance.
        instance = this;
        String path = null;
        // The app-specific directory is used only when storage is mounted and the path is an
        // existing directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalFilesDir = instance.getExternalFilesDir("/");
            if (externalFilesDir != null && externalFilesDir.isDirectory()) {
                path = externalFilesDir.getPath();
            }
        }
        // Fall back to a folder on shared storage when the app's own files dir is unusable
        if (path == null) {
            path = new File(Environment.getExternalStorageDirectory(), "slideshow").getPath();
        }
        // Replaces the cache-based appDir from the static block. Temp paths made there are not
        // updated.
        appDir = new File(path);
        this.app = MyApplication.instance;
        this.myStudioButton = findViewById(R.id.my_studio);

        this.videoMakerButton = findViewById(R.id.vedio_maker_btn);
        this.settingIcon = findViewById(R.id.iv_setting);
        // Clears any images left from an earlier selection, so each visit to the home screen
        // starts with an empty selection.
        this.app.selectedImages.clear();
        // Marks the splash stage as finished and clears its app-open ad, so later ad code sees the
        // app as past the splash.
        SplashOpenAppAds.splashShown=true;
        SplashOpenAppAds.loadDisabled=true;
        SplashOpenAppAds.appOpenAd=null;
        AppOpenAdsClass.isShowingAd=false;

        // A new AppOpenAdsClass is constructed only when none holds an ad and the application
        // instance exists.
        if (AppOpenAdsClass.appOpenAd == null && MyApplication.instance != null) {
            new AppOpenAdsClass(MyApplication.instance);
        }

        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The height must be measured before loadHomeNativeAd and loadExitNativeAd run below,
        // because their populate methods read it.
        height = displayMetrics.heightPixels;

        bigAdSpace = findViewById(R.id.space_big);
        RelativeLayout bigAdLayout = findViewById(R.id.ad_layout_big);
        TextView bigAdSpaceText = findViewById(R.id.tvSpace_big);
        ViewGroup.LayoutParams bigParams = bigAdSpace.getLayoutParams();
        // The placeholder space gets the screen height divided by 5.5. For example, 2200 px gives
        // 400 px.
        bigParams.height = (int) (height / 5.5f);
        bigParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bigAdSpace.setLayoutParams(bigParams);
        // bigAdFrame has to be found before loadHomeNativeAd, whose callbacks and trailing block
        // add views to it.
        bigAdFrame = findViewById(R.id.google_frameview_big);
        // Clearing these two flags lets the guard in loadHomeNativeAd start a fresh request each
        // time this activity is created; clearing exitNativeRequested does the same for
        // loadExitNativeAd unless an exit ad is held (exitNativeLoaded).
        AdManager.bigNativeRequested = false;
        AdManager.bigNativeLoaded = false;
        AdManager.exitNativeRequested = false;
        loadHomeNativeAd(AdManager.nativeUnitIdPrimary);

        // Exit dialog setup
        exitDialog = new BottomSheetDialog(this);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View exitDialogLayout = getLayoutInflater().inflate(R.layout.exit_dialog, null);
        exitDialog.setContentView(exitDialogLayout);
        exitButton = exitDialog.findViewById(R.id.btn_exit);
        cancelButton = exitDialog.findViewById(R.id.btn_cancel);
        rateNowButton = exitDialog.findViewById(R.id.btn_ratenow1);
        // Back or cancel can close the exit sheet, but a tap outside cannot.
        exitDialog.setCancelable(true);
        exitDialog.setCanceledOnTouchOutside(false);

        exitSpace = exitDialog.findViewById(R.id.space_big_exit);
        exitAdLayout = exitDialog.findViewById(R.id.ad_layout_big_exit);
        TextView exitAdSpaceText = exitDialog.findViewById(R.id.tvSpace_big_exit);
        ViewGroup.LayoutParams exitParams = exitSpace.getLayoutParams();
        exitParams.height = (int) (height / 5.5f);
        exitParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        exitSpace.setLayoutParams(exitParams);
        // exitAdFrame is assigned before loadExitNativeAd below, which may write into it at once
        // from a stored ad.
        exitAdFrame = exitDialog.findViewById(R.id.google_frameview_big_exit);

        // The exit ad is requested only with a network connection. Offline, its layout is hidden
        // and no request is made.
        if (AdManager.isNetworkAvailable(this)) {
            exitAdLayout.setVisibility(View.VISIBLE);
            loadExitNativeAd(AdManager.nativeUnitIdPrimary);
        } else {
            exitAdLayout.setVisibility(View.GONE);
        }


        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YandexMetrica.reportEvent("MainAct_to_SettingAct_int");
                // The button stays disabled for 1000 ms so that a quick double tap cannot launch
                // the next screen twice.
                view.setClickable(false);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                }, 1000);
                Intent intent = new Intent(Main_Activity.this, SettingActivity.class);
                InterstitialAdManager.showInterstitial(
                        Main_Activity.this,
                        AdManager.interstitialUnitIdPrimary,
                        "SettingActivity",
                        intent,
                        0,
                        false);
            }
        });


        myStudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YandexMetrica.reportEvent("MainAct_to_VideoListAct_int");
                // Without storage permission a tap only asks for it, and the user has to tap again
                // after granting to go on.
                if (!hasStoragePermission()) {
                    requestStoragePermission();
                } else {
                    view.setClickable(false);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setClickable(true);
                        }
                    }, 1000);
                    Intent intent = new Intent(Main_Activity.this, VideoListActivity.class);
                    InterstitialAdManager.showInterstitial(
                            Main_Activity.this,
                            AdManager.interstitialUnitIdPrimary,
                            "VideoListActivity",
                            intent,
                            0,
                            false);
                }
            }
        });
        videoMakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YandexMetrica.reportEvent("MainAct_to_Image_Select_Act_int");
                if (!hasStoragePermission()) {
                    requestStoragePermission();
                } else {
                    view.setClickable(false);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setClickable(true);
                        }
                    }, 1000);
                    Intent intent = new Intent(Main_Activity.this, Image_Select_Activity.class);

                    InterstitialAdManager.showInterstitial(
                            Main_Activity.this,
                            AdManager.interstitialUnitIdPrimary,
                            "Image_Select_Activity",
                            intent,
                            0,
                            false);
                }
            }
        });


        // The helper is created only when both permissions already pass. It then either asks again
        // through its own context with request code 1 or loads gallery images at once.
        if (hasStoragePermission()) {
            storagePermission = new StoragePermission(this);
            if (storagePermission.needsStoragePermission()) {
                StoragePermission permissionHelper = this.storagePermission;
                ((Activity) permissionHelper.context).requestPermissions(StoragePermission.storagePermissions, 1);
                // commit writes the preference synchronously, before the next line runs.
                permissionHelper.preferences.edit().putBoolean("marshmallow_permission_check", false).commit();
            } else {
                MyApplication.instance.loadGalleryImages();
            }
        }
        YandexMetrica.reportEvent("MainAct_showExitdialog");
        // Each exit dialog button gets a listener that holds this activity.
        exitButton.setOnClickListener(new ExitConfirmListener(this));
        cancelButton.setOnClickListener(new AdDeclineListener(this));
        rateNowButton.setOnClickListener(new RateAppListener(this));
        YandexMetrica.reportEvent("MainAct_onCreate");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        YandexMetrica.reportEvent("MainAct_onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Static flag in MyApplication, set here and cleared in onResume, that tells other code
        // whether this screen is in the background.
        MyApplication.isPaused = true;
        YandexMetrica.reportEvent("MainAct_onpause");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result is checked. For requests from requestStoragePermission that is
            // the write permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.handler = new Handler();
                this.runnable = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Main_Activity.this, "Permission granted Successfully", Toast.LENGTH_SHORT).show();
                        if (!videoDir.exists()) {
                            videoDir.mkdirs();
                        }
                        MyApplication.instance.loadGalleryImages();
                        YandexMetrica.reportEvent("Permission_Act_per_Allow");
                    }
                };
                // The grant work is posted 20 ms later on the main thread. The Handler and
                // Runnable are kept in fields.
                this.handler.postDelayed(this.runnable, 20L);
            } else {
                boolean showWriteRationale = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                boolean showReadRationale = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
                // A true rationale for either permission means the user may still be asked again,
                // so a simple OK dialog is shown. When both are false, the user is directed to the
                // app settings instead.
                if (showWriteRationale || showReadRationale) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Required Permission");
                    builder.setCancelable(false);
                    builder.setMessage("Give permission to access storage  file");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DismissExitListener(this));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setTitle("Required Permission");
                    alertDialog.show();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Required Permissions");
                    builder.setCancelable(false);
                    builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
                    builder.setPositiveButton("Take Me To SETTINGS", new SettingsClickListener(this));

                    builder.setNegativeButton("Cancle", new ExitDialogListener(this));

                    AlertDialog alertDialogCreate = builder.create();
                    alertDialogCreate.show();
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resets the flag that onPause sets.
        MyApplication.isPaused = false;
        YandexMetrica.reportEvent("MainAct_onResume");

    }

    /**
     * This mirrors loadExitNativeAd, but uses bigNativeLoaded and bigNativeRequested as its guard
     * and bigNativeAd as its cached ad.
     */
    public final void loadHomeNativeAd(String adUnitId) {
        if (!AdManager.bigNativeLoaded && !AdManager.bigNativeRequested) {
            AdManager.bigNativeRequested = true;
            AdManager.bigNativeRequestPending = true;

            // Like the exit loader, this puts the ad into bigAdFrame and inflates the same big
            // native layout.
            new AdLoader.Builder(this, adUnitId)
                    .forNativeAd(nativeAd -> {
                        AdManager.bigNativeLoaded = true;
                        AdManager.bigNativeRequestPending = false;
                        AdManager.bigNativeAd = nativeAd;
                        View adView = getLayoutInflater().inflate(
                                R.layout.ads_google_native_big, null);
                        populateHomeAd(AdManager.bigNativeAd,
                                (NativeAdView) adView.findViewById(R.id.ad_view_big));
                        bigAdFrame.removeAllViews();
                        bigAdFrame.addView(adView);
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            AdManager.bigNativeAd = null;
                            AdManager.bigNativeLoaded = false;
                            // Falls back to the backup unit once for this instance.
                            // bigNativeRequested is cleared first so the recursive call passes the
                            // guard.
                            if (!homeAdRetried) {
                                AdManager.bigNativeRequested = false;
                                homeAdRetried = true;
                                loadHomeNativeAd(AdManager.nativeUnitIdBackup);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            YandexMetrica.reportEvent("AdharMain_Act_bignative_clikk");
                            AdManager.bigNativeLoaded = false;
                            AdManager.bigNativeRequested = false;
                            AdManager.bigNativeAd = null;
                            // A click consumes the ad and requests a replacement from the primary
                            // unit, unless a request is already marked pending.
                            if (!AdManager.bigNativeRequestPending) {
                                loadHomeNativeAd(AdManager.nativeUnitIdPrimary);
                            }
                        }
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }

        // Shows an ad already held in the static bigNativeAd, for example one that survived an
        // earlier instance.
        if (AdManager.bigNativeAd != null) {
            View adView = getLayoutInflater().inflate(
                    R.layout.ads_google_native_big, null);
            populateHomeAd(AdManager.bigNativeAd,
                    (NativeAdView) adView.findViewById(R.id.ad_view_big));
            // removeAllViews makes sure only one ad view stays in the frame when this block and
            // the load callback both run.
            bigAdFrame.removeAllViews();
            bigAdFrame.addView(adView);
        }
    }

}
