// Stand-in for Google Mobile Ads' AdMobAdapter: the adapter whose class names the network
// extras bundle of a request.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationAdapter;

/**
 * Empty body, unlike the SDK's class, which implements a working adapter.
 */
public class AdMobAdapter implements MediationAdapter {
}
