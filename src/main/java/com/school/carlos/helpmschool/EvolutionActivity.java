/*
 * Evolution topic screen: TopicActivity shows activity_evolution in biologia, returning to
 * BiologyActivity.
 */
package com.school.carlos.helpmschool;

public class EvolutionActivity extends TopicActivity {

    public EvolutionActivity() {
        super(R.layout.activity_evolution, R.color.biologia, BiologyActivity.class);
    }
}
