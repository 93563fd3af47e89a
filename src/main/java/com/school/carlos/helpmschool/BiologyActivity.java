/*
 * Biology subject menu: each of five cards opens its topic screen with a forward slide, and the
 * back control returns to MainActivity with a backward slide. finish() is overridden so that any
 * closing of this screen, such as the system back key, also plays the backward slide. The status
 * bar takes the biology color.
 */
package com.school.carlos.helpmschool;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

public class BiologyActivity extends AppCompatActivity {

    /**
     * Package-private view fields, each bound in onCreate right before its listener is set.
     */
    TextView backButton;
    CardView humanSystemCard;
    CardView botanyCard;
    CardView cellCard;
    CardView evolutionCard;
    CardView geneticsCard;

    /**
     * overridePendingTransition must run right after finish() to replace the default exit
     * animation; the left-in, right-out pair reads as moving back.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biology);

        backButton = findViewById(R.id.math_back);

        //Metodo para boton atras
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new MainActivity rather than calling finish(), so the overridden
                // finish() and its animation are not involved on this path.
                Intent intent = new Intent(BiologyActivity.this,MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            }
        });


        // Each card follows the same pattern: bind, then attach a click listener that opens one
        // topic activity; if an id is absent from the layout, setting the listener throws.
        humanSystemCard = findViewById(R.id.human_system_card);
        humanSystemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forward navigation uses the mirrored pair, right-in and left-out, the reverse of
                // the back paths.
                Intent intent = new Intent(BiologyActivity.this, HumanBodySystemActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        botanyCard = findViewById(R.id.botany_card);
        botanyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BiologyActivity.this, BotanyActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        cellCard = findViewById(R.id.cell_card);
        cellCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BiologyActivity.this, CellsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        evolutionCard = findViewById(R.id.evolution_card);
        evolutionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BiologyActivity.this, EvolutionActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        geneticsCard = findViewById(R.id.genetics_card);
        geneticsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BiologyActivity.this, GeneticsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        // Context.getColor(int) exists from API 23; older versions fall back to the deprecated
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.biologia));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.biologia));
        }

    }
}
