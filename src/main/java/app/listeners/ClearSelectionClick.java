/*
 * Clears the whole image selection of Image_Select_Activity once the user confirms in a dialog.
 * With nothing selected it only shows a toast and builds no dialog. Yes removes every selected
 * image through app.removeImageAt, sets the count label to "(0)" and refreshes both adapters; No
 * only closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selnetro.photovideomakerwithsong.Activities.Image_Select_Activity;
import com.selnetro.photovideomakerwithsong.R;

public class ClearSelectionClick implements View.OnClickListener {
    public final Image_Select_Activity activity;

    public ClearSelectionClick(Image_Select_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.app.selectedImages.size() <= 0) {
            Toast.makeText(activity.app, "No Any image selected..", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setTitle("");
        builder.setMessage("Are You Sure wan't to All Images Unselected ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // size is read once, before any removal, and the loop walks the indexes from last
                // to first: with 3 images it calls removeImageAt(2), (1), (0) and stops when
                // --size gives -1. Going from the end keeps the indexes still to be visited valid
                // if each removal shortens the list.
                int size = activity.app.selectedImages.size();
                while (--size >= 0) {
                    activity.app.removeImageAt(size);
                }
                activity.countText.setText("(" + 0 + ")");
                activity.selectedAdapter.notifyDataSetChanged();
                activity.imageAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
