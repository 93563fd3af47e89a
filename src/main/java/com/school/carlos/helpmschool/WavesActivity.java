/*
 * Waves and optics screen: TopicActivity shows activity_waves in fisica, returning to
 * PhysicsActivity.
 */
package com.school.carlos.helpmschool;

public class WavesActivity extends TopicActivity {

    public WavesActivity() {
        super(R.layout.activity_waves, R.color.fisica, PhysicsActivity.class);
    }
}
