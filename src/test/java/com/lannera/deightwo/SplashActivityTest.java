package com.lannera.deightwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;

import adserver.AdListServer;

/** Launches SplashActivity with the stand-in ad-list server answering on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private HttpServer server;

    @Before
    public void setUp() {
        // AsyncTasks run inline, so the request finishes during launch.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Empty, not null, so a test can tell whether launch replaced or nulled them.
        CommonUtilities.bannerIds = new JSONArray();
        CommonUtilities.fullScreenIds = new JSONArray();
    }

    @After
    public void tearDown() {
        serve(null);
    }

    /**
     * Each call stops the old server. A null answer leaves none running, so the request fails to
     * connect.
     */
    private void serve(String data) {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        try {
            if (data != null) {
                Path file = Files.createTempFile("ads", ".properties");
                file.toFile().deleteOnExit();
                Files.writeString(file, data);
                server = AdListServer.start(80, file.toString());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Activity launch() {
        // Whatever the server answers or fails to answer, splash must open MainActivity and
        // finish.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void startLoadsAndSavesIdsFromServer() throws Exception {
        serve(Files.readString(Path.of("stubs/adserver/ads.properties")));
        Activity splash = launch();

        assertNotNull(CommonUtilities.font);
        assertEquals("1", CommonUtilities.version_code);
        assertTrue(CommonUtilities.screenWidth > 0);
        // The splash image is half the screen width.
        assertEquals(CommonUtilities.screenWidth / 2, splash.findViewById(R.id.imageView).getLayoutParams().width);
        assertEquals(Typeface.BOLD, ((TextView) splash.findViewById(R.id.txtPleaseWait)).getTypeface().getStyle());

        String banners = "[\"banner-unit-1\",\"banner-unit-2\",\"banner-unit-3\",\"banner-unit-4\"]";
        String fulls = "[\"full-unit-1\",\"full-unit-2\",\"full-unit-3\",\"full-unit-4\"]";
        assertEquals(banners, CommonUtilities.bannerIds.toString());
        assertEquals(fulls, CommonUtilities.fullScreenIds.toString());
        // The getters must return the same ids as saved from the answer.
        assertEquals(banners, CommonUtilities.getBannerIds(splash).toString());
        assertEquals(fulls, CommonUtilities.getFullscreenIds(splash).toString());
    }

    @Test
    public void fallsBackToSavedIds() throws Exception {
        // No server and nothing saved leave both arrays null.
        launch();
        assertNull(CommonUtilities.bannerIds);
        assertNull(CommonUtilities.fullScreenIds);
        serve(Files.readString(Path.of("stubs/adserver/ads.properties")));
        launch();  // online again in the same process, the arrays still null
        assertEquals("full-unit-4", CommonUtilities.fullScreenIds.getString(3));

        Context context = RuntimeEnvironment.getApplication();
        // Saved ids that each bad answer below must leave in place.
        CommonUtilities.saveAdsId(context, new JSONArray("[\"b\"]"), new JSONArray("[\"f\"]"));
        String[] answers = {
                null,                                // failed request
                "OTHER_APP={\"banner_1\":\"x\"}",    // status other than success
                "YOUR_APP_ID={\"banner_1\":\"x\"}",  // missing key
                "YOUR_APP_ID=[",                     // body that is not JSON
        };
        for (String answer : answers) {
            serve(answer);
            // Resetting the statics makes the asserts see the fallback, not the previous run's
            // values.
            setUp();
            launch();
            assertEquals("[\"b\"]", CommonUtilities.bannerIds.toString());
            assertEquals("[\"f\"]", CommonUtilities.fullScreenIds.toString());
        }

        serve(Files.readString(Path.of("stubs/adserver/ads.properties")));
        // With no active network, the saved ids are used although the server would answer.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        setUp();
        launch();
        assertEquals("[\"b\"]", CommonUtilities.bannerIds.toString());
    }
}
