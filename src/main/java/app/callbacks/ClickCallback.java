/*
 * Lets each picker adapter report a tap with the view and an item of its own kind.
 */
package app.callbacks;

import android.view.View;

/**
 * Called by the picker's adapters after a tap on one of their items.
 */
public interface ClickCallback<T> {
    void onClick(View view, T item);
}
