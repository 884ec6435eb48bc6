/*
 * Shows the home layout and, when its start button is tapped, launches ExerciseActivity with an
 * explicit intent. The button takes its typeface from the shared CommonUtilities.font at creation
 * time.
 */
package com.lannera.deightwo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Home screen opened by SplashActivity; its button starts the workout.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button btnStart = findViewById(R.id.btnStart);
        // The font is read once here, so a later change to CommonUtilities.font does not restyle
        // this button.
        btnStart.setTypeface(CommonUtilities.font);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target is set by class, so the intent reaches only ExerciseActivity in this
                // app and needs no intent filter.
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, ExerciseActivity.class);
                startActivity(intent);
            }
        });
    }
}
