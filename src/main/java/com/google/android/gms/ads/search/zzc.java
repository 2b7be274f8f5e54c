/*
 * Accumulates ad request settings: three setters pass network or custom-event extras to the
 * builder created in the constructor, while the query string is kept on this object itself.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import app.ads.internal.AdRequestBuilderImpl;

/**
 * Chained setters that all return this. They collect extras into the AdRequestBuilderImpl held in
 * builder.
 */
public final class zzc {
    public final AdRequestBuilderImpl builder;
    public String query;

    public zzc() {
        this.builder = new AdRequestBuilderImpl();
    }

    public final zzc zza(NetworkExtras networkExtras){
        this.builder.addNetworkExtras(networkExtras);
        return this;
    }

    public final zzc zzb(Class<? extends MediationAdapter> adapter, Bundle bundle){
        // Writes straight into the builder's networkExtras, keyed by the adapter's fully qualified
        // class name, so a second call for the same adapter replaces its bundle.
        this.builder.networkExtras.putBundle(adapter.getName(), bundle);
        return this;
    }


    public final zzc zzc(Class<? extends CustomEvent> cls, Bundle extras) {
        this.builder.addCustomEventExtrasBundle(cls, extras);
        return this;
    }

    public final zzc zzd(String query) {
        // Kept here rather than in the builder.
        this.query = query;
        return this;
    }
}
