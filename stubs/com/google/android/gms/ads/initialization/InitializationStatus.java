// Stand-in for Google Mobile Ads (no network): the status carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
