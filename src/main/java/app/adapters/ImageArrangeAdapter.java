/*
 * Shows app.selectedImages in list order, one thumbnail per entry, and reads the shared list on
 * every count and bind. The adapter keeps no copy of its own, so any reorder made to that list
 * must be followed by a notify before the next bind.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selnetro.photovideomakerwithsong.Activities.Image_Arange_Activity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.R;

/**
 * The selected photos in their order, for the arrange screen's drag reorder.
 */
public class ImageArrangeAdapter extends RecyclerView.Adapter<ImageArrangeAdapter.Holder> {
    public final Context context;
    public final Image_Arange_Activity activity;
    public final MyApplication app = MyApplication.instance;

    public ImageArrangeAdapter(Context context, Image_Arange_Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.ivThumb);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.items_arrange_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // A position past the end of the list throws, so the shared list and the notify calls must
        // stay in step.
        Glide.with(context).load(app.selectedImages.get(position).imagePath).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return app.selectedImages.size();
    }
}
