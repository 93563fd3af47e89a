/*
 * Shows the planets layout with the status bar in the kids colour. The back button starts a new
 * KidsActivity with a left-to-right slide. finish is overridden so any other way of closing the
 * screen uses that same slide.
 */
package com.school.carlos.helpmschool;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class PlanetsActivity extends AppCompatActivity {

    Button backButton;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planets);

        backButton = findViewById(R.id.area_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PlanetsActivity.this, KidsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            }
        });

        // Context.getColor(int) needs API 23, so older versions use Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.kids));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.kids));
        }
    }
}
