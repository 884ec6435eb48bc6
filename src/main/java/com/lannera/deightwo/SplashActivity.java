/*
 * Runs once at launch to prepare shared state in CommonUtilities and then hand off to
 * MainActivity. Init records the font, version code and screen size before any view is sized from
 * them. When a network is up, a background POST asks a server for the ad unit ids, which are
 * parsed, stored and saved. Otherwise, or on any failure or non-success reply, getSavedIDs loads
 * the ids persisted earlier. Every path ends by starting MainActivity and finishing the splash
 * screen.
 */
package com.lannera.deightwo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {


    /**
     * Background request for the ad unit ids. doInBackground does the network call off the UI
     * thread, and onPostExecute routes the result on the UI thread.
     */
    private class getAdsID extends AsyncTask<String, Void, Boolean> {
        /**
         * responseString is set by doInBackground and read only in onPostExecute, after a
         * successful call.
         */
        private String responseString,app_id="YOUR_APP_ID";

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... url) {
            // Any response carrying a body counts as success, whatever its status code;
            // parseJSONResponse then decides whether the reply is usable.
            Boolean isSucess;
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url[0]);

                List<NameValuePair> nameValuePair = new ArrayList<>(1);
                // The only form field sent is app_id.
                nameValuePair.add(new BasicNameValuePair("app_id",app_id));

                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePair);
                entity.setContentType("application/x-www-form-urlencoded;charset=UTF-8");

                httpPost.setHeader("Accept", "application/json");
                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();

                if (resEntity != null) {
                    responseString = EntityUtils.toString(response.getEntity());
                    isSucess = true;
                } else {
                    isSucess = false;
                }
            } catch (Exception ex) {
                // Network, encoding and I/O errors all end up here and lead to the saved ids.
                isSucess = false;
            }
            return isSucess;

        }

        protected void onPostExecute(Boolean isSucess) {
            super.onPostExecute(isSucess);
            // true means a body was read; false falls back to the ids stored on the device.
            if (isSucess) {
                parseJSONResponse(responseString);
            } else {
                getSavedIDs();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Must run first, because the image below is sized from screenWidth, which Init sets.
        Init();

        ImageView imageView = findViewById(R.id.imageView);
        imageView.getLayoutParams().width = CommonUtilities.screenWidth/2;
        imageView.getLayoutParams().height = CommonUtilities.screenWidth/2;

        TextView txtPleaseWait = findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setTypeface(CommonUtilities.font, Typeface.BOLD);

        // A zero delay still defers the work until onCreate has returned, because the Runnable is
        // queued on the main looper.
        int SPLASH_TIME_OUT = 0;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fetch ad ids online, otherwise fall back to the saved ones
                if(CommonUtilities.isNetworkAvailable(SplashActivity.this)){
                    new getAdsID().execute("http://adserver.example/photo_editor/api/adList");
                }
                else{
                    getSavedIDs();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Loads the shared font from assets, the package version code and the display size into
     * CommonUtilities.
     */
    private void Init() {
        CommonUtilities.font = Typeface.createFromAsset(getAssets(), "font/Segoeui.TTF");

        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            // The version code is stored as text; "1" is used if the package lookup fails.
            CommonUtilities.version_code = pInfo.versionCode+"";
        } catch (PackageManager.NameNotFoundException e) {
            CommonUtilities.version_code = "1";
            e.printStackTrace();
        }

        WindowManager wm = (WindowManager) this.getSystemService(SplashActivity.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        CommonUtilities.screenWidth = metrics.widthPixels;
        CommonUtilities.screenHeight = metrics.heightPixels;
    }

    /**
     * Expects an object with status "success" and a data object holding banner_1 to banner_4 and
     * full_1 to full_4. Slot i of each array takes the id numbered i+1. Any other status, or a
     * JSONException, falls back to getSavedIDs.
     */
    private void parseJSONResponse(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            if (responseObj.getString("status").equals("success")) {
                JSONObject jsonObject = responseObj.getJSONObject("data");
                // Ids are written into the static arrays in place, made anew where an earlier
                // getSavedIDs left them null. A missing key throws partway through, leaving
                // earlier slots filled before getSavedIDs replaces both arrays.
                if (CommonUtilities.bannerIds == null) CommonUtilities.bannerIds = new JSONArray();
                if (CommonUtilities.fullScreenIds == null) CommonUtilities.fullScreenIds = new JSONArray();
                CommonUtilities.bannerIds.put(0,jsonObject.getString("banner_1"));
                CommonUtilities.fullScreenIds.put(0,jsonObject.getString("full_1"));
                CommonUtilities.bannerIds.put(1, jsonObject.getString("banner_2"));
                CommonUtilities.fullScreenIds.put(1,jsonObject.getString("full_2"));
                CommonUtilities.bannerIds.put(2,jsonObject.getString("banner_3"));
                CommonUtilities.fullScreenIds.put(2,jsonObject.getString("full_3"));
                CommonUtilities.bannerIds.put(3,jsonObject.getString("banner_4"));
                CommonUtilities.fullScreenIds.put(3,jsonObject.getString("full_4"));
                // Persisting the fresh ids lets later launches without a network use them.
                CommonUtilities.saveAdsId(this,CommonUtilities.bannerIds,CommonUtilities.fullScreenIds);
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
               getSavedIDs();
            }
        } catch (JSONException e1) {
            getSavedIDs();
        }

    }

    /**
     * Loads both arrays from SharedPreferences; either may become null when nothing was saved, and
     * ad calls then fail inside their catch. MainActivity starts regardless.
     */
    private void getSavedIDs(){
        CommonUtilities.bannerIds = CommonUtilities.getBannerIds(this);
        CommonUtilities.fullScreenIds = CommonUtilities.getFullscreenIds(this);
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
