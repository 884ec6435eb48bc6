/*
 * Walks the user through twelve exercises, each shown as a looping frame animation with a name and
 * a numbered badge. Pressing the button starts a ten-second rest countdown on a circular progress
 * bar. The rest ends when the user presses Skip or the countdown runs out, and either way
 * getNextImage loads the next exercise. Countdown ticks run on handler and frame changes run on
 * imageHandler; onDestroy clears both. Banner and interstitial ads come from CommonUtilities, and
 * each button press advances the shared interstitial counter.
 */
package com.lannera.deightwo;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannera.deightwo.progressbar.CircularProgressBarSub;
import com.lannera.deightwo.progressbar.TextDrawable;

import java.util.TimerTask;

public class ExerciseActivity extends Activity {

    private Button btnNext;
    private ImageView imageView,imageViewCount;
    /**
     * Frames for the current exercise; getNextImage swaps in a new array and changeImage restarts
     * the loop over it.
     */
    private int imageArray[] = {R.drawable.jumpingjack1, R.drawable.jumpingjack2};
    /**
     * One-based exercise number shown in the badge; 12 is the last exercise.
     */
    private int imageIndex = 1;
    private String imageName = "Jumping Jacks";
    private String imageDescription = "Perform for 30 Second";
    private TextView txtDescription;
    private TextView txtName;
    /**
     * Carries the countdown ticks; startTimer replaces it, so onDestroy clears whichever instance
     * is current.
     */
    private Handler handler = new Handler();
    private Handler imageHandler = new Handler();
    /**
     * Ticks only count down while this is true; a tick that finds it false resets the display
     * instead of reposting.
     */
    private boolean isCounterOn = false;
    /**
     * Milliseconds between countdown ticks.
     */
    private int REFRESH_TIME = 1000;
    /**
     * Rest length in ticks and the progress bar's maximum; countDown restarts from this value.
     */
    private int remainingTime=10;
    private int countDown=remainingTime;
    /**
     * The most recent tick built by checkTime, kept so stopTimer can remove the pending post.
     */
    private TimerTask timerTask;
    private CircularProgressBarSub progressBarTime;
    /**
     * True while the rest screen is up; it decides whether the button starts a rest or skips it.
     */
    private boolean isRest=false;

    /**
     * Posts the first tick one REFRESH_TIME from now on a fresh Handler; it is called from a
     * click, so the Handler binds to the main looper.
     */
    private void startTimer(){
        handler = new Handler();
        handler.postDelayed(checkTime(), REFRESH_TIME);
    }

    /**
     * Resets the countdown display to 10 for the next rest, removing the pending tick, which is
     * the last task checkTime() made.
     */
    private void stopTimer(){
        timerTask.cancel();
        handler.removeCallbacks(timerTask);
        isCounterOn=false;
        countDown=remainingTime;
        progressBarTime.setProgress(0);
        progressBarTime.setTitle("10");
    }

