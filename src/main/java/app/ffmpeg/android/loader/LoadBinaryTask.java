/*
 * An AsyncTask that streams the ffmpeg asset under assetsFolder into the app's files dir on a
 * background thread. It then reports the outcome to LoadResponseHandler on the main thread, where
 * success means both the copy and the executable bit worked.
 */
package app.ffmpeg.android.loader;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies assets/&lt;assetsFolder&gt;/ffmpeg into the app's files dir and makes it executable.
 */
public class LoadBinaryTask extends AsyncTask<Void, Void, Boolean> {

    public final Context context;
    public final String assetsFolder;
    public final LoadResponseHandler handler;
    public final File binary;

    public LoadBinaryTask(Context context, String assetsFolder, LoadResponseHandler handler) {
        this.context = context;
        this.assetsFolder = assetsFolder;
        this.handler = handler;
        // The target path is fixed, so every load overwrites the same file whatever folder it came
        // from.
        this.binary = new File(context.getFilesDir(), "ffmpeg");
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try (InputStream in = context.getAssets().open(assetsFolder + "/ffmpeg");
             OutputStream out = new FileOutputStream(binary)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies 8 KB at a time until read returns -1, and writes only the n bytes actually
            // read, since the last chunk is usually short.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            FfmpegLog.info("kkk--FFmpeg copy failed: " + e);
            // A failed open, read or write ends here as failure, after try-with-resources has
            // already closed both streams.
            return false;
        }
        // Success also needs setExecutable to return true; otherwise the handler hears onFailure
        // even though the bytes were copied.
        return binary.setExecutable(true);
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        // onPostExecute runs on the main thread, so both handler callbacks may touch UI.
        if (loaded) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
    }
}
