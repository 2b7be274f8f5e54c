/*
 * Stands in for the device's MediaStore (the system media provider, authority "media"), which
 * Robolectric does not have. It indexes the photos, music and videos found under one folder
 * (default: external storage) into an in-memory SQLite table on each query, so the app's own
 * projections, selections and sort orders run as written. Durations are read with ffprobe.
 * It also answers MediaStore.createDeleteRequest: the returned PendingIntent carries the URIs,
 * and the host, playing the user who confirms, deletes them through delete().
 */
package mediastore;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> AUDIO = Arrays.asList("mp3", "aac", "m4a", "wav", "flac", "ogg", "wma");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov");
    private static final Map<String, Long> durations = new HashMap<>();
    private static final Map<String, Long> ids = new HashMap<>();
    private static File root;

    /** The folder whose media this MediaStore holds; null means external storage. */
    public static void setRoot(File folder) {
        root = folder;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        // Only the kind segment is checked: the volume segment is ignored, so any volume name
        // lists the same folder, and only the images, audio and video media tables exist, unlike
        // the device's MediaStore.
        if (segments.size() < 3 || !segments.get(2).equals("media")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String kind = segments.get(1);
        List<String> extensions = kind.equals("images") ? IMAGES : kind.equals("audio") ? AUDIO : kind.equals("video") ? VIDEO : null;
        if (extensions == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (segments.size() > 3) {
            selection = selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
            List<String> args = new ArrayList<>(selectionArgs == null ? new ArrayList<String>() : Arrays.asList(selectionArgs));
            args.add(segments.get(3));
            selectionArgs = args.toArray(new String[0]);
        }
        // The table is rebuilt from the folder on every query, so file changes show at once with
        // no media scan, and each _id is the order in which this process first saw the path.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, _size INTEGER,"
                    + " date_modified INTEGER, datetaken INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                    + " duration INTEGER, is_music INTEGER, album_id INTEGER)");
            List<File> files = new ArrayList<>();
            scan(root != null ? root : Environment.getExternalStorageDirectory(), extensions, files);
            for (File file : files) {
                db.insert("media", null, row(file, kind));
            }
            Cursor cursor = db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
            MatrixCursor result = new MatrixCursor(cursor.getColumnNames());
            while (cursor.moveToNext()) {
                Object[] values = new Object[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    int type = cursor.getType(i);
                    values[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(i)
                            : type == Cursor.FIELD_TYPE_NULL ? null : cursor.getString(i);
                }
                result.addRow(values);
            }
            cursor.close();
            return result;
        } finally {
            db.close();
        }
    }

    /** Deletes the files of the rows that match, as the device's MediaStore does. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        Cursor cursor = query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        while (cursor.moveToNext()) {
            // Only files are removed; no stored rows exist to drop, since every query rescans the
            // folder.
            if (new File(cursor.getString(0)).delete()) {
                count++;
            }
        }
        cursor.close();
        return count;
    }

    /** MediaStore.createDeleteRequest: a PendingIntent for the confirmation, holding the URIs. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!method.equals("create_delete_request")) {
            return super.call(method, arg, extras);
        }
        ClipData uris = extras.getParcelable("clip_data");
        Intent confirm = new Intent(method).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        confirm.setClipData(uris);
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, confirm,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, whereas the device's MediaStore reports a MIME type for its URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The device's MediaStore accepts inserts and updates; this one throws for both.
        throw new UnsupportedOperationException("insert is not used by the app");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update is not used by the app");
    }

    /** The playing time in ms that ffprobe reads from the file, 0 when it reads none. */
    public static synchronized long durationMs(File file) {
        String key = file.getAbsolutePath() + ":" + file.lastModified() + ":" + file.length();
        Long known = durations.get(key);
        if (known == null) {
            known = 0L;
            try {
                Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                        "-of", "default=nw=1:nk=1", file.getAbsolutePath()).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = reader.readLine();
                // A file ffprobe cannot read gets duration 0, cached until its path, modification
                // time or size changes.
                if (process.waitFor() == 0 && line != null && !line.equals("N/A")) {
                    known = Math.round(Double.parseDouble(line.trim()) * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            durations.put(key, known);
        }
        return known;
    }

    /** Media files under the folder, skipping hidden ones and folders that hold a .nomedia file. */
    private static void scan(File folder, List<String> extensions, List<File> out) {
        File[] children = folder.listFiles();
        if (children == null || new File(folder, ".nomedia").exists()) {
            return;
        }
        for (File child : children) {
            String name = child.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                scan(child, extensions, out);
            } else if (extensions.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))) {
                out.add(child);
            }
        }
    }

    private static synchronized ContentValues row(File file, String kind) {
        String path = file.getAbsolutePath();
        if (!ids.containsKey(path)) {
            ids.put(path, (long) ids.size() + 1);
        }
        String name = file.getName();
        File parent = file.getParentFile();
        long bucketId = parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode();
        ContentValues values = new ContentValues();
        values.put("_id", ids.get(path));
        values.put("_data", path);
        values.put("_display_name", name);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("_size", file.length());
        values.put("date_modified", file.lastModified() / 1000);
        values.put("datetaken", file.lastModified());
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", parent.getName());
        if (!kind.equals("images")) {
            values.put("duration", durationMs(file));
        }
        if (kind.equals("audio")) {
            values.put("is_music", 1);
            values.put("album_id", bucketId);
        }
        return values;
    }
}
