// Stand-in for the ad SDK's AdRequest (Google's ad SDK is not served here).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
