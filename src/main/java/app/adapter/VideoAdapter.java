/*
 * Binds a list of VideoData to rows showing a thumbnail, title and duration, and wires each row's
 * play, share and delete controls to listeners that carry the row's position. Play hands an Intent
 * for VideoPlayActivity to InterstitialAdManager.showInterstitial after setting static flags. On
 * Android 11 and above, deletion goes through requestDelete, which opens the system consent dialog
 * under deleteRequestCode so the hosting activity's result callback can tell that result apart;
 * pendingDeleteUris holds the URIs of the current request.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Activities.VideoPlayActivity;
import com.selnetro.photovideomakerwithsong.Model.VideoData;
import com.selnetro.photovideomakerwithsong.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.InterstitialAdManager;
import app.util.AdManager;
import app.common.io.utils.FileUtils;

public class VideoAdapter extends RecyclerView.Adapter {
    /**
     * Static, so it outlives any one adapter; it is set to the view of the most recently tapped
     * play row.
     */
    public static View lastClickedView;
    public static boolean playLaunchPending = false;
    public List<Uri> pendingDeleteUris = new ArrayList<>();
    /**
     * Request code sent with the delete consent intent; the activity's onActivityResult receives
     * this same value back.
     */
    public static int deleteRequestCode = 123;
    public Activity activity;
    public Context context;
    /**
     * MediaStore video collection, used both to query rows by path and as the base for item URIs
     * when deleting.
     */
    public Uri videoUri;
    public ArrayList<VideoData> videos;

    public VideoAdapter(Context context, Activity activity, ArrayList<VideoData> videos) {
        this.videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        this.videos = videos;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;

        viewHolder.durationText.setText(FileUtils.formatDuration(this.videos.get(position).videoDuration));
        // Glide loads a frame from the video file at this path and manages loading into the
        // ImageView as rows are recycled.
        Glide.with(this.context).load(this.videos.get(position).videoFullPath).into(viewHolder.thumbnail);
        viewHolder.titleText.setText(this.videos.get(position).videoName);


        // New listeners on every bind capture the current position, so rebinding after a removal
        // refreshes them.
        viewHolder.clickerLayout.setOnClickListener(new PlayClickListener(position));


        viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, position));
        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_published_video1, parent, false));
    }

    /**
     * Does nothing below API 30; on those versions DeleteClickListener deletes the file directly
     * instead.
     */
    public void requestDelete(Activity activity, List<Uri> deleteUris) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent deleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), deleteUris);
            try {
                // The system shows its own confirmation; the outcome comes to the activity's
                // onActivityResult with deleteRequestCode, not back to this method.
                activity.startIntentSenderForResult(deleteRequest.getIntentSender(), deleteRequestCode, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // If the intent cannot be sent, the failure is only logged and pendingDeleteUris
                // keeps its URIs.
                e.printStackTrace();
            }
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout clickerLayout;
        public TextView durationText;
        public ImageView thumbnail;
        public TextView titleText;
        public ImageView shareButton, deleteButton;

        public VideoViewHolder(View v) {
            super(v);
            this.clickerLayout = v.findViewById(R.id.list_item_video_clicker1);
            this.thumbnail = v.findViewById(R.id.list_item_video_thumb);
            this.durationText = v.findViewById(R.id.list_item_video_duration);
            this.titleText = v.findViewById(R.id.list_item_video_title);
            this.shareButton = v.findViewById(R.id.iv_share);
            this.deleteButton = v.findViewById(R.id.iv_del);
        }
    }

    public class PlayClickListener implements View.OnClickListener {
        public final int position;

        public PlayClickListener(int position) {
            this.position = position;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onClick(final View view) {

            // Block repeated taps for a second
            view.setClickable(false);
            // The re-enable is posted to the same view, so it runs on the UI thread 1000 ms after
            // the tap.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setClickable(true);
                }
            }, 1000);
            // These static flags are set before the launch is handed to the ad manager.
            VideoAdapter.lastClickedView = view;
            VideoAdapter.playLaunchPending = true;
            Main_Activity.openedFromStudio = true;

            final Intent playIntent = new Intent(context, VideoPlayActivity.class);
            // NEW_TASK lets the start work from any context; CLEAR_TOP brings an existing
            // VideoPlayActivity forward and finishes the activities above it.
            playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            playIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The video path travels under EXTRA_TEXT, so the player has to read it from that key.
            playIntent.putExtra(Intent.EXTRA_TEXT, videos.get(position).videoFullPath);
            ((Activity)context).overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
            );


            // The play intent is handed over rather than started here; its launch is left to
            // showInterstitial.
            InterstitialAdManager.showInterstitial(
                    activity,
                    AdManager.interstitialUnitIdPrimary,
                    "VideoPlayActivity",
                    playIntent,
                    0,
                    false


            );


            FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(videos.get(position).videoFullPath));

        }
    }
}
