/*
 * Binds one row per entry of the shared application's folderIds list and looks up that folder's
 * images through getImagesForFolder to fill the label and thumbnail. A tap writes the folder id
 * into the shared currentFolderId before calling the listener, so the listener already sees the
 * new folder. The listener field must be set before any row is tapped.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selnetro.photovideomakerwithsong.Activities.Image_Select_Activity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.Model.ImageData;
import com.selnetro.photovideomakerwithsong.R;

import java.util.ArrayList;

import app.callbacks.ClickCallback;

/**
 * The gallery's albums (app.folderIds), each shown with its newest photo and its name. A tap
 * makes that album app.currentFolderId.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    public final Image_Select_Activity activity;
    public final MyApplication app = MyApplication.instance;
    /**
     * Set by the owner after construction; onClick calls it without a null check, so it must be
     * assigned before the first tap.
     */
    public ClickCallback<Object> listener;

    public AlbumAdapter(Image_Select_Activity activity) {
        this.activity = activity;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.ivAlbumThumb);
            name = view.findViewById(R.id.tvAlbumName);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.items_album, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String folderId = app.folderIds.get(position);
        ArrayList<ImageData> images = app.getImagesForFolder(folderId);
        // With no images, the text and thumbnail are left as they were; only the click listener is
        // bound.
        if (!images.isEmpty()) {
            // The label is the first image's folder name plus the count; for example, 12 images in
            // "Camera" give "Camera (12)".
            holder.name.setText(images.get(0).folderName + " (" + images.size() + ")");
            Glide.with(activity).load(images.get(0).imagePath).into(holder.thumb);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the callback, so whatever the listener refreshes reads the new
                // folder.
                app.currentFolderId = folderId;
                listener.onClick(v, folderId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null folder list counts as no albums.
        return app.folderIds == null ? 0 : app.folderIds.size();
    }
}
