/*
 * Runs the settings screen: it shows the video folder path, offers share, rate and privacy-policy
 * links, and fills a large native ad slot. The ad state lives in static AdManager fields, so it
 * outlives this activity and is shared with any code that reads them. onCreate sizes the ad space
 * from the screen height, clears the loaded and requested flags, and calls loadNativeAd with the
 * primary unit. loadNativeAd issues the request, and populateNativeAd binds a loaded ad's assets
 * into the inflated ads_google_native_big layout. A failure retries once with the backup unit, and
 * a click discards the ad and requests a new one.
 */
package com.selnetro.photovideomakerwithsong.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selnetro.photovideomakerwithsong.R;
import com.yandex.metrica.YandexMetrica;

import app.util.AdManager;

public class SettingActivity extends AppCompatActivity {

    /**
     * Display height in pixels, filled in onCreate and read by populateNativeAd, so onCreate must
     * run first. Because it is static, it holds the value from the most recently created instance.
     */
    public static int screenHeight;
    public LinearLayout privacyLayout;
    public LinearLayout rateLayout;
    public TextView locationText;
    public LinearLayout shareLayout;
    public ImageView cancelIcon;

    @Override
    public void onBackPressed() {
        // super closes the screen; the analytics event is reported after that call.
        super.onBackPressed();

        YandexMetrica.reportEvent("SettingAct_backpress");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        this.locationText = findViewById(R.id.tv_loca);
        this.shareLayout = findViewById(R.id.lin_share);
        this.rateLayout = findViewById(R.id.lin_rate);
        this.privacyLayout = findViewById(R.id.lin_privacy);
        this.cancelIcon = findViewById(R.id.toolbar_cancel);
        // The toolbar cancel icon behaves exactly like the back key, including its analytics
        // event.
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Shows the absolute path of Main_Activity.videoDir; the click listener set on it below
        // has an empty body.
        this.locationText.setText(Main_Activity.videoDir.getAbsolutePath());
        getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Builds a share text with a Play Store link for this package and opens a chooser. Any
        // exception is caught and ignored, so the click then does nothing.
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    StringBuilder sb = new StringBuilder();
                    sb.append("\nMake best video using different theme try it Now\n\n");
                    sb.append("https://play.google.com/store/apps/details?id=");
                    sb.append("com.selnetro.photovideomakerwithsong");
                    sb.append("\n\n");
                    intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception unused) {
                }
            }
        });
        // Tries the market: scheme first. If no installed app handles it, startActivity throws
        // ActivityNotFoundException, and the same package is opened as a Play Store web address
        // instead.
        this.rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String packageName = SettingActivity.this.getApplicationContext().getPackageName();
                    StringBuilder sb = new StringBuilder();
                    sb.append("market://details?id=");
                    sb.append(packageName);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
                    SettingActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://play.google.com/store/apps/details?id=");
                    sb.append(SettingActivity.this.getApplicationContext().getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
                    SettingActivity.this.startActivity(intent);
                }
            }
        });
        // Opens the privacy-policy page with an ACTION_VIEW intent.
        this.privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://privacy-policy.example/privacy-policy.html");
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
                    SettingActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://privacy-policy.example/privacy-policy.html");
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
                    SettingActivity.this.startActivity(intent);
                }
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        this.bigAdSpace = findViewById(R.id.space_big);
        RelativeLayout bigAdLayout = findViewById(R.id.ad_layout_big);
        TextView tvSpaceBig = findViewById(R.id.tvSpace_big);
        ViewGroup.LayoutParams layoutParams = this.bigAdSpace.getLayoutParams();
        // The placeholder space takes 1/5.5 of the screen height at full width; on a 2200 px
        // display that is (int)(2200 / 5.5) = 400 px.
        layoutParams.height = (int) (screenHeight / 5.5f);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.bigAdSpace.setLayoutParams(layoutParams);
        this.adFrame = findViewById(R.id.google_frameview_big);
        // Clearing both flags lets loadNativeAd start a new request each time this screen is
        // created, even if an earlier screen left them set. An ad still held in bigNativeAd is
        // shown at once by the check at the end of loadNativeAd.
        AdManager.bigNativeRequested = false;
        AdManager.bigNativeLoaded = false;
        loadNativeAd(AdManager.nativeUnitIdPrimary);
        YandexMetrica.reportEvent("SettingAct_oncreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YandexMetrica.reportEvent("SettingAct_ondestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        YandexMetrica.reportEvent("SettingAct_onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        YandexMetrica.reportEvent("SettingAct_onResume");
    }

    public Space bigAdSpace;
    public FrameLayout adFrame;

    /**
     * Belongs to each instance, unlike the static AdManager flags, so every new SettingActivity
     * may fall back to the backup unit once.
     */
    public boolean adFallbackUsed = false;

    // Requests a native ad once, retrying with the backup unit on failure, and shows a cached one if present
    public final void loadNativeAd(final String adUnitId) {
        // A request starts only when neither bigNativeLoaded nor bigNativeRequested is set.
        // bigNativeRequested is set before loading, so overlapping calls do not start a second
        // request.
        if (!AdManager.bigNativeLoaded && !AdManager.bigNativeRequested) {

            AdManager.bigNativeRequested = true;

            // Stays true until an ad loads, because the failure handler leaves it unchanged.
            // onAdClicked reads it so that no request starts while one is outstanding.
            AdManager.bigNativeRequestPending = true;
            AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // The loaded ad is kept in the static AdManager.bigNativeAd, where the check at
                    // the end of this method and any later call can pick it up.
                    AdManager.bigNativeLoaded = true;
                    AdManager.bigNativeRequestPending = false;
                    AdManager.bigNativeAd = nativeAd;
                    // Inflated without a parent, then made the frame's only child, so repeated
                    // loads replace the ad view instead of stacking views.
                    View adView = getLayoutInflater().inflate(R.layout.ads_google_native_big, null);
                    populateNativeAd(AdManager.bigNativeAd, (NativeAdView) adView.findViewById(R.id.ad_view_big));
                    adFrame.removeAllViews();
                    adFrame.addView(adView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    YandexMetrica.reportEvent("AdharMain_Act_bignative_clikk");

                    // A clicked ad is discarded and, unless a request is still pending, replaced
                    // by a fresh one from the primary unit. The old view stays in adFrame until
                    // the new ad arrives.
                    AdManager.bigNativeLoaded = false;
                    AdManager.bigNativeRequested = false;
                    AdManager.bigNativeAd = null;
                    if (!AdManager.bigNativeRequestPending) {
                        loadNativeAd(AdManager.nativeUnitIdPrimary);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    AdManager.bigNativeAd = null;
                    AdManager.bigNativeLoaded = false;
                    // The backup unit is tried at most once per activity instance. After a failed
                    // backup request, bigNativeRequested stays true, so no further request starts
                    // until onCreate clears it.
                    if (!SettingActivity.this.adFallbackUsed) {
                        AdManager.bigNativeRequested = false;
                        SettingActivity.this.adFallbackUsed = true;
                        SettingActivity.this.loadNativeAd(AdManager.nativeUnitIdBackup);
                    }
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }
        // Runs right after the request is issued, whatever its outcome, so it shows an ad already
        // held in AdManager.bigNativeAd, such as one left by an earlier instance. A newly
        // requested ad is shown later by onNativeAdLoaded.
        if (AdManager.bigNativeAd != null) {

            View adView = getLayoutInflater().inflate(R.layout.ads_google_native_big, null);
            populateNativeAd(AdManager.bigNativeAd, (NativeAdView) adView.findViewById(R.id.ad_view_big));
            adFrame.removeAllViews();
            adFrame.addView(adView);
        }
    }

    /**
     * Registers each asset view with adView, then fills it from nativeAd. It relies on
     * screenHeight already being set by onCreate.
     */
    public final void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // The media area is a fifth of the screen height, for example 440 px on a 2200 px display,
        // slightly taller than the 400 px space set in onCreate.
        layoutParams.height = screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        if (nativeAd.getIcon() == null) {
            // A missing icon frees its space, while a missing body or button keeps its space in
            // the layout.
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

        // Comes after every asset view is registered and filled, so the ads SDK receives the fully
        // bound view for this ad.
        adView.setNativeAd(nativeAd);
    }
}
