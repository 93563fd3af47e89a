/*
 * Chemistry constants screen: TopicActivity shows activity_constants_chem in quimica, returning to
 * ChemistryActivity.
 */
package com.school.carlos.helpmschool;

public class ConstantsChemActivity extends TopicActivity {

    public ConstantsChemActivity() {
        super(R.layout.activity_constants_chem, R.color.quimica, ChemistryActivity.class);
    }
}
