/*
 * Splash screen that resets the app-wide ad counters and flags, reloads stored ad unit ids when a
 * first load has been recorded, and checks connectivity. Online, it posts a TimeoutTicker on
 * AdKeyManager.handler and sends the package name as JSON to AdKeyService through Retrofit, with
 * AdKeyCallback handling the reply. Offline, it shows a "No Internet" dialog whose buttons and
 * dismissal go to separate listener classes. Static fields, together with AdKeyManager.activity,
 * let those classes and the static dialog helpers reach this screen. onPause dismisses both
 * dialogs and sets wasPaused; onResume then chooses between a delayed retry, the offline dialog
 * and a new key request.
 */
package com.selnetro.photovideomakerwithsong.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.selnetro.photovideomakerwithsong.ADs.AppOpenAdsClass;
import com.selnetro.photovideomakerwithsong.ADs.SplashOpenAppAds;
import com.selnetro.photovideomakerwithsong.R;
import com.yandex.metrica.YandexMetrica;

import app.ads.InterstitialAdManager;
import remote.adkey.AdKeyCallback;
import remote.adkey.AdKeyManager;
import remote.adkey.AdKeyService;
import remote.adkey.TimeoutTicker;
import app.listeners.SplashConnectionClick;
import app.listeners.SplashUpdateButtonClick;
import app.listeners.SplashDismissListener;
import app.listeners.SplashUpdateDialogClick;
import app.listeners.SplashSkipOfflineClick;
import app.util.AdManager;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {


    public static SplashActivity instance;
    /**
     * Set in onPause and cleared by onResume, so the resume branches run only after a real pause
     * and not on first start.
     */
    public static boolean wasPaused = false;
    /**
     * Reset to false in onCreate; while true, an offline resume skips the dialog and requests the
     * key anyway.
     */
    public static boolean offlineSkipped = false;
    /**
     * Static because showUpdateDialog is static and onPause must still reach the dialog to dismiss
     * it.
     */
    public static Dialog updateDialog;
    public AlertDialog offlineDialog;
    public ImageView imageView;
    /**
     * Set true by dismissOfflineDialog and cleared in onResume just before the dialog is shown
     * again.
     */
    public boolean dialogDismiss = false;
    /**
     * Both are only read in this class: onPause removes the task from the handler, and onResume
     * posts it again after 3000 ms when the key is loaded.
     */
    public Runnable offlineRetryTask;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        instance = SplashActivity.this;
        YandexMetrica.reportEvent("Splash_Act_oncreate");
        // Each launch resets the shared ad state: interstitials are capped at 4 shows with
        // frequency 2 and a 5000 ms countdown, and the counters and shown flags start from zero.
        AdManager.exitBackPressCount = 0;
        AppOpenAdsClass.isShowingAd = true;
        SplashOpenAppAds.splashShown = false;
        SplashOpenAppAds.loadDisabled = false;
        SplashOpenAppAds.appOpenAd = null;
        InterstitialAdManager.maxShowCount = 4;
        InterstitialAdManager.frequencyLimit = 2;
        InterstitialAdManager.countdownMillis = 5000;
        InterstitialAdManager.hasShownAd = false;
        InterstitialAdManager.requestsSinceShown = 0;
        InterstitialAdManager.showCount = 0;
        offlineSkipped = false;
        AdKeyManager.loaded = false;
        AdManager.splashAdShown = false;


        imageView = findViewById(R.id.iv_logo);
        Animation blinkAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.blink);
        imageView.startAnimation(blinkAnimation);

        AdManager adManager = AdManager.instance;
        // Preferences are created lazily from the default SharedPreferences the first time any
        // screen needs them.
        if (adManager.preferences == null) {
            adManager.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }

        // Stored unit ids are read only after "firsttime_load" is true. Otherwise the AdManager
        // fields keep their current values until the key request fills them.
        if (adManager.preferences.getBoolean("firsttime_load", false)) {

            AdManager.appOpenUnitId = AdManager.instance.readString(SplashActivity.this, "google_appopen");
            AdManager.interstitialUnitIdPrimary = AdManager.instance.readString(SplashActivity.this, "google_interstitial");
            AdManager.interstitialUnitIdBackup = AdManager.instance.readString(SplashActivity.this, "google_interstitial_extra");
            AdManager.bannerUnitIdPrimary = AdManager.instance.readString(SplashActivity.this, "google_banner");
            AdManager.bannerUnitIdBackup = AdManager.instance.readString(SplashActivity.this, "google_banner_extra");
            AdManager.nativeUnitIdPrimary = AdManager.instance.readString(SplashActivity.this, "google_native");
            AdManager.nativeUnitIdBackup = AdManager.instance.readString(SplashActivity.this, "google_native_extra");
            AdManager.nativeBannerUnitIdPrimary = AdManager.instance.readString(SplashActivity.this, "google_native_banner");
            AdManager.nativeBannerUnitIdBackup = AdManager.instance.readString(SplashActivity.this, "google_native_banner_extra");


            YandexMetrica.reportEvent("Splash_Act_Preffrences");
        }

        boolean isInternetIsConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        YandexMetrica.reportEvent("Splash_Act_net_check");
        if (activeNetwork != null) {
            // Only Wi-Fi or mobile networks count as connected; any other active type takes the
            // offline path.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                isInternetIsConnected = true;
            }
        }

        // "No Internet Connection" dialog, built online too: onResume shows it when the
        // connection is gone by then
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = inflater.inflate(R.layout.dialog_no_internet, viewGroup, false);
        // Create an instance of AlertDialog.Builder with custom style
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Exi_diolog_theme);
        builder.setView(dialogView);

        // The dialog is built on every start because onResume may show it later. Back can cancel
        // it but a touch outside cannot, and every dismissal goes to SplashDismissListener.
        offlineDialog = builder.create();
        offlineDialog.getWindow().setGravity(Gravity.CENTER);
        offlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        offlineDialog.setCancelable(true);
        offlineDialog.setCanceledOnTouchOutside(false);

        TextView okButton = dialogView.findViewById(R.id.buttonOk);
        ImageView ivSkipText = dialogView.findViewById(R.id.iv_skip);

        ivSkipText.setOnClickListener(new SplashSkipOfflineClick(this));

        okButton.setOnClickListener(new SplashConnectionClick(this));

        offlineDialog.setOnDismissListener(new SplashDismissListener(this));

        if (isInternetIsConnected) {
            requestAdsKey();
            YandexMetrica.reportEvent("Splash_Act_onLine Users");
        } else {

            // Show the AlertDialog
            showOfflineDialog();

            YandexMetrica.reportEvent("Splash_Act_offLine Users");

        }

    }

    /**
     * The timeout ticker is posted before the request is sent, and apiService and activity are
     * stored before enqueue, so the ticker and AdKeyCallback can reach them. OkHttp connect, write
     * and read timeouts are five minutes each.
     */
    public final void requestAdsKey() {

        YandexMetrica.reportEvent("Splash_Act_starttimer");
        YandexMetrica.reportEvent("GETADSKEY_LOADDATA");
        AdKeyManager.timeoutTask = new TimeoutTicker();
        AdKeyManager.handler.post(AdKeyManager.timeoutTask);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .build();

        // Build the Retrofit client for the ad key server; its address is the setting
        // adkey.base_url. Callbacks run on the main thread, as Retrofit does on Android.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("adkey.base_url", "http://203.0.113.10/firebase/api/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        AdKeyManager.apiService = retrofit.create(AdKeyService.class);
        AdKeyManager.activity = this;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("package_name", SplashActivity.this.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is a JSON object with the single key "package_name", sent as application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        AdKeyManager.apiService.fetchConfig(requestBody).enqueue(new AdKeyCallback());
    }

    @Override
    public void onBackPressed() {
        YandexMetrica.reportEvent("Splash_Act_onbackpress");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the splash app-open ad so a destroyed screen holds no reference to it.
        SplashOpenAppAds.appOpenAd = null;
        YandexMetrica.reportEvent("Splash_Act_destroy");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismiss the dialogs if they are showing
        if (SplashActivity.updateDialog != null && SplashActivity.updateDialog.isShowing()) {
            SplashActivity.updateDialog.dismiss();
        }

        // Dismissing here sets dialogDismiss and reports an event only if the offline dialog was
        // showing.
        dismissOfflineDialog();

        YandexMetrica.reportEvent("Splash_Act_pause");

        SplashActivity.wasPaused = true;
        // Stops a queued retry so it cannot run while the screen is paused; onResume may post it
        // again.
        if (handler != null) {
            if (offlineRetryTask != null) {
                handler.removeCallbacks(offlineRetryTask);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        YandexMetrica.reportEvent("Splash_Act_resume");

        // Example: after a pause with the key loaded and a retry task stored, the task runs 3000
        // ms later and nothing else happens. With the key loaded and no task, the key is requested
        // again. With the key not loaded, offline shows the dialog unless skipped, and online
        // requests the key.
        if (SplashActivity.wasPaused) {
            SplashActivity.wasPaused = false;
            if (AdKeyManager.loaded) {
                if (handler != null) {
                    if (offlineRetryTask != null) {
                        // Restart the stored task after 3 seconds
                        handler.postDelayed(offlineRetryTask, 3000);
                        return;
                    }
                }
                requestAdsKey();

            } else if (!AdManager.isNetworkAvailable(SplashActivity.this)) {


                // A skipped offline dialog is not shown again; the request goes out even without a
                // network.
                if (!offlineSkipped) {
                    dialogDismiss = false;
                    showOfflineDialog();
                } else {
                    dismissOfflineDialog();
                    requestAdsKey();
                }

            } else {

                // Connectivity is back, so the dialog left from an earlier offline start is closed
                // before the key is requested.
                dismissOfflineDialog();
                requestAdsKey();
            }

        }
    }

    public void showOfflineDialog() {
        // Guards against a second show of a dialog already on screen.
        if (offlineDialog != null && !offlineDialog.isShowing()) {
            YandexMetrica.reportEvent("Splash_Act_dialog_show");
            offlineDialog.show();
        }
    }

    public void dismissOfflineDialog() {
        if (offlineDialog != null && offlineDialog.isShowing()) {
            offlineDialog.dismiss();
            dialogDismiss = true;
            YandexMetrica.reportEvent("Splash_Act_dialog_dismiss");
        }
    }

    /**
     * Static and uses AdKeyManager.activity, so it works only after requestAdsKey has stored the
     * activity. If the direct view intent throws, it retries through the browser selector with the
     * same link.
     */
    public static void openStoreLink() {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse(AdManager.playStoreLink));
            AdKeyManager.activity.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
            String url = AdManager.playStoreLink;
            Intent browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            browserIntent.setData(Uri.parse(url));
            AdKeyManager.activity.startActivity(browserIntent);
        }
    }


    /**
     * Built on AdKeyManager.activity and not cancelable, so the user can leave it only through the
     * listeners set below.
     */
    public static void showUpdateDialog() {
        updateDialog = new Dialog(AdKeyManager.activity);
        updateDialog.setContentView(R.layout.dialog_updateapp);
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        updateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        updateDialog.setCancelable(false);
        updateDialog.show();
        YandexMetrica.reportEvent("Splash_Act_update_dia_show");

        // Both the dialog root and the update button get shared singleton listeners, so a tap on
        // either one is handled.
        updateDialog.findViewById(R.id.uplytDialog).setOnClickListener(SplashUpdateDialogClick.INSTANCE);

        updateDialog.findViewById(R.id.btnUpdate).setOnClickListener(SplashUpdateButtonClick.INSTANCE);
    }


}
