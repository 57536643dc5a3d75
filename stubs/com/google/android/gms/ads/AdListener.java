package com.google.android.gms.ads;

/** Stand-in for the ad service's listener; the stand-in ad never calls it. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
