/*
 * Passes TopicActivity the mechanics layout, the fisica colour and the PhysicsActivity class.
 */
package com.school.carlos.helpmschool;

public class MechanicsActivity extends TopicActivity {

    public MechanicsActivity() {
        super(R.layout.activity_mechanics, R.color.fisica, PhysicsActivity.class);
    }
}
