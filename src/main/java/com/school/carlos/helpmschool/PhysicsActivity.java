/*
 * Physics topic menu. Six cards each start a topic activity with a right-to-left slide, and the
 * back text opens MainActivity with the opposite slide. finish is overridden so leaving the
 * screen, for example with the system back key, also slides left-to-right. The status bar takes
 * the fisica colour.
 */
package com.school.carlos.helpmschool;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

public class PhysicsActivity extends AppCompatActivity {

    /**
     * A TextView serves as the back control here, matching the type of the physics_back view in
     * the layout.
     */
    TextView backButton;
    CardView mechanicsCard, thermalCard, wavesCard, electricityCard, modernCard, constantsCard;

    /**
     * overridePendingTransition after super.finish replaces the default close animation with the
     * back-direction slide.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    /**
     * Declares that onCreate needs API 21, the level where Window.setStatusBarColor is available.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physics);

        backButton = findViewById(R.id.physics_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new MainActivity instead of finishing this one, so finish() and its
                // slide are not used on this path.
                Intent intent = new Intent(PhysicsActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            }
        });

        mechanicsCard = findViewById(R.id.mechanics_card);

        mechanicsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each card starts its own topic activity with the forward slide; the card
                // handlers differ only in their target class.
                Intent mechanicsIntent = new Intent(PhysicsActivity.this, MechanicsActivity.class);
                startActivity(mechanicsIntent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        thermalCard = findViewById(R.id.thermal_physics_card);

        thermalCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent thermalIntent = new Intent(PhysicsActivity.this, ThermalPhyActivity.class);
                startActivity(thermalIntent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        wavesCard = findViewById(R.id.waves_optics_card);

        wavesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent wavesIntent = new Intent(PhysicsActivity.this, WavesActivity.class);
                startActivity(wavesIntent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        electricityCard = findViewById(R.id.electricity_magnetism_card);

        electricityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent electricityIntent = new Intent(PhysicsActivity.this, Electricity_MagnActivity.class);
                startActivity(electricityIntent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        constantsCard = findViewById(R.id.constants_card);

        constantsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent constantsIntent = new Intent(PhysicsActivity.this, ConstantsActivity.class);
                startActivity(constantsIntent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        modernCard = findViewById(R.id.modern_physics_card);

        modernCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent modernIntent = new Intent(PhysicsActivity.this, ModernActivity.class);
                startActivity(modernIntent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });
        // Context.getColor(int) needs API 23; older versions use Resources.getColor for the same
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.fisica));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.fisica));
        }
    }
}
