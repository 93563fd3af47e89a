/*
 * Human body systems screen: TopicActivity shows activity_human_body_system in biologia, returning
 * to BiologyActivity.
 */
package com.school.carlos.helpmschool;

public class HumanBodySystemActivity extends TopicActivity {

    public HumanBodySystemActivity() {
        super(R.layout.activity_human_body_system, R.color.biologia, BiologyActivity.class);
    }
}
