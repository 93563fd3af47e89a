/*
 * Robolectric tests that walk the app's menus. Each tap is followed through the started intent
 * into a new activity, checking both the class and the slide animation. Back buttons are checked
 * to start their menu with the opposite slide. The tests cover the home menu before and after the
 * user has a name, the biology, physics, chemistry and kids menus, every topic screen's title and
 * status-bar colour, and the periodic table's back button.
 */
package com.school.carlos.helpmschool;

import static com.school.carlos.helpmschool.Screens.back;
import static com.school.carlos.helpmschool.Screens.forward;
import static com.school.carlos.helpmschool.Screens.idle;
import static com.school.carlos.helpmschool.Screens.launch;
import static com.school.carlos.helpmschool.Screens.named;
import static com.school.carlos.helpmschool.Screens.tap;
import static com.school.carlos.helpmschool.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    /**
     * Names the signed-in user before launching, so MainActivity skips the redirect to
     * NewUserInfoActivity. The photo is left null.
     */
    private static Activity home() {
        named("Ana", null);
        return launch(MainActivity.class);
    }

    @Test
    public void homeMenuOpensEachScreenOnceTheUserHasAName() {
        // Launched before any name is set, this home screen immediately starts
        // NewUserInfoActivity. getNextStartedActivity consumes that intent.
        MainActivity first = launch(MainActivity.class);
        assertEquals(NewUserInfoActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A second home screen, now with a name. Its only started intents are the card taps below.
        Activity home = home();
        assertTrue(texts(home).containsAll(Arrays.asList(
                "Biology", "Chemistry", "Physics", "Kids", "Study timer", "Study group", "Add a formula")));
        tap(home, R.id.biology_card, BiologyActivity.class);
        tap(home, R.id.chemistry_card, ChemistryActivity.class);
        tap(home, R.id.physics_card, PhysicsActivity.class);
        tap(home, R.id.kids_card, KidsActivity.class);
        tap(home, R.id.timer_card, TimerActivity.class);
        tap(home, R.id.premium_card, PremiumActivity.class);
        tap(home, R.id.add_formula_card, AddFormulasPhyActivity.class);
        // Each tap consumed its own intent, so null here proves that the named user caused no
        // redirect and that no click started two screens.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void biologyMenuOpensItsTopicsAndGoesBackHome() {
        // All five topic cards are tapped from the same biology menu; this works because tap
        // consumes the intent it follows.
        Activity biology = tap(home(), R.id.biology_card, BiologyActivity.class);
        tap(biology, R.id.human_system_card, HumanBodySystemActivity.class);
        tap(biology, R.id.botany_card, BotanyActivity.class);
        tap(biology, R.id.cell_card, CellsActivity.class);
        tap(biology, R.id.evolution_card, EvolutionActivity.class);
        tap(biology, R.id.genetics_card, GeneticsActivity.class);
        // math_back is the biology menu's back button; back then checks for MainActivity and the
        // leftward slide.
        biology.findViewById(R.id.math_back).performClick();
        back(biology, MainActivity.class);
    }

    @Test
    public void physicsMenuOpensItsTopicsAndGoesBackHome() {
        Activity physics = tap(home(), R.id.physics_card, PhysicsActivity.class);
        tap(physics, R.id.mechanics_card, MechanicsActivity.class);
        tap(physics, R.id.thermal_physics_card, ThermalPhyActivity.class);
        tap(physics, R.id.waves_optics_card, WavesActivity.class);
        tap(physics, R.id.electricity_magnetism_card, Electricity_MagnActivity.class);
        tap(physics, R.id.constants_card, ConstantsActivity.class);
        tap(physics, R.id.modern_physics_card, ModernActivity.class);
        // physics_back ends the round trip home.
        physics.findViewById(R.id.physics_back).performClick();
        back(physics, MainActivity.class);
    }

    @Test
    public void chemistryPeriodicCardGoesStraightThereUntilAnAdIsLoadedThenShowsItFirst() {
        Activity home = home();
        home.findViewById(R.id.chemistry_card).performClick();
        // Tapped before the main thread runs again, so the interstitial has not loaded yet.
        ChemistryActivity chemistry = Robolectric.buildActivity(ChemistryActivity.class,
                shadowOf(home).getNextStartedActivity()).create().start().resume().get();
        chemistry.findViewById(R.id.periodic_card).performClick();
        // With no ad ready, the card starts the table at once, with no flags set.
        Intent direct = shadowOf(chemistry).getNextStartedActivity();
        assertEquals(PeriodicTableActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals(0, direct.getFlags());

        // Letting the main thread run gives the interstitial time to load before the next taps.
        idle();
        for (int shown = 0; shown < 2; shown++) {
            // Once the ad closes the table opens with the slide, and a new ad is requested.
            chemistry.findViewById(R.id.periodic_card).performClick();
            idle();
            // Peeking leaves the intent in place for forward to consume and open; its flags must
            // be 0, as on the direct path.
            assertEquals(0, shadowOf(chemistry).peekNextStartedActivity().getFlags());
            Activity table = forward(chemistry, PeriodicTableActivity.class);
            // Exactly one screen was started for this tap, even though an ad was shown first.
            assertNull(shadowOf(chemistry).getNextStartedActivity());
            assertTrue(texts(table).contains("Periodic table"));
        }

        tap(chemistry, R.id.constants_chem_card, ConstantsChemActivity.class);
        tap(chemistry, R.id.formulas_chem_card, FormulasChemActivity.class);
        // chemistry_back leads home with the leftward slide.
        chemistry.findViewById(R.id.chemistry_back).performClick();
        back(chemistry, MainActivity.class);
    }

    @Test
    public void kidsMenuOpensPlanetsAndGoesBackHome() {
        Activity kids = tap(home(), R.id.kids_card, KidsActivity.class);
        tap(kids, R.id.planets_card, PlanetsActivity.class);
        // The kids menu goes back through kids_back, which is a TextView rather than a Button.
        kids.findViewById(R.id.kids_back).performClick();
        back(kids, MainActivity.class);
    }

    @Test
    public void topicScreensShowTheirTitleInTheSubjectColourAndGoBackToTheirMenu() {
        // Each row holds the home card id, the menu card id, the topic class, the expected title
        // text, the menu class and the status-bar colour resource. The Planets row shows that
        // PlanetsActivity also answers to area_back and returns to the kids menu.
        Object[][] topics = {
                {R.id.biology_card, R.id.human_system_card, HumanBodySystemActivity.class, "Human body systems", BiologyActivity.class, R.color.biologia},
                {R.id.biology_card, R.id.botany_card, BotanyActivity.class, "Botany", BiologyActivity.class, R.color.biologia},
                {R.id.biology_card, R.id.cell_card, CellsActivity.class, "Cells", BiologyActivity.class, R.color.biologia},
                {R.id.biology_card, R.id.evolution_card, EvolutionActivity.class, "Evolution", BiologyActivity.class, R.color.biologia},
                {R.id.biology_card, R.id.genetics_card, GeneticsActivity.class, "Genetics", BiologyActivity.class, R.color.biologia},
                {R.id.chemistry_card, R.id.constants_chem_card, ConstantsChemActivity.class, "Chemistry constants", ChemistryActivity.class, R.color.quimica},
                {R.id.chemistry_card, R.id.formulas_chem_card, FormulasChemActivity.class, "Chemistry formulas", ChemistryActivity.class, R.color.quimica},
                {R.id.physics_card, R.id.mechanics_card, MechanicsActivity.class, "Mechanics", PhysicsActivity.class, R.color.fisica},
                {R.id.physics_card, R.id.thermal_physics_card, ThermalPhyActivity.class, "Thermal physics", PhysicsActivity.class, R.color.fisica},
                {R.id.physics_card, R.id.waves_optics_card, WavesActivity.class, "Waves and optics", PhysicsActivity.class, R.color.fisica},
                {R.id.physics_card, R.id.electricity_magnetism_card, Electricity_MagnActivity.class, "Electricity and magnetism", PhysicsActivity.class, R.color.fisica},
                {R.id.physics_card, R.id.constants_card, ConstantsActivity.class, "Physics constants", PhysicsActivity.class, R.color.fisica},
                {R.id.physics_card, R.id.modern_physics_card, ModernActivity.class, "Modern physics", PhysicsActivity.class, R.color.fisica},
                {R.id.kids_card, R.id.planets_card, PlanetsActivity.class, "Planets", KidsActivity.class, R.color.kids},
        };
        Activity home = home();
        // Every row starts from one home screen. Because tap consumes each intent, a new menu
        // activity is built for each row.
        for (Object[] topic : topics) {
            // An Object[][] table needs these unchecked casts back to activity classes.
            @SuppressWarnings("unchecked") Class<? extends Activity> menuClass = (Class<? extends Activity>) topic[4];
            @SuppressWarnings("unchecked") Class<? extends Activity> topicClass = (Class<? extends Activity>) topic[2];
            Activity menu = tap(home, (Integer) topic[0], menuClass);
            Activity screen = tap(menu, (Integer) topic[1], topicClass);
            assertTrue(texts(screen).contains(topic[3]));
            // The check compares resolved colours, so two resources with the same value would also
            // pass.
            assertEquals(screen.getColor((Integer) topic[5]), screen.getWindow().getStatusBarColor());
            // area_back must lead back to the exact menu class that the row names, with the
            // leftward slide.
            screen.findViewById(R.id.area_back).performClick();
            back(screen, menuClass);
        }

        // The periodic table's back opens chemistry without a slide.
        Activity table = launch(PeriodicTableActivity.class);
        assertEquals(table.getColor(R.color.quimica), table.getWindow().getStatusBarColor());
        // This screen is launched with no menu behind it, so only the class started by back is
        // checked, not any animation ids.
        table.findViewById(R.id.area_back).performClick();
        assertEquals(ChemistryActivity.class.getName(),
                shadowOf(table).getNextStartedActivity().getComponent().getClassName());
    }
}
