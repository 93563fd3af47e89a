package com.school.carlos.helpmschool;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Explains the timer's three presets; back returns to TimerActivity.
 */
public class InfoTimerActivity extends AppCompatActivity {

    Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_timer);

        backButton = findViewById(R.id.info_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InfoTimerActivity.this, TimerActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            }
        });

        // Context.getColor exists from API 23 (M); older versions use Resources.getColor(int).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.tomato));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.tomato));
        }
    }
}
