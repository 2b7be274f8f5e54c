/*
 * Routes process lifecycle events to SplashOpenAppAds, so that only ON_START reaches it, as a call
 * to onMoveToForeground.
 */
package com.selnetro.photovideomakerwithsong.ADs;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for SplashOpenAppAds.
 */
public class SplashOpenAppAds_LifecycleAdapter implements GeneratedAdapter {

    public final SplashOpenAppAds mReceiver;

    // Hold a reference to the receiver;
    public SplashOpenAppAds_LifecycleAdapter(SplashOpenAppAds receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no catch-all handler, so ON_ANY dispatches are ignored.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // A present logger must approve the name with call type 1 before the call runs; with
            // no logger the call always runs.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                this.mReceiver.onMoveToForeground();
            }
            return;
        }
    }
}
