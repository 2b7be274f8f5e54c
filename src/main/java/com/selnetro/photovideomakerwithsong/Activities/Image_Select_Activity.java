/*
 * Shows an album list, a three-column photo grid and a list of selected photos, with counts taken
 * from the shared app.selectedImages. onCreate wires the three lists and passes their clicks,
 * along with those of the toolbar buttons, to listener objects built around this activity. The
 * sliding panel's callbacks switch the selected list between a horizontal strip and a four-column
 * grid. onPause and onResume use the static needsRefresh flag to redraw counts and adapters after
 * the screen has been away. The native ad code shares AdManager's static flags and cached ad with
 * other screens.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.FolderGallery.view.ExpandIconView;
import com.selnetro.photovideomakerwithsong.FolderGallery.view.VerticalSlidingPanel;
import com.selnetro.photovideomakerwithsong.R;
import com.yandex.metrica.YandexMetrica;

import app.adapters.AlbumAdapter;
import app.adapters.ImageAdapter;
import app.adapters.SelectedImageAdapter;
import app.listeners.ClearSelectionClick;
import app.listeners.ImageLimitClickListener;
import app.listeners.ImageSelectBackClick;
import app.listeners.AlbumClickCallback;
import app.listeners.ImageSelectNextClick;
import app.listeners.SelectedImageRemovedListener;
import app.util.AdManager;

public class Image_Select_Activity extends AppCompatActivity implements VerticalSlidingPanel.PanelSlideListener {
    /**
     * Static and shared by all instances. The constructor and onResume clear it and onPause sets
     * it, so onResume redraws only after the screen has been paused.
     */
    public static boolean needsRefresh;
    /**
     * Set from the "type" extra in onCreate; because it is static, it keeps the last value when a
     * launch carries no extras.
     */
    public static String contentType;
    public RecyclerView imageAlbumList;
    public RecyclerView selectedList;
    public SelectedImageAdapter selectedAdapter;
    public ImageView toolbarBack;
    public TextView nextText;
    public TextView countText;
    public FrameLayout adFrame;
    public TextView spaceText;
    public AlbumAdapter albumAdapter;
    public ImageAdapter imageAdapter;
    public MyApplication app;
    public ImageView clearButton;
    public ExpandIconView expandIcon;
    public VerticalSlidingPanel slidingPanel;
    public View homeScreenPanel;
    public RecyclerView albumRecycler;
    /**
     * True when the launching intent has the "extra_from_preview" key, whatever its value; it
     * changes what back does.
     */
    public boolean fromPreview = false;
    /**
     * Limits the native ad to a single retry with the backup unit per instance.
     */
    public boolean adRetried = false;
    public String tag = "Image_Select_Act";

    /**
     * Runs for every new instance, so a true value left by an earlier instance's onPause does not
     * trigger a redraw on this instance's first onResume.
     */
    public Image_Select_Activity() {
        needsRefresh = false;
    }

    @Override
    public void onBackPressed() {
        // Back removes one layer at a time. It goes from the photo grid to the album list, then
        // collapses an expanded panel, and only then closes the screen. When closing, a preview
        // launch returns RESULT_OK; any other launch empties the shared folder and selection
        // state, reloads the gallery and starts Main_Activity.
        if (this.imageAlbumList.getVisibility() == View.VISIBLE) {
            this.albumRecycler.setVisibility(View.VISIBLE);
            this.imageAlbumList.setVisibility(View.GONE);
        } else if (this.slidingPanel.panelState == VerticalSlidingPanel.PanelState.EXPANDED) {
            this.slidingPanel.collapse(0);
        } else if (this.fromPreview) {
            // Opened from preview, the screen returns to its caller without clearing the shared
            // selection.
            setResult(RESULT_OK);
            this.finish();
        } else {
            this.app.imagesByFolder.clear();
            this.app.imagesByFolder.clear();
            this.app.currentFolderId = null;
            this.app.selectedImages.clear();
            System.gc();
            this.app.loadGalleryImages();
            startActivity(new Intent(Image_Select_Activity.this, Main_Activity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            this.finish();
        }
        // Reported after whichever branch ran, including those that finish the screen, since
        // finish() does not return early.
        YandexMetrica.reportEvent("Imageselect_act_backpress");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_select);
        if (getIntent().getExtras() != null) {
            contentType = getIntent().getStringExtra("type");
        }
        this.app = MyApplication.instance;
        this.fromPreview = getIntent().hasExtra("extra_from_preview");
        this.countText = (TextView) findViewById(R.id.tvImageCount);
        this.expandIcon = (ExpandIconView) findViewById(R.id.settings_drag_arrow);
        this.albumRecycler = (RecyclerView) findViewById(R.id.rvAlbum);
        this.imageAlbumList = (RecyclerView) findViewById(R.id.rvImageAlbum);
        this.selectedList = (RecyclerView) findViewById(R.id.rvSelectedImagesList);
        this.slidingPanel = (VerticalSlidingPanel) findViewById(R.id.overview_panel);
        this.clearButton = (ImageView) findViewById(R.id.btnClear);
        this.slidingPanel.setEnableDragViewTouchEvents(true);
        // The panel is dragged only by its header view, and this activity receives its slide
        // callbacks.
        this.slidingPanel.setDragView(findViewById(R.id.settings_pane_header));
        this.slidingPanel.setPanelSlideListener(this);
        this.homeScreenPanel = findViewById(R.id.default_home_screen_panel);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolabr_title);
        this.toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        this.nextText = (TextView) findViewById(R.id.tv_next);
        this.toolbarBack.setOnClickListener(new ImageSelectBackClick(Image_Select_Activity.this));
        this.albumAdapter = new AlbumAdapter(this);
        this.imageAdapter = new ImageAdapter(this);
        this.selectedAdapter = new SelectedImageAdapter(this);
        this.albumRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.albumRecycler.setItemAnimator(new DefaultItemAnimator());
        this.albumRecycler.setAdapter(this.albumAdapter);
        // Three columns for a folder's photos, against four for the selected photos when the panel
        // is expanded.
        this.imageAlbumList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.imageAlbumList.setItemAnimator(new DefaultItemAnimator());
        this.imageAlbumList.setAdapter(this.imageAdapter);
        // The selected strip starts horizontal to match the collapsed panel.
        this.selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.selectedList.setItemAnimator(new DefaultItemAnimator());
        // false makes the list re-measure itself when its contents change.
        this.selectedList.setHasFixedSize(false);
        this.selectedList.setAdapter(this.selectedAdapter);
        // Shows only the number in parentheses, for example "(3)" for three selected photos.
        this.countText.setText("(" + String.valueOf(this.app.selectedImages.size()) + ")");
        this.nextText.setOnClickListener(new ImageSelectNextClick(Image_Select_Activity.this));
        this.clearButton.setOnClickListener(new ClearSelectionClick(Image_Select_Activity.this));
        // Each listener object receives this activity, so click handling lives outside the class
        // while acting on this screen.
        this.albumAdapter.listener = new AlbumClickCallback(Image_Select_Activity.this);
        this.imageAdapter.listener = new ImageLimitClickListener(Image_Select_Activity.this);
        this.selectedAdapter.listener = new SelectedImageRemovedListener(Image_Select_Activity.this);
        RelativeLayout addLay = (RelativeLayout) findViewById(R.id.add_lay);
        spaceText = (TextView) findViewById(R.id.txt_space);
        adFrame = (FrameLayout) findViewById(R.id.frame);
        // Clearing both shared flags lets this screen request its own ad even if a previous screen
        // loaded one.
        AdManager.smallNativeRequested = false;
        AdManager.smallNativeLoaded = false;
        if (AdManager.isNetworkAvailable(this)) {
            loadNativeAd(adFrame, AdManager.nativeBannerUnitIdPrimary);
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
        YandexMetrica.reportEvent("Imageselect_act_ondestroy");
    }

    @Override
    public void onPanelAnchored(View view) {
    }

    @Override
    public void onPanelCollapsed(View view) {
        if (this.homeScreenPanel != null) {
            this.homeScreenPanel.setVisibility(View.VISIBLE);
        }
        // A new horizontal manager replaces the grid. Auto-measure is turned off again because the
        // setting belongs to each manager instance.
        this.selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.selectedList.getLayoutManager().setAutoMeasureEnabled(false);
        // The flag is set before notifyDataSetChanged so that the rebind sees the new mode.
        this.selectedAdapter.expanded = false;
        this.selectedAdapter.notifyDataSetChanged();
        // 0f and 1f are the two ends of the arrow animation, used for collapsed and expanded.
        this.expandIcon.animateTo(0f);
    }

    @Override
    public void onPanelExpanded(View view) {
        if (this.homeScreenPanel != null) {
            this.homeScreenPanel.setVisibility(View.GONE);
        }
        // When expanded, the selected photos fill a four-column grid and the default home panel is
        // hidden.
        this.selectedList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        this.selectedList.getLayoutManager().setAutoMeasureEnabled(false);
        this.selectedAdapter.expanded = true;
        this.selectedAdapter.notifyDataSetChanged();
        this.expandIcon.animateTo(1f);
    }

    public void onPanelShown(View view) {
    }

    @Override
    public void onPause() {
        super.onPause();
        YandexMetrica.reportEvent("Imageselect_act_onpause");
        // Flags that the selection may have changed while this screen is away.
        needsRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        YandexMetrica.reportEvent("Imageselect_act_onResume");
        // Redraws only after a pause, so the first onResume after onCreate skips it. With five
        // selected photos the count reads "(5)" and the next label becomes the next string
        // followed by " (5)".
        if (needsRefresh) {
            needsRefresh = false;
            this.countText.setText("(" + String.valueOf(this.app.selectedImages.size()) + ")");
            this.nextText.setText(new StringBuilder()
                    .append(getResources().getString(R.string.next))
                    .append(" (").append(String.valueOf(this.app.selectedImages.size())).append(")"));
            this.imageAdapter.notifyDataSetChanged();
            this.selectedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the album's photos (their pick counts) and the selected photos.
     */
    public void refresh() {
        this.imageAdapter.notifyDataSetChanged();
        this.selectedAdapter.notifyDataSetChanged();
    }

    /**
     * Loads a native ad into the frame. A request starts only when neither static flag is set. Any
     * cached smallNativeAd is shown right away as well.
     */
    public final void loadNativeAd(final FrameLayout frame, String adId) {
        if (!AdManager.smallNativeLoaded && !AdManager.smallNativeRequested) {
            AdManager.smallNativeRequested = true;
            // The pending flag is cleared only when an ad arrives, so it stays true after a failed
            // request.
            AdManager.smallNativeRequestPending = true;
            AdLoader adLoader = new AdLoader.Builder(this, adId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // smallNativeLoaded stays true after a load and blocks new requests until a click,
                    // a failure or an onCreate clears it.
                    AdManager.smallNativeLoaded = true;
                    AdManager.smallNativeRequestPending = false;
                    NativeAdView nativeAdLayout = (NativeAdView) getLayoutInflater().inflate(R.layout.ads_google_native, null);
                    // The loaded ad is cached in AdManager, where another screen's loadNativeAd
                    // can show it at once.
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
                    // On a click the cached ad is dropped and both flags are cleared, so
                    // loadNativeAd sends a new primary-unit request unless
                    // smallNativeRequestPending says one is still outstanding. It loads into the
                    // adFrame field, not the frame argument.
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
                    // Retries once per screen instance with the fourth unit. smallNativeRequested must
                    // be cleared first or the guard blocks the retry.
                    if (!adRetried) {
                        AdManager.smallNativeRequested = false;
                        adRetried = true;
                        loadNativeAd(adFrame, AdManager.nativeBannerUnitIdBackup);
                    }
                    // Shown on every failure, even the first one while the backup request is
                    // loading. Once the retry also fails, smallNativeRequested stays true and no
                    // further request goes out until an onCreate clears the flags.
                    spaceText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            }).build();
            // The request carries AdManager.adContentRating to the AdMob adapter as
            // max_ad_content_rating.
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", AdManager.adContentRating);
            adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        }
        // Loading is asynchronous, so right after a new request this shows only an ad cached by an
        // earlier load; with none cached, the frame keeps its current content.
        if (AdManager.smallNativeAd != null) {
            NativeAdView nativeAdLayout = (NativeAdView) getLayoutInflater().inflate(R.layout.ads_google_native, null);
            populateNativeAdView(AdManager.smallNativeAd, nativeAdLayout);
            frame.removeAllViews();
            frame.addView(nativeAdLayout);
            spaceText.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the layout's icon, headline, body and call-to-action views with the NativeAdView
     * and fills each from the ad. setNativeAd is called last, once all asset views are in place.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.appinstall_headline1));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.appinstall_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.appinstall_call_to_action));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing body or call to action becomes INVISIBLE and keeps its space, while a missing
        // icon becomes GONE and frees it.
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
