/*
 * Shows either an EmptyRecyclerView or its empty view, based on the adapter's item count, each
 * time the adapter signals a full data change.
 */
package app.view.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetro.photovideomakerwithsong.FolderGallery.view.EmptyRecyclerView;

/**
 * Observer to listen on data set events and update view display
 * accordingly.
 */
public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    public final EmptyRecyclerView recyclerView;

    public EmptyViewObserver(EmptyRecyclerView view) {
        recyclerView = view;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter =  recyclerView.getAdapter();

        // No change is made without both an adapter and an empty view. Only onChanged is
        // overridden, so item-range notifications leave visibility as it is.
        if(adapter != null && recyclerView.emptyView != null) {
            if(adapter.getItemCount() == 0) {
                recyclerView.emptyView.setVisibility(View.VISIBLE);
                // GONE removes the list from layout entirely, so the empty view can take its
                // space.
                recyclerView.setVisibility(View.GONE);
            } else{
                recyclerView.emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
