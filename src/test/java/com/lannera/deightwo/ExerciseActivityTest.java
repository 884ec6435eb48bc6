package com.lannera.deightwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannera.deightwo.progressbar.CircularProgressBarSub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh, resumed activity.
     */
    private final ActivityController<ExerciseActivity> controller = Robolectric.buildActivity(ExerciseActivity.class).setup();
    private final Activity activity = controller.get();
    private final TextView btnNext = activity.findViewById(R.id.btnNext);
    private final TextView txtName = activity.findViewById(R.id.txtName);
    private final TextView txtDescription = activity.findViewById(R.id.txtDescription);
    private final ImageView imageView = activity.findViewById(R.id.imageView);

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The resource the current frame was created from.
     */
    private int frame() {
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void restCountsDownToNextExercise() {
        assertEquals("Jumping Jacks", txtName.getText().toString());
        assertEquals("Perform for 30 Second", txtDescription.getText().toString());
        // Frames flip every second from 500 ms: jumpingjack1 at 500, jumpingjack2 at 1500.
        idleFor(500);
        assertEquals(R.drawable.jumpingjack1, frame());
        idleFor(1000);
        assertEquals(R.drawable.jumpingjack2, frame());

        // Done on an exercise starts a 10-second rest, shown as a countdown on the progress ring
        // in place of the image.
        btnNext.performClick();
        CircularProgressBarSub progressBarTime = activity.findViewById(R.id.progressBarTime);
        assertEquals("Skip", btnNext.getText().toString());
        assertEquals("Rest Time", txtName.getText().toString());
        assertEquals("Rest for 10 Seconds", txtDescription.getText().toString());
        assertEquals(View.GONE, imageView.getVisibility());
        assertEquals(View.VISIBLE, progressBarTime.getVisibility());
        idleFor(1000);
        assertEquals(9, progressBarTime.getProgress());

        // When the rest runs out, the next exercise opens without a click.
        idleFor(10000);
        assertEquals("Wall Sit", txtName.getText().toString());
        assertEquals("Done!!!", btnNext.getText().toString());
        assertEquals(View.VISIBLE, imageView.getVisibility());
        assertEquals(View.GONE, progressBarTime.getVisibility());
        idleFor(1000);
        assertEquals(R.drawable.wallsit1, frame());
    }

    @Test
    public void framesFlipInOneLoopThatEndsWithTheActivity() {
        idleFor(200);
        // Four clicks go exercise, rest, Wall Sit, rest, Push-up.
        btnNext.performClick();
        btnNext.performClick();
        btnNext.performClick();
        btnNext.performClick();
        assertEquals("Push-up", txtName.getText().toString());
        idleFor(1600);  // one loop, restarted at 200, flips at 700, 1700, 2700; the first one's flipped at 500, 1500, 2500
        // If the first loop still ran, its flip at 2500 would refill the view before the null
        // check.
        imageView.setImageDrawable(null);
        idleFor(800);
        assertNull(imageView.getDrawable());
        idleFor(100);
        assertEquals(R.drawable.pushup1, frame());

        // Once the activity is destroyed, no flip may set the view again.
        controller.destroy();
        imageView.setImageDrawable(null);
        idleFor(1000);
        assertNull(imageView.getDrawable());
    }

    @Test
    public void skipAndFinishWorkout() {
        btnNext.performClick();
        btnNext.performClick();
        assertEquals("Wall Sit", txtName.getText().toString());
        assertEquals("Done!!!", btnNext.getText().toString());
        // Each pair is Done then Skip. Ten more pairs reach the twelfth exercise, the last one.
        for (int i = 2; i < 12; i++) {
            btnNext.performClick();
            btnNext.performClick();
        }
        assertEquals("Finish Today's Workout", btnNext.getText().toString());

        // The last Done shows the toast and closes the workout.
        btnNext.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("Congratulations!!! You finishes workout today", ShadowToast.getTextOfLatestToast());
    }
}
