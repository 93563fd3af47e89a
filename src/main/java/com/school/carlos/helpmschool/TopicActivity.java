/*
 * Base class for screens that differ only by layout, status-bar colour and the menu they return
 * to. Each subclass passes these three values to the constructor. onCreate then inflates the
 * layout, wires area_back to start the menu with the leftward slide, and colours the status bar.
 */
package com.school.carlos.helpmschool;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * A screen opened from a menu (a topic, or the timer's rules): its own layout with its title and
 * a back button (area_back) that opens that menu again, with the status bar in the menu's colour.
 */
public abstract class TopicActivity extends AppCompatActivity {

    /**
     * The resource ids and the menu class are fixed at construction, before onCreate reads them.
     */
    private final int layout;
    private final int colour;
    private final Class<?> menu;

    Button backButton;

    TopicActivity(int layout, int colour, Class<?> menu) {
        this.layout = layout;
        this.colour = colour;
        this.menu = menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        // Every subclass layout must contain a Button with id area_back, or the next call fails on
        // null.
        backButton = findViewById(R.id.area_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TopicActivity.this, menu);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            }
        });

        // Context.getColor exists from API 23 (M); older versions use Resources.getColor(int).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(colour));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(colour));
        }
    }
}
