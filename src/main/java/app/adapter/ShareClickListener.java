/*
 * Shares the video at a fixed list position through the system chooser, sending a FileProvider
 * content URI rather than a raw file path, with the app name as subject and a store link as text.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.selnetro.photovideomakerwithsong.R;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public ShareClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The authority is the package name plus ".provider", so it must match a declared provider
        // whose paths cover this file; otherwise getUriForFile throws IllegalArgumentException.
        Uri videoUri = FileProvider.getUriForFile(
                this.adapter.context,
                this.adapter.context.getPackageName() + ".provider",
                new File(this.adapter.videos.get(this.position).videoFullPath)
        );

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                this.adapter.context.getResources().getString(R.string.app_name));
        // The message text carries a store link built from this app's own package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "make best video using different theme try it Now: https://play.google.com/store/apps/details?id="
                        + this.adapter.context.getPackageName());

        this.adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }
}
