/*
 * Checks whether the external-storage write permission still has to be requested at runtime, using
 * the context given to the constructor.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

@SuppressLint("NewApi")

public class StoragePermission {
    /**
     * Holds both storage permissions; the check below reads only the write one.
     */
    public static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public Context context;
    public SharedPreferences preferences;
    public StoragePermission(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @SuppressLint("WrongConstant")
    public boolean needsStoragePermission() {
        // Below API 23 permissions are granted at install, so this is false there; from 23 on,
        // only the write permission is checked.
        return (Build.VERSION.SDK_INT >= 23)
                && (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
    }
}
