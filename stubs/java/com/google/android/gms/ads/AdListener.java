// Stand-in for the ad SDK's AdListener (Google's ad SDK is not served here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}
}
