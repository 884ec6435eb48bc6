/*
 * Holds app-wide static state and the ad helpers that read it. SplashActivity fills in the screen
 * size, font and version code. It then loads the banner and full-screen ad unit id arrays, either
 * from a server reply or from SharedPreferences, and persists fresh ones with saveAdsId.
 * Activities later call ShowAds and ShowFullScreenAds with an index into those arrays, so the ids
 * must be in place first. A missing index or a null array throws inside the helpers and is caught
 * there, so no ad is shown.
 */
package com.lannera.deightwo;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;

public class CommonUtilities {
    private static InterstitialAd interstitial;
    private static String AUTHENTICATION_PREF = "AuthPref";
    /**
     * Set from the display metrics by SplashActivity; both stay 0 until then, so view sizes
     * derived from them would be 0.
     */
    public static int screenWidth = 0, screenHeight = 0;
    public static String version_code;
    public static Typeface font;
    /**
     * One counter shared by every caller of ShowFullScreenAds in every activity, not one per
     * screen.
     */
    private static int ad_counter = 0;
    /**
     * Slot i holds the ad unit id for index i; getSavedIDs may replace either array with null when
     * nothing was saved.
     */
    static JSONArray bannerIds = new JSONArray(), fullScreenIds = new JSONArray();

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Adds a new smart banner to the given layout using bannerIds[index]. The layout is shown when
     * an ad loads and hidden when it closes or fails; an empty id adds the view but skips the
     * request.
     */
    public static void ShowAds(final LinearLayout adViewLayout, final Context mContext,int index) {
        try {

            AdRequest adRequest = new AdRequest.Builder().build();

            AdListener listener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewLayout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    adViewLayout.setVisibility(View.GONE);
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adViewLayout.setVisibility(View.GONE);
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdOpened() {

                    super.onAdOpened();
                }
            };

            AdView adView = new AdView(mContext);
            adView.setAdSize(AdSize.SMART_BANNER);
            // Throws when bannerIds lacks this index or is null, so the view is never added and
            // the catch only logs.
            adView.setAdUnitId(bannerIds.getString(index));
            adViewLayout.addView(adView);
            if(!adView.getAdUnitId().equals("")) {
                adView.loadAd(adRequest);
            }
            adView.setAdListener(listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ShowFullScreenAds(Context mContext,int index) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Worked count: starting at 0, calls one to eight raise the counter to 8, and the
            // ninth call builds and loads an interstitial and resets it to 0. After that an ad is
            // requested on every ninth call, and it shows itself as soon as it loads.
            if (ad_counter==8) {
                interstitial = new InterstitialAd(mContext);
                interstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }
                });

                interstitial.setAdUnitId(fullScreenIds.getString(index));
                if(!interstitial.getAdUnitId().equals("")) {
                    interstitial.loadAd(adRequest);
                }
                // If getString above throws, this reset is skipped, so the next call tries again.
                ad_counter = 0;
            }
            else {
                ad_counter=ad_counter+1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each non-null array is stored as JSON text under its own key; a null array leaves the
     * earlier stored value in place.
     */
    static void saveAdsId(Context context, JSONArray bannerIds, JSONArray fullscreenIds){
        if(bannerIds!=null){
            context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE).edit().putString("bannerIds", bannerIds.toString()).apply();
        }
        if(fullscreenIds!=null){
            context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE).edit().putString("fullscreenIds", fullscreenIds.toString()).apply();
        }
    }

    static JSONArray getBannerIds(Context context){
        JSONArray jsonArray = null;
        // Any failure, including nothing having been saved yet, returns null rather than an empty
        // array.
        try{ jsonArray = new JSONArray(context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE).getString("bannerIds", null)); }catch (Exception e){}
        return jsonArray;
    }

    static JSONArray getFullscreenIds(Context context){
        JSONArray jsonArray = null;
        try{ jsonArray = new JSONArray(context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE).getString("fullscreenIds", null)); }catch (Exception e){}
        return jsonArray;
    }
}
