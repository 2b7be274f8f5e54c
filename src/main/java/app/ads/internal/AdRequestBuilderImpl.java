/*
 * Holds the extras for one ad request in separate containers. addNetworkExtras keys an object by
 * its runtime class, so a second object of the same class replaces the first.
 * addCustomEventExtrasBundle keys a bundle by the event class's name, again replacing any earlier
 * bundle under that name.
 */
package app.ads.internal;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.HashMap;

/**
 * Collects the extras of an ad request: network extras bundles keyed by adapter class name,
 * NetworkExtras objects keyed by their class, and custom event bundles keyed by event class name.
 */
public final class AdRequestBuilderImpl {
    public final Bundle networkExtras = new Bundle();
    public final Bundle customEventExtras = new Bundle();
    public final HashMap<Class<? extends NetworkExtras>, NetworkExtras> extras = new HashMap<>();

    public void addNetworkExtras(NetworkExtras networkExtras) {
        extras.put(networkExtras.getClass(), networkExtras);
    }

    public void addCustomEventExtrasBundle(Class<? extends CustomEvent> customEventClass, Bundle bundle) {
        customEventExtras.putBundle(customEventClass.getName(), bundle);
    }
}
