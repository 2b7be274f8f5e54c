/*
 * Lists app.selectedImages in order, so a photo picked twice appears twice. The expanded flag
 * decides the view type for every item, and onCreateViewHolder widens type-1 cells to their
 * parent's width. Because holders are built per type, changing the flag needs a notify for the
 * cells to be rebuilt. A remove tap passes the holder's current position to app.removeImageAt and
 * then calls the listener with a null item.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selnetro.photovideomakerwithsong.Activities.Image_Select_Activity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.R;

import app.callbacks.ClickCallback;

/**
 * The selected photos (app.selectedImages) in the sliding panel: a strip while it is collapsed,
 * grid cells filling their column while expanded. Each has a remove button.
 */
public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.Holder> {
    public final Image_Select_Activity activity;
    public final MyApplication app = MyApplication.instance;
    public ClickCallback<Object> listener;
    /**
     * Read for each item in getItemViewType: false gives type 0, true gives type 1.
     */
    public boolean expanded = false;

    public SelectedImageAdapter(Image_Select_Activity activity) {
        this.activity = activity;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView remove;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.ivThumb);
            remove = view.findViewById(R.id.ivRemove);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return expanded ? 1 : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.items_selected_image, parent, false);
        if (viewType == 1) {
            // The inflated layout params are changed in place before the holder is built; type 0
            // keeps the width from the layout.
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Glide.with(activity).load(app.selectedImages.get(position).imagePath).into(holder.thumb);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so shifts from earlier removals are taken into
                // account.
                app.removeImageAt(holder.getAdapterPosition());
                // The listener gets no item; it sees the change only through the shared list.
                listener.onClick(v, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return app.selectedImages.size();
    }
}
