package app.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    /**
     * Applies badge count i to the given component; failure is reported as BadgeException.
     */
    void applyBadgeCount(Context context, ComponentName componentName, int i) throws BadgeException;

    List<String> getPackageNames();
}
