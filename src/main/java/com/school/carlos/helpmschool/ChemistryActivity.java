/*
 * Chemistry menu with three cards. Formulas and constants open directly with a forward slide. The
 * periodic table card first shows an interstitial ad when one is loaded, and the ad's close
 * callback then opens the table and starts loading the next ad. Without a loaded ad the table
 * opens at once. finish() plays the backward slide on any close.
 */
package com.school.carlos.helpmschool;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ChemistryActivity extends AppCompatActivity {

    TextView backButton;
    CardView formulasCard;
    CardView constantsCard;
    CardView periodicCard;

    //Ads
    private InterstitialAd interstitialAd;

    /**
     * Runs the backward slide after every finish(), including the one triggered by the system back
     * key.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chemistry);

        backButton = findViewById(R.id.chemistry_back);

        //Metodo para boton atras
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new MainActivity instead of finishing, so the finish() override is not
                // used on this path.
                Intent intent = new Intent(ChemistryActivity.this,MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            }
        });

        //Anuncio
        //Instanciar
        interstitialAd = new InterstitialAd(this);

        //Agregar ID
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        //Request para anuncio
        AdRequest requestInter = new AdRequest.Builder().build();

        //Cargar anuncio
        interstitialAd.loadAd(requestInter);

        // The ad loads asynchronously and isLoaded() stays false until it finishes, so early taps
        // on the periodic card skip it. Setting this listener after loadAd loses nothing, because
        // onAdClosed only fires after show(), which the card calls only on a loaded ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(ChemistryActivity.this,PeriodicTableActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);

                // An interstitial is shown only once, so a fresh one starts loading for the next
                // tap on the periodic card.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        periodicCard = findViewById(R.id.periodic_card);
        periodicCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no ad loaded yet, this opens the periodic table directly, playing no slide,
                // unlike the after-ad path.
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(ChemistryActivity.this, PeriodicTableActivity.class);
                    startActivity(intent);
                }

            }
        });

        constantsCard = findViewById(R.id.constants_chem_card);
        constantsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens without any ad, unlike the periodic card.
                Intent intent = new Intent(ChemistryActivity.this, ConstantsChemActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);

            }
        });

        formulasCard = findViewById(R.id.formulas_chem_card);
        formulasCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ChemistryActivity.this, FormulasChemActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);

            }
        });

        // Context.getColor(int) exists from API 23; the deprecated Resources.getColor covers older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.quimica));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.quimica));
        }
    }
}
