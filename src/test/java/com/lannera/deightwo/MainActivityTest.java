/*
 * Confirms that clicking the home screen's start button starts ExerciseActivity. It reads the
 * intent that Robolectric's shadow recorded, instead of actually launching the activity.
 */
package com.lannera.deightwo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startButtonOpensWorkout() {
        // setup() drives the activity through create, start and resume, so the layout and the
        // click listener exist.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnStart).performClick();
        assertEquals(ExerciseActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
