package app.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    /**
     * Applies badgeCount to the given component; failure is reported as BadgeException.
     */
    void applyBadgeCount(Context context, ComponentName componentName, int badgeCount) throws BadgeException;

    List<String> getPackageNames();
}
