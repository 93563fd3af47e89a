/*
 * Physics constants screen: TopicActivity shows activity_constants in fisica, returning to
 * PhysicsActivity.
 */
package com.school.carlos.helpmschool;

public class ConstantsActivity extends TopicActivity {

    public ConstantsActivity() {
        super(R.layout.activity_constants, R.color.fisica, PhysicsActivity.class);
    }
}
