// Stand-in for Google Mobile Ads' mediation MediationAdapter: the type of a mediation adapter.
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
