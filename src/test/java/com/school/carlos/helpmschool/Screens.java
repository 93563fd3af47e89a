/*
 * Helpers shared by the Robolectric tests. launch builds a fully set-up activity. tap clicks a
 * view, runs the looper and follows the started intent. follow checks the expected class and
 * slide, then builds that screen from the same intent. texts walks a view tree depth-first, and
 * shows compares drawables by their shared state.
 */
package com.school.carlos.helpmschool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps the tests share: start a screen, follow the screen it starts as Android would, and read
 * what a screen shows.
 */
final class Screens {

    private Screens() {}

    static <T extends Activity> T launch(Class<T> type) {
        // setup takes the activity through create, start, resume and visible, so layout is done
        // when it returns.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Runs what the main thread has waiting, frames included. */
    static void idle() {
        // Advancing the clock by 50 ms also runs delayed tasks that fall due within that span, not
        // only tasks already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The signed-in user as NewUserInfoActivity leaves it. */
    static void named(String name, Uri photo) {
        // Needs a signed-in user; if getCurrentUser returned null, this call would fail.
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(
                new UserProfileChangeRequest.Builder().setDisplayName(name).setPhotoUri(photo).build());
    }

    /** Checks that from started the screen and opens it from that intent. */
    static Activity follow(Activity from, Class<? extends Activity> screen) {
        // Consumes the intent, so a second follow needs a second start; if nothing was started,
        // this fails on null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the started intent passes its extras on, which the comments screen relies
        // on.
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return opened;
    }

    /** Checks that from started the screen with the slide given, and opens it. */
    static Activity follow(Activity from, Class<? extends Activity> screen, int enter, int exit) {
        // The shadow keeps the animation ids from the last overridePendingTransition call made on
        // from.
        assertEquals(enter, shadowOf(from).getPendingTransitionEnterAnimationResourceId());
        assertEquals(exit, shadowOf(from).getPendingTransitionExitAnimationResourceId());
        return follow(from, screen);
    }

    static Activity forward(Activity from, Class<? extends Activity> screen) {
        return follow(from, screen, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    static Activity back(Activity from, Class<? extends Activity> screen) {
        return follow(from, screen, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    static Activity tap(Activity on, int id, Class<? extends Activity> screen) {
        on.findViewById(id).performClick();
        idle();
        return forward(on, screen);
    }

    /** The texts the view shows, in order. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Button and EditText extend TextView, so their labels count too. Empty texts are kept, so
        // fixed indexes, such as 5 for the helper count, stay valid.
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static boolean shows(Drawable drawable, Activity activity, int resource) {
        // Drawables inflated from one resource share a ConstantState, so comparing by identity
        // tells which resource a background came from.
        return drawable.getConstantState() == activity.getDrawable(resource).getConstantState();
    }
}
