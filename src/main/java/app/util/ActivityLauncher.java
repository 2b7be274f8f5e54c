/*
 * Starts an activity from a view with a launch animation when one can be built. The animation is a
 * clip-reveal obtained reflectively from ActivityOptions, and on API 22 a custom enter animation
 * replaces it. startActivitySafely wraps startActivity and turns a missing target activity into a
 * toast and a false result.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.selnetro.photovideomakerwithsong.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityLauncher {
    // Looked up reflectively; stays null when the method is not available
    public static Method clipRevealMethod;

    static {
        try {
            // Any failure of this lookup, such as NoSuchMethodException, is swallowed here.
            clipRevealMethod = ActivityOptions.class.getDeclaredMethod(
                    "makeClipRevealAnimation", View.class, int.class, int.class, int.class,
                    int.class);
        } catch (Exception ignored) {
            // no-op
        }
    }

    @SuppressLint("WrongConstant")
    @TargetApi(23)
    public static boolean startActivity(View launchedFrom, Intent intent) {
        // The flag lets the launch work when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = launchedFrom.getContext();
        ActivityOptions activityOptions = null;

        try {

            if (clipRevealMethod != null) {
                try {
                    // The method is static, so the receiver is null; the reveal starts at the
                    // view's top-left corner and spans its measured size.
                    activityOptions = (ActivityOptions) clipRevealMethod.invoke(
                            null,
                            launchedFrom,
                            0,
                            0,
                            launchedFrom.getMeasuredWidth(),
                            launchedFrom.getMeasuredHeight());
                } catch (IllegalAccessException e) {
                    // Clearing the shared field makes later calls skip the reflective call;
                    // options stay null, so this launch uses the default transition.
                    clipRevealMethod = null;
                } catch (InvocationTargetException e) {
                    clipRevealMethod = null;
                }
            }

            boolean isLollipopMr1 = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;

            if (isLollipopMr1) {
                // On API 22 this overrides any clip-reveal options built above.
                activityOptions = ActivityOptions.makeCustomAnimation(context,
                        R.anim.task_open_enter, R.anim.no_anim);
            }

        } catch (SecurityException securityException) {
            // A SecurityException while building options ends the call without launching.
            return false;
        }

        context.startActivity(intent, activityOptions == null ? null : activityOptions.toBundle());

        return true;
    }

    @SuppressLint("WrongConstant")
    public static boolean startActivitySafely(View sender, Intent intent) {
        try {
            return startActivity(sender, intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(sender.getContext(), R.string.applicatoin_not_found,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
