/*
 * Prepares the song screen: on creation it copies four bundled raw audio tracks into an app folder
 * on external storage as "Default N.mp3". It then builds a two-tab pager, Storage and Default,
 * whose pages come from TabPagerAdapter, and loads a small native ad into a frame. Ad state lives
 * in static flags on AdManager, so an ad already loaded is shown again here while a new one is
 * requested. A failed primary unit falls back once to a backup unit. A result with request code
 * 101 closes this screen and passes RESULT_OK back to its caller.
 */
package com.selnetro.photovideomakerwithsong.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.selnetro.photovideomakerwithsong.R;
import com.yandex.metrica.YandexMetrica;

import app.core.main.adapters.TabPagerAdapter;
import app.util.AdManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SongActivity extends AppCompatActivity {
    /**
     * Static reference to the most recently created instance, set in onCreate, so other classes
     * can reach this screen.
     */
    public static SongActivity instance;
    /**
     * File names matched by index with IDs: entry i names the copy of IDs[i], and the copy loop
     * runs to Names.size(), so both must hold the same count (four here).
     */
    public ArrayList<String> Names;
    public ImageView imgBack;
    public TabPagerAdapter adapter;
    /**
     * Raw resources copied in onCreate; index 0 becomes "Default 1.mp3", index 3 becomes "Default
     * 4.mp3".
     */
    public final int[] IDs = new int[]{R.raw.default_1, R.raw.default_2, R.raw.default_3, R.raw.default_4};
    public String tag = "SongActivity";
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FrameLayout adContainer;
    public TextView txt_space;
    /**
     * Per-screen flag that limits the switch to the backup ad unit to one attempt; it is never
     * reset, so a second failure stops retrying.
     */
    public boolean isBackupFetched = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK closes this screen, and the OK result goes on to
        // whatever started it; any other result leaves the screen open.
        if (resultCode == RESULT_OK && requestCode == 101) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        YandexMetrica.reportEvent("SongAct_backpress");
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_song);
        SongActivity.instance = SongActivity.this;
        Names = new ArrayList();
        Names.add("Default 1");
        Names.add("Default 2");
        Names.add("Default 3");
        Names.add("Default 4");

        try {
            File ex_file;
            String ex_path;

            // Uses the app-specific external files folder when storage is mounted and that folder
            // is a directory. Otherwise it uses a "Default Song" folder under the external storage
            // root.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if ((ex_file = getExternalFilesDir("/")) != null && ex_file.isDirectory()) {
                    ex_path = ex_file.getPath();
                } else {
                    File sdCardDir = Environment.getExternalStorageDirectory();
                    ex_path = new File(sdCardDir, "Default Song").getPath();
                }
            } else {
                File sdCardDir = Environment.getExternalStorageDirectory();
                ex_path = new File(sdCardDir, "Default Song").getPath();
            }

            File folder = new File(ex_path);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // Copies run only when the folder exists as a directory. They run on every creation
            // and overwrite the files, e.g. i = 0 writes "<folder>/Default 1.mp3" from
            // R.raw.default_1.
            if (folder.mkdirs() || folder.isDirectory()) {
                StringBuilder tempPath = new StringBuilder();
                tempPath.append(folder).append(File.separator);

                for (int i = 0; i < Names.size(); i++) {
                    copyRawResource(IDs[i], tempPath.toString() + Names.get(i) + ".mp3");
                }
            }

        } catch (IOException e) {
            // A FileNotFoundException from any copy lands here, so the files after the failing one
            // are not written.
            e.printStackTrace();
        }

        imgBack = (ImageView) findViewById(R.id.img_back);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        this.tabLayout = (TabLayout) findViewById(R.id.tab_main);
        TabLayout.Tab storageTab = this.tabLayout.newTab();
        storageTab.setText("Storage");
        // A tab is selected only when the bar was empty before it was added, so Storage starts
        // selected and Default does not.
        this.tabLayout.addTab(storageTab, this.tabLayout.getTabCount() == 0);
        TabLayout.Tab defaultTab = this.tabLayout.newTab();
        defaultTab.setText("Default");
        this.tabLayout.addTab(defaultTab, this.tabLayout.getTabCount() == 0);
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter gets the tab count (2), so the pager has one page per tab.
        this.adapter = new TabPagerAdapter(getSupportFragmentManager(), this.tabLayout.getTabCount());
        this.viewPager.setAdapter(this.adapter);

        // Final local copy so the anonymous tab listener below can capture the pager.
        final ViewPager viewPager = this.viewPager;
        // Keep the tabs in sync with the pager swipes
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.tabLayout.setSelected(true);
        // Tab taps move the pager; the page-change listener above covers the other direction, so
        // swipes and taps stay in step.
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        RelativeLayout addLay = (RelativeLayout) findViewById(R.id.add_lay);

        txt_space = (TextView) findViewById(R.id.txt_space);
        adContainer = findViewById(R.id.frame);

        // Clearing both flags lets loadNativeAd pass its guard and send a fresh request each time
        // this screen is created, even when an earlier screen already loaded one.
        AdManager.smallNativeRequested = false;
        AdManager.smallNativeLoaded = false;

        // With no network no request is sent, and txt_space keeps the visibility set in the
        // layout.
        if (AdManager.isNetworkAvailable(SongActivity.this)) {
            loadNativeAd(adContainer, AdManager.nativeBannerUnitIdPrimary);
        }

        YandexMetrica.reportEvent("SongAct_oncreate");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YandexMetrica.reportEvent("SongAct_ondestroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        YandexMetrica.reportEvent("SongAct_onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        YandexMetrica.reportEvent("SongAct_onResume");
    }

    /**
     * Streams the resource to path in 1024-byte chunks until read returns 0 or -1, then closes
     * both streams. Opening the output throws FileNotFoundException, which onCreate catches
     * through its IOException handler.
     */
    public final void copyRawResource(int resID, String path) throws FileNotFoundException {
        InputStream inputStream = getResources().openRawResource(resID);
        FileOutputStream fileOutputStream = new FileOutputStream(path);
        byte[] buffer = new byte[1024];

        while (true) {
            try {
                int count = inputStream.read(buffer);
                if (count > 0) {
                    fileOutputStream.write(buffer, 0, count);
                } else {
                    inputStream.close();
                    fileOutputStream.close();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works in two independent steps: it sends a request only when no ad is loaded or requested,
     * then shows any ad already cached in AdManager.smallNativeAd at once. A cached ad fills the
     * frame while the new request is still in flight.
     */
    public final void loadNativeAd(FrameLayout frameLayout, String unitId) {

        if (!AdManager.smallNativeLoaded && !AdManager.smallNativeRequested) {
            // Marking the request before it is sent keeps repeated calls from sending duplicates.
            // The pending flag is cleared only when an ad arrives.
            AdManager.smallNativeRequested = true;
            AdManager.smallNativeRequestPending = true;

            AdLoader.Builder builder = new AdLoader.Builder(this, unitId);

            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            // The new ad is cached in AdManager for reuse, replaces whatever the
                            // frame held, and hides the txt_space placeholder.
                            AdManager.smallNativeLoaded = true;
                            AdManager.smallNativeRequestPending = false;
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ads_google_native, null);
                            AdManager.smallNativeAd = nativeAd;
                            populateAdView(nativeAd, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                            txt_space.setVisibility(View.GONE);
                        }
                    });

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Code to be executed when the user clicks on an ad.

                    AdManager.smallNativeAd = null;
                    AdManager.smallNativeLoaded = false;
                    AdManager.smallNativeRequested = false;
                    // The cleared flags let a new request through, but only if no earlier request
                    // is still pending, since the pending flag is cleared only by a successful
                    // load.
                    if (!AdManager.smallNativeRequestPending) {
                        loadNativeAd(adContainer, AdManager.nativeBannerUnitIdPrimary);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AdManager.smallNativeAd = null;
                    AdManager.smallNativeLoaded = false;

                    // Code to be executed when an ad request fails.
                    if (!isBackupFetched) {
                        // Resetting the requested flag lets the recursive call pass the guard.
                        // isBackupFetched makes this happen only on the first failure, so a failed
                        // backup request does not loop.
                        AdManager.smallNativeRequested = false;
                        isBackupFetched = true;
                        loadNativeAd(adContainer, AdManager.nativeBannerUnitIdBackup);
                    }
                    // Runs on every failure, including the one that just started the backup
                    // request; a later successful load hides it again.
                    txt_space.setVisibility(View.VISIBLE);
                }


                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Code to be executed when an ad finishes loading.
                }
            }).build();

            Bundle extras = new Bundle();
            // The content rating ceiling from AdManager goes to AdMob as a network extra on every
            // request.
            extras.putString("max_ad_content_rating", AdManager.maxAdContentRating);

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            adLoader.loadAd(adRequest);
        }

        // Also reached when no request was sent, so a screen made while another ad was loaded
        // still shows that ad.
        if (AdManager.smallNativeAd != null) {
            NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.ads_google_native, null);
            populateAdView(AdManager.smallNativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            txt_space.setVisibility(View.GONE);
        }

    }

    /**
     * Registers the asset views first, then fills them. A missing body or call to action becomes
     * INVISIBLE and keeps its space, while a missing icon becomes GONE and frees it.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the ad assets.
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // These assets may be missing, so check before displaying them.

        // Content Body Text
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);

        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }


        // Icon Image
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Call to Action Button Text
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }


        // Called after the asset views are registered and filled, so the ad object is bound to a
        // completed view.
        adView.setNativeAd(nativeAd);
    }
}
