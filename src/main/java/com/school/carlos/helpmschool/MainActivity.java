/*
 * Builds the home menu, where each of seven cards starts one screen with the forward slide, and
 * then checks the signed-in user. A user whose display name is null or empty is sent on to
 * NewUserInfoActivity. When no user is signed in, or the user already has a name, the app stays
 * here.
 */
package com.school.carlos.helpmschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Home menu and launcher. A signed-in user without a display name is sent to NewUserInfoActivity
 * first, which comes back here once the name is saved.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Wires the card with the given id to start screen on each click. screen is final so that the
     * anonymous listener can capture it, and cardId must name a CardView in activity_main.
     */
    private void openOnClick(int cardId, final Class<?> screen) {
        CardView card = findViewById(cardId);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, screen);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        openOnClick(R.id.biology_card, BiologyActivity.class);
        openOnClick(R.id.chemistry_card, ChemistryActivity.class);
        openOnClick(R.id.physics_card, PhysicsActivity.class);
        openOnClick(R.id.kids_card, KidsActivity.class);
        openOnClick(R.id.timer_card, TimerActivity.class);
        openOnClick(R.id.premium_card, PremiumActivity.class);
        openOnClick(R.id.add_formula_card, AddFormulasPhyActivity.class);

        // The cards are wired before this check, so the menu already works when the user comes
        // back from naming. TextUtils.isEmpty catches both a null name and a zero-length one.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null && TextUtils.isEmpty(user.getDisplayName())) {
            Intent intent = new Intent(MainActivity.this, NewUserInfoActivity.class);
            startActivity(intent);
        }
    }
}
