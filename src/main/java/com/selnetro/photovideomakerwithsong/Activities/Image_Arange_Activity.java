/*
 * Shows the photos held in app.selectedImages as a three-column grid where each one can be dragged
 * to a new place, then moves on to the song screen. onCreate builds the grid and attaches
 * touchCallback, so each drag step reorders app.selectedImages in place; it then starts the native
 * ad load. goToAnimation hands an intent for SongActivity to InterstitialAdManager. loadNativeAd
 * and its listeners share static flags and the cached ad in AdManager with other screens, and
 * onCreate clears two of those flags first. A result for request 201 swaps the first photo for an
 * edited copy, and back returns to Image_Select_Activity without touching the selection.
 */
package com.selnetro.photovideomakerwithsong.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.Model.ImageData;
import com.selnetro.photovideomakerwithsong.R;
import com.yandex.metrica.YandexMetrica;

import app.ads.InterstitialAdManager;
import app.adapters.ImageArrangeAdapter;
import app.listeners.ImageArrangeBackClick;
import app.util.AdManager;

import java.util.ArrayList;

public class Image_Arange_Activity extends AppCompatActivity {
    /**
     * Static, so the value read from the "type" extra in onCreate outlives this screen and is
     * forwarded to SongActivity; a launch without extras keeps whatever an earlier launch stored.
     */
    public static String contentType;
    /**
     * Static; goToAnimation sets it to true and nothing in this class sets it back.
     */
    public static boolean songLaunched;
    public ImageView toolbarBack;
    public FrameLayout adFrame;
    public TextView spaceText;
    public MyApplication app;
    /**
     * Sent to SongActivity as the "imageData" extra; onResume empties it each time the screen
     * comes to the front.
     */
    public ArrayList<String> imagePaths;
    public ImageArrangeAdapter imageAdapter;
    public RecyclerView imageList;
    /**
     * Per-instance guard that allows a single retry with the backup unit after a failed native ad
     * load.
     */
    public boolean adFailed = false;
    public String tag = "Image_Arange_Act";

    /**
     * A photo can be dragged in any direction; each step moves it in app.selectedImages as on
     * screen: taken out at one position and put in at the other.
     */
    public ItemTouchHelper.Callback touchCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // All four directions are drag directions and the swipe flags are 0, so
            // ItemTouchHelper only drags and onSwiped is never reached.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            // Remove-then-insert keeps every other photo in its relative order. For [A, B, C, D]
            // with a drag from 0 to 2, removing A gives [B, C, D] and inserting at 2 gives [B, C,
            // A, D], the same order the grid shows after notifyItemMoved.
            app.selectedImages.add(to.getAdapterPosition(), app.selectedImages.remove(from.getAdapterPosition()));
            imageAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
            // Returning true tells ItemTouchHelper the move was applied, so the drag goes on from
            // the new position.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    };

