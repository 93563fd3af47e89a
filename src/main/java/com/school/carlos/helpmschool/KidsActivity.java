/*
 * Sets up the kids menu with a back control and one card, and then colours the status bar with the
 * kids colour. Each control starts its target screen with a plain intent and leaves this activity
 * running. Going back slides the new screen in from the left, and going forward slides it in from
 * the right; these are the same animation pairs the tests check.
 */
package com.school.carlos.helpmschool;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

/**
 * Kids menu. Its card opens PlanetsActivity, and back returns to MainActivity.
 */
public class KidsActivity extends AppCompatActivity {

    /**
     * A TextView serves as the back control here, unlike the Button that TopicActivity uses.
     * activity_kids must contain kids_back, or setting the listener fails on null.
     */
    TextView backButton;
    CardView planetsCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids);

        backButton = findViewById(R.id.kids_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KidsActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            }
        });

        planetsCard = findViewById(R.id.planets_card);
        planetsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KidsActivity.this, PlanetsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        // Context.getColor exists from API 23 (M); older versions use Resources.getColor(int).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.kids));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.kids));
        }
    }
}
