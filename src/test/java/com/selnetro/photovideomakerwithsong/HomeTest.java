/*
 * Robolectric tests of the home screen. They cover its buttons with storage granted, the
 * permission request and both denial dialogs when it is not, the exit sheet on back, and the
 * settings screen's save location. home prepares external storage, the app root and the permission
 * state, then builds the activity and idles. Every check idles the main looper for two seconds
 * after an action, because the app does its work in delayed tasks before the next screen starts.
 */
package com.selnetro.photovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnetro.photovideomakerwithsong.Activities.Image_Select_Activity;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Activities.SettingActivity;
import com.selnetro.photovideomakerwithsong.Activities.VideoListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Order matters: storage and permission state are set before the activity is built, since
     * setup runs create, start and resume.
     */
    private Main_Activity home(boolean granted) {
        TestHost.externalStorage();
        TestHost.start(Main_Activity.videoDir);
        TestHost.storage(granted);
        ActivityController<Main_Activity> controller = Robolectric.buildActivity(Main_Activity.class).setup();
        idle();
        return controller.get();
    }

    /** Runs what the app left queued (such as AdManager's one-second tap debounce reset). */
    @After
    public void finishQueuedWork() {
        idle();
    }

    private static void idle() {
        // Advances the looper clock by 2 s and runs the tasks due within it, such as the
        // one-second debounce reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The class of the next screen started after a click, once the no-fill interstitial is done. */
    private static String clickAndNext(Main_Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // click started, and null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreensWithStorageGranted() {
        Main_Activity activity = home(true);
        assertEquals(Image_Select_Activity.class.getName(), clickAndNext(activity, R.id.vedio_maker_btn));
        assertEquals(VideoListActivity.class.getName(), clickAndNext(activity, R.id.my_studio));
        assertEquals(SettingActivity.class.getName(), clickAndNext(activity, R.id.iv_setting));
        // The videos folder exists after startup with permission granted.
        assertTrue(Main_Activity.videoDir.isDirectory());
    }

    @Test
    public void withoutStorageButtonsAskAndDenialShowsTheDialogs() {
        Main_Activity activity = home(false);
        activity.findViewById(R.id.my_studio).performClick();
        idle();
        // The click asks for storage permission with request code 1 instead of opening a screen.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Robolectric records the request as a started activity with this action; once that is
        // consumed, nothing else was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // -1 is PackageManager.PERMISSION_DENIED.
        int[] denied = {-1, -1};

        // Denied for good: the settings dialog sends the user to this app's settings screen.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, denied);
        // Without the rationale flag, denial is handled as permanent and the settings dialog
        // appears.
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, forResult.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, forResult.intent.getAction());
        // The package: URI targets this app's details page.
        assertEquals("package:" + activity.getPackageName(), forResult.intent.getDataString());

        // Denied once: the rationale dialog's OK leaves the app.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // The same denial, now with a rationale, must produce a different dialog.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, denied);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale != settings && rationale.isShowing());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsExitDialogAndExitFinishes() {
        Main_Activity activity = home(true);
        activity.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BottomSheetDialog && dialog.isShowing());
        // Cancel closes the sheet and keeps the activity open.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(!dialog.isShowing() && !activity.isFinishing());

        activity.onBackPressed();
        idle();
        // The second back press shows the dialog kept in exitDialog.
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsShowSaveLocation() {
        // The settings screen is built directly, after the same storage and root setup but with no
        // permission state.
        TestHost.externalStorage();
        TestHost.start(Main_Activity.videoDir);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView location = activity.findViewById(R.id.tv_loca);
        assertEquals(Main_Activity.videoDir.getAbsolutePath(), location.getText().toString());
    }
}
