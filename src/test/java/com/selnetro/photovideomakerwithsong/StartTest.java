/*
 * Runs the splash start against different ad-key server states. serve starts a local server with a
 * config file, serveNothing points the URL at a closed port, and goOffline removes the active
 * network. setUp resets the AdKeyManager statics a new process would have, and tearDown closes the
 * splash, lets lifecycle delays pass, stops the server and clears the static flags. Each test
 * waits on static fields the start sets, then most end with assertHomeStarted.
 */
package com.selnetro.photovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.selnetro.photovideomakerwithsong.ADs.SplashOpenAppAds;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adkey.AdKeyServer;
import app.ads.InterstitialAdManager;
import app.util.AdManager;
import remote.adkey.AdKeyManager;

/** The start, with the ad-key server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AdKeyServer server;
    /**
     * Every test must set this, because tearDown uses it without a null check.
     */
    private ActivityController<SplashActivity> splash;

    @Before
    public void setUp() throws Exception {
        TestHost.start(tmp.newFolder("media"));
        // Robolectric keeps static fields between tests; a new process starts its 15 s wait afresh.
        AdKeyManager.running = true;
        AdKeyManager.elapsedSeconds = 0;
    }

    @After
    public void tearDown() {
        // The user leaves the app; ProcessLifecycleOwner sends ON_STOP after its 700 ms delay.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (server != null) {
            server.stop();
        }
        System.clearProperty("adkey.base_url");
        // Robolectric keeps static fields between tests; a new process starts with these.
        SplashOpenAppAds.isPaused = false;
        AdManager.updateNow = "no";
    }

    private void serve(String config) throws Exception {
        // Port 0 picks a free port, and the returned base URL is what the app reads from the
        // adkey.base_url property.
        server = new AdKeyServer(Paths.get(config), AdKeyServer.DEFAULT_KEY);
        System.setProperty("adkey.base_url", server.start("127.0.0.1", 0));
    }

    /** The ad-key server can't be reached: its port is closed. */
    private static void serveNothing() throws Exception {
        // The socket holds a free port only until the try block closes it, so the URL names a port
        // nobody listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("adkey.base_url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    private static void goOffline() {
        // A null active network makes the app see no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling plus a 20 ms sleep, about 10 s of real time, lets the request
        // threads finish.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private void assertHomeStarted() {
        // Four seconds of looper time let the splash's delays pass before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Main_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void configAppliedThenHome() throws Exception {
        serve("stubs/adkey/sample-config.json");
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Both the loaded flag and the interstitial unit from the sample config must be set before
        // the other values are checked.
        await(() -> AdKeyManager.loaded && "sample-interstitial-unit".equals(AdManager.interstitialUnitIdPrimary));

        assertEquals("sample-banner-extra-unit", AdManager.instance.readString(splash.get(), "google_banner_extra"));
        assertEquals("sample-native-banner-extra-unit", AdManager.instance.readString(splash.get(), "google_native_banner_extra"));
        assertEquals(3, InterstitialAdManager.maxShowCount);
        assertEquals(4, InterstitialAdManager.frequencyLimit);
        assertEquals(10000, InterstitialAdManager.countdownMillis);
        assertEquals("G", AdManager.maxAdContentRating);
        // No ad fills: the splash goes on to the home screen.
        assertHomeStarted();
    }

    @Test
    public void updateNowShowsUpdateDialog() throws Exception {
        File config = tmp.newFile("update.json");
        // The config holds a data array whose first entry carries a config list of key and value
        // pairs.
        Files.write(config.toPath(), ("{\"data\":[{\"config\":["
                + "{\"key\":\"updatenow\",\"value\":\"yes\"},"
                + "{\"key\":\"playstore_link\",\"value\":\"market://details?id=update.test\"}]}]}").getBytes());
        serve(config.getPath());
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The dialog appears after the config loads off the main thread, so the test polls for it.
        await(() -> SplashActivity.updateDialog != null && SplashActivity.updateDialog.isShowing());

        SplashActivity.updateDialog.findViewById(R.id.btnUpdate).performClick();
        Intent store = shadowOf(splash.get()).getNextStartedActivity();
        // The Update button opens the configured store link with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=update.test", store.getDataString());
    }

    @Test
    public void offlineDialogRetryThenSkip() throws Exception {
        serveNothing();
        // Offline and with no server, the splash shows the offline dialog as soon as it is set up.
        goOffline();
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = splash.get();
        assertTrue(activity.offlineDialog.isShowing());

        // Retry while still offline shows a toast and keeps the dialog open.
        activity.offlineDialog.findViewById(R.id.buttonOk).performClick();
        assertEquals("Please Check Your Connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.offlineDialog.isShowing());

        // A new SplashOpenAppAds instance is the sign that the wait has ended and the start went
        // on.
        SplashOpenAppAds before = SplashOpenAppAds.instance;
        activity.offlineDialog.findViewById(R.id.iv_skip).performClick();
        assertFalse(activity.offlineDialog.isShowing());
        // The server can't be reached: the request fails, the wait ends and the start goes on.
        await(() -> SplashOpenAppAds.instance != before);
        assertHomeStarted();
    }

    @Test
    public void connectionLostWhilePausedShowsTheOfflineDialog() throws Exception {
        serveNothing();
        SplashOpenAppAds first = SplashOpenAppAds.instance;
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> SplashOpenAppAds.instance != first);
        // The connection drops while the screen is paused; resuming checks the network again and
        // shows the dialog.
        splash.pause();
        goOffline();
        splash.resume();
        SplashActivity activity = splash.get();
        assertTrue(activity.offlineDialog.isShowing());

        SplashOpenAppAds second = SplashOpenAppAds.instance;
        activity.offlineDialog.findViewById(R.id.iv_skip).performClick();
        await(() -> SplashOpenAppAds.instance != second);
        assertHomeStarted();
    }

    @Test
    public void nonIntegerCountEndsTheConfigAndTheStartGoesOnAfterTheWait() throws Exception {
        File config = tmp.newFile("count.json");
        // An empty value cannot be parsed as an integer, which ends the reading of the config at
        // this entry.
        Files.write(config.toPath(), ("{\"data\":[{\"config\":["
                + "{\"key\":\"ginter_gapbetweentwointer\",\"value\":\"\"}]}]}").getBytes());
        serve(config.getPath());
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> AdKeyManager.loaded);
        // frequencyLimit keeps 2, as no value from the file was applied.
        assertEquals(2, InterstitialAdManager.frequencyLimit);
        // Sixteen seconds pass the 15 s wait, after which the toast reports that no data arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("Not Get Data!", ShadowToast.getTextOfLatestToast());
        assertHomeStarted();
    }
}
