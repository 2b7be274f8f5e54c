/*
 * Lists the videos the app has saved under Main_Activity.videoDir in a vertical list and fills a
 * native ad slot below it. onCreate asks the media scanner to scan that folder, then queries
 * MediaStore for videos whose path contains the folder path. It keeps only files that still exist
 * on disk and whose title is not already listed, then hands the list to VideoAdapter.
 * onActivityResult drops a row after a confirmed delete, using the index stored in
 * AdManager.pendingDeletePosition. Ad loading is driven by static flags in AdManager, so a loaded
 * ad cached in AdManager.smallNativeAd is shown again instead of waiting for a new request.
 */
package com.selnetro.photovideomakerwithsong.Activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selnetro.photovideomakerwithsong.FolderGallery.view.EmptyRecyclerView;
import com.selnetro.photovideomakerwithsong.Model.VideoData;
import com.selnetro.photovideomakerwithsong.R;
import com.yandex.metrica.YandexMetrica;

import app.listeners.VideoListBackClick;
import app.adapter.VideoAdapter;
import app.util.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoListActivity extends AppCompatActivity {
    /**
     * Set when the primary ad unit fails, so the backup unit is tried at most once for each
     * instance of this activity.
     */
    public boolean adFailed = false;

    /**
     * Visible while frameAds holds no ad; hidden as soon as an ad view is added and shown again
     * when a load fails.
     */
    public TextView adPlaceholderText;
    public FrameLayout frameAds;

    public VideoAdapter videoAdapter;
    /**
     * Backing list given to the adapter; any change to it must be followed by a notify call on
     * videoAdapter.
     */
    public ArrayList<VideoData> videos;
    public ImageView backButton;
    public EmptyRecyclerView recyclerView;
    public TextView toolbarTitle;
    public String tag = "VideoListActivity";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The row removed is whatever index AdManager.pendingDeletePosition holds, so it must be set to a
        // valid position in videos before the delete request starts.
        if (requestCode == VideoAdapter.deleteRequestCode && resultCode == RESULT_OK) {
            Toast.makeText(this, "Delete Successfully",  Toast.LENGTH_SHORT).show();
            // For example, a value of 2 removes the third row; -1 means no delete is pending, and
            // it is reset to -1 afterwards so a repeated result cannot remove another row.
            int deletedIndex = AdManager.pendingDeletePosition;

            if (deletedIndex != -1) {
                videos.remove(deletedIndex);
                videoAdapter.notifyDataSetChanged();
                AdManager.pendingDeletePosition = -1;
            }


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        YandexMetrica.reportEvent("VideoListAct_backpress");
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Asks the media scanner to index the output folder before the MediaStore query below
        // reads it.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(Main_Activity.videoDir));
        sendBroadcast(intent);
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_list);
        getIntent().hasExtra("EXTRA_FROM_VIDEO");
        this.recyclerView = findViewById(R.id.rvVideoAlbum1);
        ImageView removeAllButton = findViewById(R.id.video_list_remove_all);

        this.toolbarTitle = findViewById(R.id.toolabr_title);
        this.toolbarTitle.setText(getResources().getString(R.string.video_list));
        this.backButton = findViewById(R.id.toolbar_back);
        this.backButton.setOnClickListener(new VideoListBackClick(this));
        this.videos = new ArrayList<>();
        if (!this.videos.isEmpty()) {
            this.videos.clear();
        }

        // Only videos stored under the app's output folder
        Cursor query = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data like ?", new String[]{"%" + Main_Activity.videoDir.getAbsolutePath() + "%"}, "datetaken DESC");
        // An empty result skips the loop, leaving videos empty so the adapter shows the empty
        // view.
        if (query.moveToFirst()) {
            int durationColumn = query.getColumnIndexOrThrow("duration");
            int pathColumn = query.getColumnIndexOrThrow("_data");
            int titleColumn = query.getColumnIndexOrThrow("title");
            int dateTakenColumn = query.getColumnIndex("datetaken");
            int idColumn = query.getColumnIndexOrThrow("_id");
            do {
                VideoData videoData = new VideoData();
                videoData.videoDuration = query.getLong(durationColumn);
                videoData.videoFullPath = query.getString(pathColumn);
                videoData.videoName = query.getString(titleColumn);
                videoData.id = query.getString(idColumn);
                videoData.dateTaken = query.getLong(dateTakenColumn);

                // Rows that MediaStore still lists but whose file is gone from disk are left out.
                if (new File(videoData.videoFullPath).exists()) {
                    String title = query.getString(titleColumn);
                    // Linear, case-insensitive title check: because rows arrive newest first, of
                    // "Clip" and "clip" only the newer one is kept.
                    boolean isNewTitle = true;
                    int i = 0;
                    // Skip videos whose title is already in the list
                    while (true) {
                        if (i >= this.videos.size()) {
                            break;
                        } else if (this.videos.get(i).getVideoName().equalsIgnoreCase(title)) {
                            isNewTitle = false;
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (isNewTitle) {
                        this.videos.add(videoData);
                    }
                }
            } while (query.moveToNext());
        }
        query.close();
        // On API levels above P, the newest-first query order is reversed in place, so the adapter
        // receives the oldest video first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Collections.reverse(this.videos);
        } else {
            List<VideoData> reversed = new ArrayList<>(this.videos.size());
            for (int index = this.videos.size() - 1; index >= 0; index--) {
                reversed.add(this.videos.get(index));
            }
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // list_empty is shown in place of the list whenever the adapter has no rows.
        this.recyclerView.setEmptyView(findViewById(R.id.list_empty));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.videoAdapter = new VideoAdapter(this, this, this.videos);
        this.recyclerView.setAdapter(this.videoAdapter);
        this.videoAdapter.notifyDataSetChanged();
        RelativeLayout adLayout = findViewById(R.id.add_lay);
        adPlaceholderText = findViewById(R.id.txt_space);
        frameAds = findViewById(R.id.frame);
        // Clears the flags so that each creation of the screen can start a fresh request;
        // smallNativeAd is not cleared, so a cached ad can still be shown at once.
        AdManager.smallNativeRequested = false;
        AdManager.smallNativeLoaded = false;
        // Without a network no request is made, and the placeholder text stays visible.
        if (AdManager.isNetworkAvailable(this)) {
            loadNativeAd(frameAds, AdManager.nativeBannerUnitIdPrimary);
        }
        YandexMetrica.reportEvent("VideoListAct_oncreate");

    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(parent, name, context, attributeSet);
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YandexMetrica.reportEvent("VideoListAct_ondestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        YandexMetrica.reportEvent("VideoListAct_onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        YandexMetrica.reportEvent("VideoListAct_onResume");

    }

    /**
     * Starts an ad request only when no ad is loaded and none is in flight, then shows any cached
     * ad at once. On a failure it retries through the backup unit, and after a click it requests a
     * replacement.
     */
    public final void loadNativeAd(final FrameLayout container, String nativeUnitId) {
        // smallNativeRequested acts as a lock: only one request runs at a time, and once an ad is loaded
        // (smallNativeLoaded) no new request is made.
        if (!AdManager.smallNativeLoaded && !AdManager.smallNativeRequested) {
            AdManager.smallNativeRequested = true;
            // Cleared only when an ad actually loads; onAdClicked checks it so a click does not
            // start a second request while one is still in flight.
            AdManager.smallNativeRequestPending = true;

            AdLoader adLoader = new AdLoader.Builder(this, nativeUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {

                    // Marks an ad as held. Later calls then skip the request and reuse the cached
                    // AdManager.smallNativeAd.
                    AdManager.smallNativeLoaded = true;
                    AdManager.smallNativeRequestPending = false;
                    // Each loaded ad gets its own freshly inflated view, which replaces whatever
                    // the container held.
                    NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ads_google_native, null);
                    AdManager.smallNativeAd = nativeAd;
                    populateAdView(nativeAd, nativeAdView);
                    container.removeAllViews();
                    container.addView(nativeAdView);
                    adPlaceholderText.setVisibility(View.GONE);

                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // A clicked ad is dropped from the cache and both flags are cleared, so the
                    // call below can request a replacement from the primary unit.
                    super.onAdClicked();
                    AdManager.smallNativeAd = null;
                    AdManager.smallNativeLoaded =false;
                    AdManager.smallNativeRequested =false;
                    if (!AdManager.smallNativeRequestPending){
                        loadNativeAd(frameAds, AdManager.nativeBannerUnitIdPrimary);
                    }

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AdManager.smallNativeAd = null;
                    // If the backup unit also fails, adFailed is already true and
                    // smallNativeRequested stays true, so no further request starts until onCreate
                    // clears the flags.
                    AdManager.smallNativeLoaded = false;
                    // Retry once with the fallback unit
                    if (!adFailed){
                        AdManager.smallNativeRequested = false;
                        adFailed = true;
                        loadNativeAd(frameAds, AdManager.nativeBannerUnitIdBackup);
                    }
                    adPlaceholderText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }
            }).build();
            Bundle bundle = new Bundle();
            // The content rating from AdManager is passed to AdMob as a network extra on every
            // request.
            bundle.putString("max_ad_content_rating", AdManager.adContentRating);
            adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());

        }

        // This also runs right after a request has been started, so a previously cached ad is
        // shown at once and is then replaced when the new ad arrives.
        if ( AdManager.smallNativeAd != null) {
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ads_google_native, null);
            populateAdView( AdManager.smallNativeAd, adView);
            container.removeAllViews();
            container.addView(adView);
            adPlaceholderText.setVisibility(View.GONE);

        }
    }


    /**
     * Binds the layout's views by id, then fills them from the ad. A missing body or call to
     * action becomes INVISIBLE and keeps its space, while a missing icon becomes GONE and
     * collapses. setNativeAd is called last, after all asset views are registered.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.appinstall_headline1));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.appinstall_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.appinstall_call_to_action));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Visibility is set on both branches because the same view type is reused for every ad.
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeAdView.setNativeAd(nativeAd);
    }


}
