/*
 * Checks under Robolectric how CommonUtilities.ShowAds fills a hidden banner layout from the
 * shared bannerIds list. A real unit id yields an AdView child and a visible layout. An empty id
 * adds the view but leaves the layout gone. A null list adds nothing.
 */
package com.lannera.deightwo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilitiesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private LinearLayout showBanner(JSONArray ids) {
        // bannerIds is static, so each call overwrites whatever the previous case set.
        CommonUtilities.bannerIds = ids;
        LinearLayout adViewLayout = new LinearLayout(context);
        adViewLayout.setVisibility(View.GONE);
        CommonUtilities.ShowAds(adViewLayout, context, 0);
        // Running the tasks queued on the main looper lets the posted ad load and its listener
        // callbacks finish before the assertions read visibility.
        shadowOf(Looper.getMainLooper()).idle();
        return adViewLayout;
    }

    @Test
    public void bannerShownOnlyForLoadedUnitId() throws Exception {
        LinearLayout shown = showBanner(new JSONArray("[\"banner-unit-1\"]"));
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("banner-unit-1", ((AdView) shown.getChildAt(0)).getAdUnitId());

        LinearLayout empty = showBanner(new JSONArray("[\"\"]"));
        assertEquals(1, empty.getChildCount());
        assertEquals(View.GONE, empty.getVisibility());

        LinearLayout none = showBanner(null);
        assertEquals(0, none.getChildCount());
        assertEquals(View.GONE, none.getVisibility());
    }
}
