/*
 * Handles a tap on a video row's delete button by asking for confirmation in a dialog, then
 * deleting the video at this listener's fixed position. On Android 11 (API 30) and above it finds
 * the file's MediaStore row by path and passes that item's content URI to
 * VideoAdapter.requestDelete, which asks the system for the user's consent; the list is not
 * changed here, and the row's index is recorded in AdManager.pendingDeletePosition. On older
 * versions the row is removed from the adapter's list and its file is deleted at once.
 */
package app.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selnetro.photovideomakerwithsong.R;

import java.io.File;
import java.util.ArrayList;

import app.util.AdManager;
import app.common.io.utils.FileUtils;

public class DeleteClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    /**
     * Index into adapter.videos fixed when the row was bound; both delete paths use it as it
     * stands.
     */
    public final int position;

    public DeleteClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A fresh list on each tap, so URIs from an earlier cancelled or refused request are not
        // sent again with this one.
        adapter.pendingDeleteUris = new ArrayList<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(
                this.adapter.context,
                R.style.AlertDialogTheme
        );

        builder.setTitle("Delete Video !");
        builder.setMessage("Are you sure to delete this Video ?");



        DialogInterface.OnClickListener deleteClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // MediaStore.createDeleteRequest, which requestDelete uses, exists only from API
                // 30 (R), so this branch must go through content URIs instead of the file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    String videoPath = adapter.videos
                            .get(DeleteClickListener.this.position)
                            .videoFullPath;

                    String[] projection = new String[]{MediaStore.MediaColumns._ID};
                    // Matches the MediaStore row whose DATA column equals the stored absolute path
                    // of the video.
                    String selection = MediaStore.MediaColumns.DATA + "= ?";
                    String[] selectionArgs = new String[]{videoPath};
                    Cursor cursor = null;
                    // Set before the query, so it holds this row's index even if the lookup then
                    // finds no row.
                    AdManager.pendingDeletePosition =
                            DeleteClickListener.this.position;

                    try {
                        cursor = adapter.context.getContentResolver().query(
                                adapter.videoUri,
                                projection,
                                selection,
                                selectionArgs,
                                null
                        );
                        int columnIndex =
                                cursor.getColumnIndex(MediaStore.MediaColumns._ID);

                        // If no row has that path, nothing is requested and the dialog just
                        // closes.
                        if (cursor.moveToFirst()) {
                            String id = String.valueOf(cursor.getInt(columnIndex));
                            Uri deleteUri =
                                    Uri.withAppendedPath(adapter.videoUri, id);
                            adapter.pendingDeleteUris.add(deleteUri);

                            adapter.requestDelete(
                                    (Activity) adapter.context,
                                    adapter.pendingDeleteUris
                            );
                        }
                    } catch (Exception e) {
                        // Any failure in the lookup or the request is only logged; the list and
                        // the file stay as they were.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                } else {
                    // remove returns the removed VideoData, so the entry leaves the list and its
                    // file is deleted in one step.
                    FileUtils.deleteFile(
                            new File(
                                    adapter.videos.remove(
                                            DeleteClickListener.this.position
                                    ).videoFullPath
                            )
                    );
                    // Rebinding every row gives the later rows new listeners that carry their
                    // shifted positions.
                    adapter.notifyDataSetChanged();
                    Toast.makeText(
                            adapter.context,
                            "Delete Successfully",
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        };


        builder.setPositiveButton("Delete", deleteClick);
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton("Cancel", null);


        builder.create().show();
    }
}
