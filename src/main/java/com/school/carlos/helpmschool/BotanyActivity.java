/*
 * Botany topic screen: TopicActivity shows activity_botany in biologia, returning to
 * BiologyActivity.
 */
package com.school.carlos.helpmschool;

public class BotanyActivity extends TopicActivity {

    public BotanyActivity() {
        super(R.layout.activity_botany, R.color.biologia, BiologyActivity.class);
    }
}
