/*
 * Routes process lifecycle events to AppOpenAdsClass, so that only ON_START reaches it, as a call
 * to onStart.
 */
package com.selnetro.photovideomakerwithsong.ADs;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for AppOpenAdsClass.
 */
public class AppOpenAdsClass_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenAdsClass mReceiver;

    // Hold a reference to the receiver;
    public AppOpenAdsClass_LifecycleAdapter(AppOpenAdsClass receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no catch-all handler, so ON_ANY dispatches do nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present the call runs only if it approves the name with call type 1;
            // without a logger it always runs.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.mReceiver.onStart();
            }
            return;
        }
    }
}