    /**
     * Each tick is a new TimerTask posted as a plain Runnable, so it runs on the Handler's thread,
     * not on a Timer. Storing it in timerTask keeps stopTimer pointed at the latest pending post.
     */
    private Runnable checkTime() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isCounterOn) {
                    countDown=countDown-1;
                    // Trace: countDown goes 10 to 9 after the first second and reaches 0 after ten
                    // ticks. The eleventh tick gives -1, which stops the rest and loads the next
                    // exercise.
                    if(countDown==-1) {
                        countDown=remainingTime;
                        stopTimer();
                        getNextImage();
                    }
                    else{
                        // Every tick that does not end the rest schedules its successor.
                        handler.postDelayed(checkTime(), REFRESH_TIME);
                    }
                    // After stopTimer, countDown is back at 10, so the bar is reset to full just
                    // as getNextImage hides it.
                    progressBarTime.setProgress(countDown);
                    progressBarTime.setTitle(countDown+"");
                    progressBarTime.setSubTitle("");
                } else {
                    stopTimer();
                }
            }
        };
        return timerTask;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);

        // Banner uses slot 0; the interstitial counter moves once when the screen opens.
        CommonUtilities.ShowAds(findViewById(R.id.adView),this,0);
        CommonUtilities.ShowFullScreenAds(this,0);

        progressBarTime = findViewById(R.id.progressBarTime);
        // Progress values are countDown against this maximum, so 5 fills half the ring.
        progressBarTime.setMax(remainingTime);
        progressBarTime.setTitle("10");
        // Sized from the screen width that SplashActivity records; it would be 0 if that never
        // ran.
        progressBarTime.getLayoutParams().width = CommonUtilities.screenWidth/3;
        progressBarTime.getLayoutParams().height = CommonUtilities.screenWidth/3;
        progressBarTime.setVisibility(View.GONE);

        txtDescription = findViewById(R.id.txtDescription);
        txtDescription.setTypeface(CommonUtilities.font, Typeface.BOLD);
        txtDescription.setText(imageDescription);


        txtName = findViewById(R.id.txtName);
        txtName.setTypeface(CommonUtilities.font, Typeface.BOLD);
        txtName.setText(imageName);

        btnNext = findViewById(R.id.btnNext);
        btnNext.setTypeface(CommonUtilities.font);
        btnNext.setText("Done!!!");
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtilities.ShowFullScreenAds(ExerciseActivity.this,0);
                // On the last exercise the activity finishes, with no rest after it.
                if (imageIndex==12){
                    finish();
                    Toast.makeText(ExerciseActivity.this, "Congratulations!!! You finishes workout today", Toast.LENGTH_SHORT).show();
                    return;
                }
                // During a rest the button acts as Skip: it drops the pending tick and moves on
                // without waiting for zero.
                if (isRest) {
                    stopTimer();
                    getNextImage();
                }
                else {
                    // Both flags are set before the first tick fires, so that tick counts down
                    // rather than stopping.
                    isRest = isCounterOn =true;
                    startTimer();
                    btnNext.setText("Skip");
                    imageView.setVisibility(View.GONE);
                    progressBarTime.setVisibility(View.VISIBLE);
                    txtName.setText("Rest Time");
                    txtDescription.setText("Rest for 10 Seconds");
                }
            }
        });

        imageViewCount = findViewById(R.id.imageViewCount);
        imageViewCount.getLayoutParams().width = CommonUtilities.screenWidth/6;
        imageViewCount.getLayoutParams().height = CommonUtilities.screenWidth/6;

        // The badge starts at "1" to match the initial imageIndex and frames.
        TextDrawable textDrawable = TextDrawable.builder().buildRound("1", getResources().getColor(R.color.colorPrimary));
        imageViewCount.setImageDrawable(textDrawable);

        imageView = findViewById(R.id.imageView);
        imageView.getLayoutParams().width = CommonUtilities.screenWidth;
        imageView.getLayoutParams().height = CommonUtilities.screenWidth;
        changeImage();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick and frame change so neither touches views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        imageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each call replaces the loop on imageHandler with a new self-reposting loop that flips the
     * current imageArray's frames every second.
     */
    private void changeImage(){
        final Runnable runnable = new Runnable() {
            int i=0;
            public void run() {
                try {
                    imageView.setImageResource(imageArray[i]);
                    i++;
                    // The wrap keeps i within the current array.
                    if(i>imageArray.length-1){
                        i=0;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Reposts even after an exception, so the loop keeps running until it is removed.
                imageHandler.postDelayed(this, 1000);
            }
        };
        imageHandler.removeCallbacksAndMessages(null);
        // First frame appears after half a second, then frames change every second.
        imageHandler.postDelayed(runnable, 500);
    }

    /**
     * Reached from Skip or from the countdown reaching -1. It restores the exercise view, advances
     * imageIndex and picks that exercise's frames, name and description.
     */
    private void getNextImage(){
        isRest=false;
        btnNext.setText("Done!!!");
        progressBarTime.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        imageViewCount.setVisibility(View.VISIBLE);
        // Example: going from 11 to 12 loads the side plank and sets the button to "Finish Today's
        // Workout", so the next press ends the activity.
        imageIndex++;
        TextDrawable textDrawable = TextDrawable.builder().buildRound(imageIndex+"", getResources().getColor(R.color.colorPrimary));
        imageViewCount.setImageDrawable(textDrawable);
        switch (imageIndex){
            case 1:
                imageArray = new int[]{R.drawable.jumpingjack1, R.drawable.jumpingjack2};
                imageName = "Jumping Jack";
                imageDescription = "Perform for 30 Second";
                break;
            case 2:
                imageArray = new int[]{R.drawable.wallsit1};
                imageName = "Wall Sit";
                imageDescription = "Perform for 30 Second";
                break;
            case 3:
                imageArray = new int[]{R.drawable.pushup1, R.drawable.pushup2};
                imageName = "Push-up";
                imageDescription = "Perform for 30 Second";
                break;
            case 4:
                imageArray = new int[]{R.drawable.armreaching1, R.drawable.armreaching2};
                imageName = "Abdominal Crunch";
                imageDescription = "Perform for 30 Second";
                break;
            case 5:
                // The sequence passes back through frame 2 before returning to frame 1 (1, 2, 3,
                // 2).
                imageArray = new int[]{R.drawable.stepuponchair1,R.drawable.stepuponchair2,R.drawable.stepuponchair3,R.drawable.stepuponchair2};
                imageName = "Step-up onto Chair";
                imageDescription = "Perform for 30 Second";
                break;
            case 6:
                imageArray = new int[]{R.drawable.squats1,R.drawable.squats2};
                imageName = "Squats";
                imageDescription = "Perform for 30 Second";
                break;
            case 7:
                imageArray = new int[]{R.drawable.bench_dips1,R.drawable.bench_dips2};
                imageName = "Bench Dips";
                imageDescription = "Perform for 30 Second";
                break;
            case 8:
                imageArray = new int[]{R.drawable.plank1};
                imageName = "Plank";
                imageDescription = "Perform for 30 Second";
                break;
            case 9:
                imageArray = new int[]{R.drawable.highknees1,R.drawable.highknees2,R.drawable.highknees1,R.drawable.highknees3};
                imageName = "High Knee";
                imageDescription = "Perform for 30 Second";
                break;
            case 10:
                imageArray = new int[]{R.drawable.lunge1,R.drawable.lunge2,R.drawable.lunge1,R.drawable.lunge3};
                imageName = "Lunge";
                imageDescription = "Perform for 30 Second";
                break;
            case 11:
                imageArray = new int[]{R.drawable.pushupandrotation1,R.drawable.pushupandrotation2,R.drawable.pushupandrotation3,R.drawable.pushupandrotation1,R.drawable.pushupandrotation2,R.drawable.pushupandrotation4};
                imageName = "Push-up and Rotation";
                imageDescription = "Perform for 30 Second";
                break;
            case 12:
                imageArray = new int[]{R.drawable.sideplank1};
                imageName = "Slide Plank";
                imageDescription = "Perform for 30 Second";
                btnNext.setText("Finish Today's Workout");
                break;
            // Calls finish() and then falls through into default, which still loads the jumping
            // jack set. The default case also covers any index outside 1 to 13.
            case 13:
                finish();
            default:
                imageArray = new int[]{R.drawable.jumpingjack1, R.drawable.jumpingjack2};
                imageName = "Jumping Jack";
                imageDescription = "Perform for 30 Second";
                break;
        }
        txtName.setText(imageName);
        txtDescription.setText(imageDescription);
        // Restarts the animation so the new imageArray takes effect from its first frame.
        changeImage();
    }
}
