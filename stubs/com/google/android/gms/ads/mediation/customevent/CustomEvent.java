// Stand-in for Google Mobile Ads' mediation CustomEvent: the type of a custom event.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
