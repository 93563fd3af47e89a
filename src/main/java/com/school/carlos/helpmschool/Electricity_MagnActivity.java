/*
 * Electricity and magnetism screen: TopicActivity shows activity_electricity_magn in fisica,
 * returning to PhysicsActivity.
 */
package com.school.carlos.helpmschool;

public class Electricity_MagnActivity extends TopicActivity {

    public Electricity_MagnActivity() {
        super(R.layout.activity_electricity_magn, R.color.fisica, PhysicsActivity.class);
    }
}
