/*
 * Keeps one EmptyViewObserver registered on whichever adapter is current. It rechecks emptiness
 * whenever the adapter or the empty view is replaced.
 */
package com.selnetro.photovideomakerwithsong.FolderGallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.view.listeners.EmptyViewObserver;

/**
 * RecyclerView that shows its empty view instead of itself while its adapter holds no items.
 */
public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    public final EmptyViewObserver observer = new EmptyViewObserver(this);

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregisters from the previous adapter first, so its later changes stop toggling this
        // view and the observer is never registered twice.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Checks right away, because registering alone does not report the new adapter's current
        // item count.
        observer.onChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Rechecks so an empty view set after the adapter takes effect at once.
        observer.onChanged();
    }
}
