/*
 * Shows the periodic table layout. It tints the status bar with the quimica colour and has a back
 * button that opens a new ChemistryActivity.
 */
package com.school.carlos.helpmschool;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class PeriodicTableActivity extends AppCompatActivity {

    Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_periodic_table);

        backButton = findViewById(R.id.area_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PeriodicTableActivity.this, ChemistryActivity.class);
                startActivity(intent);
            }
        });

        // Context.getColor(int) exists from API 23, so older versions read the colour through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.quimica));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.quimica));
        }
    }
}
