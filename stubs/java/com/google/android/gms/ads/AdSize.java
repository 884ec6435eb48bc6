// Stand-in for the ad SDK's AdSize (Google's ad SDK is not served here): a banner's height in dp.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    /**
     * Fixed at 50 dp here, unlike the SDK, where a smart banner's height depends on the screen
     * height.
     */
    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
