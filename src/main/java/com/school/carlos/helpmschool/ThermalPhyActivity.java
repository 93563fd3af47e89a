/*
 * Passes TopicActivity the thermal layout, the fisica colour and the PhysicsActivity class.
 */
package com.school.carlos.helpmschool;

public class ThermalPhyActivity extends TopicActivity {

    public ThermalPhyActivity() {
        super(R.layout.activity_thermal_phy, R.color.fisica, PhysicsActivity.class);
    }
}
