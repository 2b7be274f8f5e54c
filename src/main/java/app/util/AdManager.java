/*
 * Holds app-wide ad settings and state in static fields, and per-instance banner loading plus
 * SharedPreferences helpers. loadBanner builds a medium-rectangle AdView with the content-rating
 * extra. Its listener updates the shared banner flags, retries once with the backup unit on
 * failure and hands a loaded banner to showBanner, which moves it into the given container. When
 * no banner exists yet, showBanner falls back to loadBanner on the static instance, so instance
 * and appContext must be set before either is used.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdManager {

    public static String playStoreLink = "";

    public static int adCounter = 0;
    public static boolean interstitialDebounceActive = false;
    public static int exitBackPressCount = 0;
    public static boolean exitNativeRequestPending = false;
    public static boolean exitNativeRequested = false;
    public static boolean bigNativeRequested = false;
    public static boolean exitNativeLoaded = false;
    public static boolean bigNativeRequestPending = false;
    public static boolean smallNativeLoaded = false;
    public static String exitInterstitialEnabled = "no";
    public static NativeAd bigNativeAd, exitNativeAd, smallNativeAd;
    public static boolean bigNativeLoaded = false;
    public static boolean smallNativeRequestPending = false;
    public static boolean smallNativeRequested = false;
    public static boolean showingAd = false;
    public static boolean bannerLoaded = false;
    public static boolean bannerRequesting = false;
    public static boolean bannerStale = false;
    public static boolean bannerRetryAttempted = false;
    public static int pendingDeletePosition = -1;

    public static String adContentRating = "no";
    public static String splashInterstitialEnabled = "no";
    public static String splashAppOpenEnabled = "yes";
    public static String updateNow = "no";
    public static String nativeAdsEnabled = "no";
    public static boolean ratedThisSession = false;
    public static boolean splashAdShown = false;
    /**
     * Used by showBanner to start a load when no banner view exists; must be assigned before that
     * path runs.
     */
    public static AdManager instance;
    /**
     * Context for each new AdView built in loadBanner; must be set first.
     */
    public static Context appContext;

    public static String splashAppOpenUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String appOpenUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String interstitialUnitIdPrimary = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String interstitialUnitIdBackup = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String bannerUnitIdPrimary =  "YOUR_BANNER_AD_UNIT_ID";
    public static String bannerUnitIdBackup =  "YOUR_BANNER_AD_UNIT_ID";
    public static String nativeUnitIdPrimary = "YOUR_NATIVE_AD_UNIT_ID";
    public static String nativeUnitIdBackup =  "YOUR_NATIVE_AD_UNIT_ID";
    public static String nativeBannerUnitIdPrimary =  "YOUR_NATIVE_AD_UNIT_ID";
    public static String nativeBannerUnitIdBackup =  "YOUR_NATIVE_AD_UNIT_ID";
    /**
     * Sent with every banner request under the max_ad_content_rating extra.
     */
    public static String maxAdContentRating = "PG";

    public SharedPreferences preferences;
    public boolean retryAttempted = false;
    public AdView bannerView;

    public AdManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = null;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A network that is still connecting counts as available; a null result, including after a
        // caught exception, gives false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public String readString(Context context, String key) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // Returns an empty string when the key is absent.
        return preferences.getString(key, "");

    }

    // Loads a medium-rectangle banner; on the first failure retries once with the backup unit
    public void loadBanner(String unitId, LinearLayout container) {

        // Allows one banner request at a time and none once one has loaded; the flags are static,
        // so this holds across all AdManager instances.
        if (bannerLoaded || bannerRequesting) {
            return;
        }

        bannerRequesting = true;
        // Stays true until a load succeeds; onAdClicked uses it to decide whether to reload.
        bannerStale = true;

        // A new AdView replaces the previous reference on every call.
        bannerView = new AdView(appContext);
        bannerView.setAdUnitId(unitId);

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", maxAdContentRating);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        bannerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        bannerView.loadAd(adRequest);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();

                // A click clears both flags so a fresh banner can be requested; it reloads with
                // the primary unit only when the last load succeeded and cleared bannerStale.
                bannerLoaded = false;
                bannerRequesting = false;

                if (!bannerStale) {
                    loadBanner(bannerUnitIdPrimary, container);
                }

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                bannerLoaded = false;
                // Cleared on every failure, so a later loadBanner call can request again.
                bannerRequesting = false;

                // retryAttempted is per instance and never reset here, so each AdManager tries the
                // backup unit once; a failure after that leaves no banner until loadBanner is
                // called again.
                if (!retryAttempted) {
                    retryAttempted = true;
                    loadBanner(bannerUnitIdBackup, container);
                }
            }

            @Override
            public void onAdLoaded() {
                bannerLoaded = true;
                bannerStale = false;

                // A null container only marks the banner loaded; showBanner can place it later.
                if (container != null) {
                    showBanner(container);
                }
            }


        });

    }

    public void saveBoolean(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        // commit writes synchronously and returns only once the value is stored.
        edit.commit();

    }

    public void saveString(Context context, String key, String value) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        edit.commit();

    }

    public void showBanner(LinearLayout container) {

        if (bannerView != null) {
            // A view can have only one parent, so it is detached from its previous container
            // first; addView would throw otherwise.
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            container.removeAllViews();
            container.addView(bannerView);

        } else {
            // With no banner view yet, a load is started, and it shows the banner in this
            // container once it arrives.
            instance.loadBanner(bannerUnitIdPrimary, container);
        }
    }


}