    /**
     * Ignores further clicks on the tapped view for 1000 ms, so a quick second tap does nothing.
     * It then marks the app idle and routes the SongActivity intent through the interstitial
     * manager.
     */
    public void goToAnimation(final View view) {
        view.setClickable(false);
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 1000);
        // Undoes the isBusy = true set in onCreate; the flag lives on the shared MyApplication
        // instance.
        app.isBusy = false;
        songLaunched = true;
        Intent intent = new Intent(Image_Arange_Activity.this, SongActivity.class);
        intent.putExtra("type", contentType);
        intent.putExtra("imageData", imagePaths);
        // The intent is not started here; it goes to InterstitialAdManager.showInterstitial along
        // with the primary interstitial unit and the label "SongActivity".
        InterstitialAdManager.showInterstitial(Image_Arange_Activity.this, AdManager.interstitialUnitIdPrimary, "SongActivity", intent, 0, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 201 is handled, and only with a non-null result whose "image_is_edit" extra
        // is true. A missing extra counts as false, so any other result leaves the selection as it
        // is.
        if (requestCode == 201 && intent != null && intent.getBooleanExtra("image_is_edit", false)) {
            String outputPath = intent.getStringExtra("extra_output");
            ImageData imageData = new ImageData();
            imageData.setImagePath(outputPath);
            // The edited file replaces the entry at index 0 instead of being added, so the count
            // stays the same; the list must already hold at least one photo for set(0) to succeed.
            this.app.selectedImages.set(0, imageData);
            this.imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        YandexMetrica.reportEvent("Image_Arange_Act_backpress");
        // Goes back by starting Image_Select_Activity anew and finishing this screen.
        // app.selectedImages is left as is, so the new screen's onCreate shows the same count.
        startActivity(new Intent(Image_Arange_Activity.this, Image_Select_Activity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        this.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_arrange);
        TextView tvHeader = (TextView) findViewById(R.id.tv_header);
        this.imagePaths = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            contentType = getIntent().getStringExtra("type");
        }
        this.app = MyApplication.instance;
        // Marks the shared app busy until goToAnimation clears it.
        this.app.isBusy = true;
        this.imageList = (RecyclerView) findViewById(R.id.rvVideoAlbum);
        this.toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        this.toolbarBack.setOnClickListener(new ImageArrangeBackClick(Image_Arange_Activity.this));
        // Three columns, vertical, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        this.imageAdapter = new ImageArrangeAdapter(this, this);
        this.imageList.setLayoutManager(gridLayoutManager);
        this.imageList.setItemAnimator(new DefaultItemAnimator());
        this.imageList.setAdapter(this.imageAdapter);
        // Attach the drag helper to the album list
        new ItemTouchHelper(touchCallback).attachToRecyclerView(this.imageList);
        RelativeLayout addLay = (RelativeLayout) findViewById(R.id.add_lay);
        this.spaceText = (TextView) findViewById(R.id.txt_space);
        this.adFrame = (FrameLayout) findViewById(R.id.frame);
        // Both static flags are shared with other screens; clearing them lets loadNativeAd send a
        // fresh request even if an earlier screen already loaded or requested an ad.
        AdManager.smallNativeRequested = false;
        AdManager.smallNativeLoaded = false;
        // Without a network loadNativeAd is skipped entirely, so not even a cached smallNativeAd
        // is shown.
        if (AdManager.isNetworkAvailable(this)) {
            loadNativeAd(this.adFrame, AdManager.nativeBannerUnitIdPrimary);
        }
        YandexMetrica.reportEvent("Imageselect_act_oncreate");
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
        YandexMetrica.reportEvent("Image_Arange_Act_ondestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        YandexMetrica.reportEvent("Image_Arange_Act_onResume");
        // Runs every time the screen comes to the front, including the first time just after
        // onCreate.
        this.imagePaths.clear();
        if (this.imageAdapter != null) {
            this.imageAdapter.notifyDataSetChanged();
        }
        if (AdManager.showingAd) {
            AdManager.showingAd = false;
            AdManager.adCounter = -1;
        }
    }

    /**
     * Loads a native ad into the frame. A request starts only when neither static flag is set. A
     * cached smallNativeAd is shown right away either way, so the frame can first show an ad from
     * another screen and then a fresh one.
     */
    public final void loadNativeAd(final FrameLayout frame, String adId) {
        if (!AdManager.smallNativeLoaded && !AdManager.smallNativeRequested) {
            AdManager.smallNativeRequested = true;
            // smallNativeRequested blocks repeat requests. smallNativeRequestPending is cleared
            // only when an ad arrives, so after a failure it stays true.
            AdManager.smallNativeRequestPending = true;
            AdLoader adLoader = new AdLoader.Builder(this, adId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // smallNativeLoaded stays true after a load and blocks new requests until a click,
                    // a failure or an onCreate clears it.
                    AdManager.smallNativeLoaded = true;
                    AdManager.smallNativeRequestPending = false;
                    // A fresh view is inflated for each ad and replaces whatever the frame held.
                    NativeAdView nativeAdLayout = (NativeAdView) getLayoutInflater().inflate(R.layout.ads_google_native, null);
                    // Caching the ad in AdManager lets another screen's loadNativeAd show it at
                    // once, before its own request returns.
                    AdManager.smallNativeAd = nativeAd;
                    populateNativeAdView(nativeAd, nativeAdLayout);
                    frame.removeAllViews();
                    frame.addView(nativeAdLayout);
                    spaceText.setVisibility(View.GONE);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A clicked ad is dropped and a new one is requested with the third unit. This
                    // is skipped while a request is still outstanding, since smallNativeRequestPending is
                    // cleared only on load.
                    AdManager.smallNativeAd = null;
                    AdManager.smallNativeLoaded = false;
                    AdManager.smallNativeRequested = false;
                    if (!AdManager.smallNativeRequestPending) {
                        loadNativeAd(adFrame, AdManager.nativeBannerUnitIdPrimary);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AdManager.smallNativeAd = null;
                    AdManager.smallNativeLoaded = false;
                    // Retries only once per screen instance, with the fourth unit. smallNativeRequested
                    // must be cleared first or the guard blocks the retry. After a second failure
                    // smallNativeRequested stays set, and the placeholder text is shown.
                    if (!adFailed) {
                        AdManager.smallNativeRequested = false;
                        adFailed = true;
                        loadNativeAd(adFrame, AdManager.nativeBannerUnitIdBackup);
                    }
                    // The placeholder text becomes visible on every failure, including the first
                    // one while the retry is still loading; a later successful load hides it
                    // again.
                    spaceText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            }).build();
            // The network extras bundle passes AdManager.adContentRating to the AdMob adapter
            // under the key max_ad_content_rating.
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", AdManager.adContentRating);
            adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        }
        // This runs even when a request was just sent. Loading is asynchronous, so on that call it
        // shows only an ad cached by an earlier load, and onNativeAdLoaded later replaces it.
        if (AdManager.smallNativeAd != null) {
            NativeAdView nativeAdLayout = (NativeAdView) getLayoutInflater().inflate(R.layout.ads_google_native, null);
            populateNativeAdView(AdManager.smallNativeAd, nativeAdLayout);
            frame.removeAllViews();
            frame.addView(nativeAdLayout);
            spaceText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one native ad into the inflated layout. The four asset views are registered with the
     * NativeAdView first and then filled, and setNativeAd comes last, after every asset view is
     * set.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.appinstall_headline1));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.appinstall_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.appinstall_call_to_action));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing body or call to action is made INVISIBLE so its space stays reserved, while a
        // missing icon is made GONE and gives up its space.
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
