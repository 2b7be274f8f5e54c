/*
 * An ActionListener that holds the PreviewVideoActivity passed to its constructor; it declares no
 * methods of its own.
 */
package app.listeners;

import app.actions.ActionListener;
import com.selnetro.photovideomakerwithsong.Activities.PreviewVideoActivity;

public class PreviewListener implements ActionListener {

    public final PreviewVideoActivity activity;

    public PreviewListener(PreviewVideoActivity activity) {
        this.activity = activity;
    }
}
