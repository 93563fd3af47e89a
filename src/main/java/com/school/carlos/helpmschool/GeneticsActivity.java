/*
 * Genetics topic screen: TopicActivity shows activity_genetics in biologia, returning to
 * BiologyActivity.
 */
package com.school.carlos.helpmschool;

public class GeneticsActivity extends TopicActivity {

    public GeneticsActivity() {
        super(R.layout.activity_genetics, R.color.biologia, BiologyActivity.class);
    }
}
