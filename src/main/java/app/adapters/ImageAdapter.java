/*
 * Shows the images of the folder named by the shared currentFolderId. The list is fetched afresh
 * from getImagesForFolder on every count and bind, so switching folders means changing that field
 * and notifying the adapter. A tap raises the image's own imageCount, appends that same object to
 * selectedImages, rebinds the row so the badge updates, and then calls the listener. The limit of
 * 30 counts the whole selection, across folders.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selnetro.photovideomakerwithsong.Activities.Image_Select_Activity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.Model.ImageData;
import com.selnetro.photovideomakerwithsong.R;

import app.callbacks.ClickCallback;

/**
 * The photos of app.currentFolderId. A tap adds the photo to app.selectedImages (a photo may be
 * picked more than once; its badge shows how often), at most 30 in all.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    public final Image_Select_Activity activity;
    public final MyApplication app = MyApplication.instance;
    /**
     * Must be set before the first tap; it is called only after the selection has changed.
     */
    public ClickCallback<Object> listener;

    public ImageAdapter(Image_Select_Activity activity) {
        this.activity = activity;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView count;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.ivThumb);
            count = view.findViewById(R.id.tvCount);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.items_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The position indexes the current folder's list as it is now, so currentFolderId must not
        // change without a notify.
        final ImageData data = app.getImagesForFolder(app.currentFolderId).get(position);
        Glide.with(activity).load(data.imagePath).into(holder.thumb);
        // The badge appears once the image has been picked at least once.
        holder.count.setVisibility(data.imageCount > 0 ? View.VISIBLE : View.GONE);
        holder.count.setText(String.valueOf(data.imageCount));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 30 already selected, a tap only shows a toast; nothing is counted or added.
                if (app.selectedImages.size() >= 30) {
                    Toast.makeText(activity, "Maximum 30 image select", Toast.LENGTH_SHORT).show();
                    return;
                }
                data.imageCount = data.imageCount + 1;
                // The same ImageData object is added on each pick, so picking a photo twice gives
                // two entries and an imageCount of 2.
                app.selectedImages.add(data);
                // The position is read at tap time, since the one passed to bind may have shifted
                // since then.
                notifyItemChanged(holder.getAdapterPosition());
                listener.onClick(v, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return app.getImagesForFolder(app.currentFolderId).size();
    }
}
