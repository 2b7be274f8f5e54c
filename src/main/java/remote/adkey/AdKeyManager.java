/*
 * Holds the shared static state of the ad-config request and applies the decrypted config.
 * applyConfig walks the JSON, copies each recognised key into static fields of AdManager or
 * InterstitialAdManager, and passes most of them to AdManager.instance.saveString under the same
 * key. TimeoutTicker counts elapsedSeconds on the shared handler while running is true;
 * stopTimeout ends that count and makes sure a SplashOpenAppAds instance exists. activity must be
 * set before applyConfig or stopTimeout runs, because both use it for preferences, the finishing
 * check and the app-open ad.
 */
package remote.adkey;

import android.app.Activity;
import android.os.Handler;
import android.preference.PreferenceManager;

import app.ads.InterstitialAdManager;
import app.util.AdManager;

import com.selnetro.photovideomakerwithsong.ADs.SplashOpenAppAds;
import com.selnetro.photovideomakerwithsong.Activities.SplashActivity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.yandex.metrica.YandexMetrica;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdKeyManager {
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread must have one, such as the main thread. TimeoutTicker reposts itself here every
     * second and stopTimeout removes timeoutTask from it.
     */
    public static final Handler handler = new Handler();
    /**
     * Starts false; AdKeyCallback sets it on a 200 response, before the body is decrypted.
     */
    public static boolean loaded;
    /**
     * stopTimeout removes this from handler only when it is non-null. removeCallbacks matches by
     * identity, so it must be the same TimeoutTicker instance that was posted.
     */
    public static Runnable timeoutTask;
    /**
     * An AdKeyService, whose fetchConfig posts a request body to get.php.
     */
    public static AdKeyService apiService;
    /**
     * Used as the Context for saveString, for the default preferences, for the isFinishing check
     * before the update dialog and for constructing SplashOpenAppAds.
     */
    public static Activity activity;
    /**
     * TimeoutTicker adds to elapsedSeconds only while this is true; stopTimeout sets it to false.
     */
    public static boolean running = true;
    /**
     * Seconds counted by TimeoutTicker, one per tick while running is true; appended to the
     * analytics event names so each report carries how long the request took.
     */
    public static int elapsedSeconds;

    static {
        loaded = false;
    }

    /**
     * Expects data to be an array of objects, each holding a config array of key/value pairs. Keys
     * that are not listed are ignored. A missing field, or a count, gap or timer value that is not
     * a decimal integer, aborts the remaining entries, and values already applied stay applied.
     */
    public static void applyConfig(String jsonString) {
        try {
            JSONObject response = new JSONObject(jsonString);
            JSONArray dataJson = response.getJSONArray("data");
            long currentTimeMillis = System.currentTimeMillis();

            // The preference marking, the update check and stopTimeout sit inside this loop, so
            // they run once after each data entry rather than once after all of them: with two
            // entries, stopTimeout and the update check each run twice.
            for (int i = 0; i < dataJson.length(); ++i) {
                JSONObject dataObj = dataJson.getJSONObject(i);
                JSONArray config = dataObj.getJSONArray("config");
                int jlen = config.length();
                for (int j = 0; j < jlen; ++j) {
                    JSONObject eachConfig = config.getJSONObject(j);
                    String key = eachConfig.getString("key");
                    String value = eachConfig.getString("value");

                    // Keys are matched with equals, so case matters: "Google_Banner" matches no
                    // branch and is ignored.
                    if (key.equals("google_appopen")) {
                        if (value != null) {
                            String appOpenUnitId = eachConfig.getString("value");
                            // The id is assigned and saved only when it changed, so receiving the
                            // same config again writes nothing. Here equals is called on
                            // AdManager.appOpenUnitId, which must therefore be non-null; the other
                            // id branches call equals on the received value instead.
                            if (!AdManager.appOpenUnitId.equals(appOpenUnitId)) {
                                AdManager.appOpenUnitId = appOpenUnitId;
                                AdManager.instance.saveString(activity, "google_appopen", AdManager.appOpenUnitId);
                            }
                        }
                    } else if (key.equals("SPLASH_APPOPENADS")) {
                        if (value != null) {
                            String appOpenUnitId = eachConfig.getString("value");
                            if (!appOpenUnitId.equals(AdManager.splashAppOpenUnitId)) {
                                AdManager.splashAppOpenUnitId = "" + appOpenUnitId;
                                AdManager.instance.saveString(activity, "SPLASH_APPOPENADS", AdManager.splashAppOpenUnitId);
                            }
                        }
                    } else if (key.equals("google_interstitial")) {
                        if (value != null) {
                            String interstitialUnitId = eachConfig.getString("value");
                            // Because the comparison is made on the received id, a null
                            // AdManager.interstitialUnitIdPrimary is simply replaced and saved.
                            if (!interstitialUnitId.equals(AdManager.interstitialUnitIdPrimary)) {
                                AdManager.interstitialUnitIdPrimary = interstitialUnitId;
                                AdManager.instance.saveString(activity, "google_interstitial", AdManager.interstitialUnitIdPrimary);
                            }
                        }
                    } else if (key.equals("google_interstitial_extra")) {
                        if (value != null) {
                            String interstitialUnitId = eachConfig.getString("value");
                            if (!interstitialUnitId.equals(AdManager.interstitialUnitIdBackup)) {
                                AdManager.interstitialUnitIdBackup = interstitialUnitId;
                                AdManager.instance.saveString(activity, "google_interstitial_extra", AdManager.interstitialUnitIdBackup);
                            }
                        }
                    } else if (key.equals("google_banner")) {
                        if (value != null) {
                            String bannerUnitId = eachConfig.getString("value");
                            if (!bannerUnitId.equals(AdManager.bannerUnitIdPrimary)) {
                                AdManager.bannerUnitIdPrimary = bannerUnitId;
                                AdManager.instance.saveString(activity, "google_banner", AdManager.bannerUnitIdPrimary);
                            }
                        }
                    } else if (key.equals("google_banner_extra")) {
                        if (value != null) {
                            String bannerUnitId = eachConfig.getString("value");
                            if (!bannerUnitId.equals(AdManager.bannerUnitIdBackup)) {
                                AdManager.bannerUnitIdBackup = bannerUnitId;
                                AdManager.instance.saveString(activity, "google_banner_extra", AdManager.bannerUnitIdBackup);
                            }
                        }
                    } else if (key.equals("google_native")) {
                        if (value != null) {
                            String nativeUnitId = eachConfig.getString("value");
                            if (!nativeUnitId.equals(AdManager.nativeUnitIdPrimary)) {
                                AdManager.nativeUnitIdPrimary = nativeUnitId;
                                AdManager.instance.saveString(activity, "google_native", AdManager.nativeUnitIdPrimary);
                            }
                        }
                    } else if (key.equals("google_native_extra")) {
                        if (value != null) {
                            String nativeUnitId = eachConfig.getString("value");
                            if (!nativeUnitId.equals(AdManager.nativeUnitIdBackup)) {
                                AdManager.nativeUnitIdBackup = nativeUnitId;
                                AdManager.instance.saveString(activity, "google_native_extra", AdManager.nativeUnitIdBackup);
                            }
                        }
                    } else if (key.equals("google_native_banner")) {
                        if (value != null) {
                            String nativeUnitId = eachConfig.getString("value");
                            if (!nativeUnitId.equals(AdManager.nativeBannerUnitIdPrimary)) {
                                AdManager.nativeBannerUnitIdPrimary = nativeUnitId;
                                AdManager.instance.saveString(activity, "google_native_banner", AdManager.nativeBannerUnitIdPrimary);
                            }
                        }
                    } else if (key.equals("google_native_banner_extra")) {
                        if (value != null) {
                            String nativeUnitId = eachConfig.getString("value");
                            if (!nativeUnitId.equals(AdManager.nativeBannerUnitIdBackup)) {
                                AdManager.nativeBannerUnitIdBackup = nativeUnitId;
                                AdManager.instance.saveString(activity, "google_native_banner_extra", AdManager.nativeBannerUnitIdBackup);
                            }
                        }
                    } else if (key.equals("ginter_max_inter_ads_show")) {
                        // These three values must be decimal integer strings; "3" sets maxShowCount
                        // to 3. They are kept in memory only and are not saved.
                        if (value != null) {
                            int maxInterAdsShow = Integer.parseInt(eachConfig.getString("value"));
                            if (maxInterAdsShow != InterstitialAdManager.maxShowCount) {
                                InterstitialAdManager.maxShowCount = maxInterAdsShow;
                            }
                        }
                    } else if (key.equals("ginter_gapbetweentwointer")) {
                        if (value != null) {
                            int minInterAdsDelay = Integer.parseInt(eachConfig.getString("value"));
                            if (minInterAdsDelay != InterstitialAdManager.frequencyLimit) {
                                InterstitialAdManager.frequencyLimit = minInterAdsDelay;
                            }
                        }
                    } else if (key.equals("ginter_CountDownTimer")) {
                        if (value != null) {
                            int interAdsCountdownTimer = Integer.parseInt(eachConfig.getString("value"));
                            if (interAdsCountdownTimer != InterstitialAdManager.countdownMillis) {
                                InterstitialAdManager.countdownMillis = interAdsCountdownTimer;
                            }
                        }
                    } else if (key.equals("firsttime")) {
                        if (value != null) {
                            // Boolean.parseBoolean gives true only for "true" in any letter case;
                            // any other text, such as "yes" or "1", sets hasShownAd to false.
                            // Unlike the counters above, the flag is assigned every time, without
                            // comparing first.
                            boolean interAdsFirstTimeShow = Boolean.parseBoolean(eachConfig.getString("value"));
                            InterstitialAdManager.hasShownAd = interAdsFirstTimeShow;
                        }
                    } else if (key.equals("online_splash_appopen")) {
                        if (value != null) {
                            // The value is held in AdManager.adContentRating and saved under the
                            // key online_splash_appopen.
                            AdManager.adContentRating = eachConfig.getString("value");
                            AdManager.instance.saveString(activity, "online_splash_appopen", AdManager.adContentRating);
                        }
                    } else if (key.equals("splash_appopen_show")) {
                        if (value != null) {
                            // These splash flags are kept and saved as the strings received,
                            // without being parsed.
                            AdManager.splashAppOpenEnabled = eachConfig.getString("value");
                            AdManager.instance.saveString(activity, "splash_appopen_show", AdManager.splashAppOpenEnabled);
                        }
                    } else if (key.equals("splash_inter_show")) {
                        if (value != null) {
                            AdManager.splashInterstitialEnabled = eachConfig.getString("value");
                            AdManager.instance.saveString(activity, "splash_inter_show", AdManager.splashInterstitialEnabled);
                        }
                    } else if (key.equals("updatenow")) {
                        if (value != null) {
                            // updatenow, playstore_link, max_ad_content_rating and exit_inter_show
                            // are kept only in static fields and are not passed to saveString.
                            AdManager.updateNow = eachConfig.getString("value");
                        }
                    }
                    else if (key.equals("playstore_link")) {
                        if (value != null) {
                            AdManager.playStoreLink = eachConfig.getString("value");
                        }
                    }
                    else if (key.equals("max_ad_content_rating")) {
                        if (value != null) {
                            AdManager.maxAdContentRating = eachConfig.getString("value");
                        }
                    } else if (key.equals("exit_inter_show")) {
                        if (value != null) {
                            AdManager.exitInterstitialEnabled = eachConfig.getString("value");
                        }
                    }
                }

                // Mark the first successful config load in the default preferences
                AdManager adManager = AdManager.instance;
                // The preferences field of AdManager is filled lazily from the default shared
                // preferences of activity if it has not been set yet.
                if (adManager.preferences == null) {
                    adManager.preferences = PreferenceManager.getDefaultSharedPreferences(AdKeyManager.activity);
                }
                // firsttime_load is written only while it is still false, so it flips to true on
                // the first applied entry and later loads leave it unchanged.
                if (!adManager.preferences.getBoolean("firsttime_load", false)) {
                    AdManager.instance.saveBoolean(activity, "firsttime_load", true);
                }

                YandexMetrica.reportEvent("GETADSKEY_LOADDATA_SUCESSTIME_" + AdKeyManager.elapsedSeconds);
                // Only the exact lower-case "yes" triggers this; "Yes" does not. updateNow may
                // come from this entry or from an earlier one, since it is a static field.
                if (AdManager.updateNow.equals("yes")) {
                    // App-open loading is disabled whenever an update is required, even when the
                    // dialog below is not shown.
                    SplashOpenAppAds.loadDisabled = true;
                    // The update dialog appears only while the activity is not finishing and
                    // neither splash ad flag is set, so it never shows after a splash ad has been
                    // displayed.
                    if (!AdKeyManager.activity.isFinishing() && !AdManager.splashAdShown && !SplashOpenAppAds.splashShown) {
                        SplashActivity.showUpdateDialog();
                    }
                }
                // Ends the timeout count for this entry; stopTimeout also creates a
                // SplashOpenAppAds if no app-open ad is held yet.
                AdKeyManager.stopTimeout();
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The non-200 answer, the request failure, each applied config entry and TimeoutTicker
     * reaching 15 seconds all come through here. It can be called more than once; a later call
     * repeats the removal and the running reset.
     */
    public static void stopTimeout() {
        // A new SplashOpenAppAds is constructed only while its static appOpenAd is null; the
        // created object is not kept in this class.
        if (SplashOpenAppAds.appOpenAd == null) {
            new SplashOpenAppAds(MyApplication.instance, activity);
        }
        if (handler != null && timeoutTask != null) {
            // Setting running to false stops the count, and removing the pending post stops
            // TimeoutTicker from rescheduling itself. When handler or timeoutTask is null, neither
            // step happens.
            running = false;
            handler.removeCallbacks(timeoutTask);
        }
    }
}
