/*
 * Starts the app as on a device and shows its home screen. An ad-key server runs on a free local
 * port named by the adkey.base_url property, and TestHost gets a temporary media folder with
 * storage granted. The splash screen then runs until it starts another activity, that activity is
 * built from the recorded intent, and its visible texts are printed and a PNG of it is saved.
 */
package com.selnetro.photovideomakerwithsong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetro.photovideomakerwithsong.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import adkey.AdKeyServer;

/**
 * The start example (README): does the host's part, launches the app at its splash screen and
 * runs it until the home screen is up, then prints that screen and saves target/home.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AdKeyServer server = new AdKeyServer(Paths.get("stubs/adkey/sample-config.json"), AdKeyServer.DEFAULT_KEY);
        // Port 0 lets the system pick a free port; start returns the base URL that the property
        // points the app at.
        System.setProperty("adkey.base_url", server.start("127.0.0.1", 0));
        TestHost.start(Files.createTempDirectory("media").toFile());
        TestHost.storage(true);

        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Up to 300 rounds of 100 ms looper time plus 20 ms real sleep: about 30 s of app time,
        // while background requests get real time to finish.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // The server stops before the check, so it stops whether or not the home screen came up.
        server.stop();
        if (next == null) {
            throw new AssertionError("the home screen did not start");
        }
        // The screen is built from the class named in the intent, not a fixed class, so whatever
        // the splash starts is what gets shown.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + home.getClass().getName());
        View root = home.getWindow().getDecorView();
        printTexts(root);
        // createBitmap throws for a zero width or height, so a view not yet laid out still gets a
        // 1x1 bitmap.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // A relative path resolves against the working directory; the target folder must already
        // exist or FileOutputStream throws.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Skips invisible views together with their children. A TextView with text prints its text;
     * any other clickable view with a content description prints that, so icon buttons also show.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.isClickable() && view.getContentDescription() != null) {
            System.out.println("  " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
