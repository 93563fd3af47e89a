/*
 * Passes TopicActivity the modern layout, the fisica colour and the PhysicsActivity class.
 */
package com.school.carlos.helpmschool;

public class ModernActivity extends TopicActivity {

    public ModernActivity() {
        super(R.layout.activity_modern, R.color.fisica, PhysicsActivity.class);
    }
}
