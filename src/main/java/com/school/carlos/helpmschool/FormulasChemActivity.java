/*
 * Chemistry formulas screen: TopicActivity shows activity_formulas_chem in quimica, returning to
 * ChemistryActivity.
 */
package com.school.carlos.helpmschool;

public class FormulasChemActivity extends TopicActivity {

    public FormulasChemActivity() {
        super(R.layout.activity_formulas_chem, R.color.quimica, ChemistryActivity.class);
    }
}
