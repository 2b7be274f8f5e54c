/*
 * Static helpers with no shared state: a duration formatter, a recursive delete and a single-file
 * delete.
 */
package app.common.io.utils;

import java.io.File;
import java.util.Locale;

/**
 * File helpers shared by the song cutter, the saved-video list and the home screen.
 */
public class FileUtils {

    /**
     * Formats a duration in milliseconds as mm:ss, or h:mm:ss from one hour up.
     */
    public static String formatDuration(long millis) {
        // Fractions of a second are dropped; for example, 3725000 ms is 3725 s, or 1 h 2 min 5 s,
        // giving "1:02:05", while 65000 ms gives "01:05".
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Deletes a file, or a folder with everything in it. Returns whether the entry was removed.
     */
    public static boolean deleteFile(File file) {
        // listFiles returns null for a plain file, which ends the recursion; children go first
        // because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child's result is ignored; if a child stays, the folder's own delete fails and
                // returns false.
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Deletes one file; returns whether it was removed.
     */
    public static boolean delete(File file) {
        return file.delete();
    }
}
