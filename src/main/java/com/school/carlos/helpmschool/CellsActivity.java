/*
 * Cells topic screen: TopicActivity shows activity_cells in biologia, returning to
 * BiologyActivity.
 */
package com.school.carlos.helpmschool;

public class CellsActivity extends TopicActivity {

    public CellsActivity() {
        super(R.layout.activity_cells, R.color.biologia, BiologyActivity.class);
    }
}
