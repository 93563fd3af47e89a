/*
 * Shows activity_info_timer through TopicActivity, colouring the status bar with the tomato colour
 * resource.
 */
package com.school.carlos.helpmschool;

/**
 * Explains the timer's three presets; back returns to TimerActivity.
 */
public class InfoTimerActivity extends TopicActivity {

    public InfoTimerActivity() {
        super(R.layout.activity_info_timer, R.color.tomato, TimerActivity.class);
    }
}
