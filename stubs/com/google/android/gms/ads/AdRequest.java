// Stand-in for Google Mobile Ads' AdRequest: carries the network extras of one ad request.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;

import app.ads.internal.AdRequestBuilderImpl;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * A public field here; the SDK's AdRequest returns these through
     * getNetworkExtrasBundle(adapterClass) instead.
     */
    public final Bundle networkExtras;

    AdRequest(Builder builder) {
        this.networkExtras = builder.impl.networkExtras;
    }

    public static class Builder {
        final AdRequestBuilderImpl impl = new AdRequestBuilderImpl();

        public Builder addNetworkExtrasBundle(Class<? extends MediationAdapter> adapter, Bundle extras) {
            impl.networkExtras.putBundle(adapter.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
