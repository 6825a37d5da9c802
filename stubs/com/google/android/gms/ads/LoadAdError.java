// Stand-in for Google Mobile Ads (no network): the stand-in never fails, so no error is made.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
