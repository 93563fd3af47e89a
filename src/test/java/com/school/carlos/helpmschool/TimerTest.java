/*
 * Exercises the countdown screen end to end under Robolectric: each test reaches it from home
 * through the timer card, taps its buttons and moves the main looper's clock, then checks the
 * digits, the start button's play or pause icon, the reload button, and what happens at zero. The
 * same controller that built the screen also walks it through pause, stop, restart and resume.
 * That shows which state outlives leaving the screen: a paused time stays put, while a running one
 * keeps draining while the screen is away.
 */
package com.school.carlos.helpmschool;

import static com.school.carlos.helpmschool.Screens.back;
import static com.school.carlos.helpmschool.Screens.forward;
import static com.school.carlos.helpmschool.Screens.launch;
import static com.school.carlos.helpmschool.Screens.named;
import static com.school.carlos.helpmschool.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The app's classes are instrumented here so that the clock the timer saves its end time by is
 * the one these tests move.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.school.carlos.helpmschool")
public class TimerTest {

    private ActivityController<TimerActivity> controller;
    private TimerActivity timer;

    @Before
    public void openTimerFromHome() {
        // Home with an unnamed user forwards to the profile screen (see
        // UploadsTest.profileScreen), so a name is set first to keep home up for the card tap.
        named("Ana", null);
        Activity home = launch(MainActivity.class);
        home.findViewById(R.id.timer_card).performClick();
        // The activity is built from the very intent home asked to start rather than launched on
        // its own, and setup() takes it to resumed; keeping the controller is what lets the tests
        // drive its lifecycle later.
        controller = Robolectric.buildActivity(TimerActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        timer = controller.get();
    }

    private void tapAndWait(int id, Duration time) {
        timer.findViewById(id).performClick();
        // Posted ticks run only as this moves the main looper's clock forward; Duration.ZERO runs
        // just what is already due, which is enough for a tap with no waiting.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private String shown() {
        return ((TextView) timer.findViewById(R.id.countDown)).getText().toString();
    }

    private boolean visible(int id) {
        return timer.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private boolean startShows(int icon) {
        return shows(timer.findViewById(R.id.start).getBackground(), timer, icon);
    }

    @Test
    public void startCountsDownPauseStopsAndReloadResets() {
        assertEquals("25:00", shown());
        assertTrue(startShows(R.drawable.ic_play_arrow_black_24dp));
        assertFalse(visible(R.id.reload));

        // Started at 25:00, 1.1 s later 1498.9 s remain, and the display drops the part second,
        // giving 24:58 rather than 24:59.
        tapAndWait(R.id.start, Duration.ofMillis(1100));
        assertEquals("24:58", shown());
        assertTrue(startShows(R.drawable.ic_pause_black_24dp));

        // The second tap pauses; five more seconds pass without the digits moving.
        tapAndWait(R.id.start, Duration.ofSeconds(5));
        assertEquals("24:58", shown());
        assertTrue(startShows(R.drawable.ic_play_arrow_black_24dp));
        assertTrue(visible(R.id.reload));
        // A full leave-and-return keeps the paused time, the play icon and the reload button.
        controller.pause().stop().restart().resume();
        assertEquals("24:58", shown());
        assertTrue(startShows(R.drawable.ic_play_arrow_black_24dp));
        assertTrue(visible(R.id.reload));

        // Reload puts the work time back and hides itself again.
        tapAndWait(R.id.reload, Duration.ZERO);
        assertEquals("25:00", shown());
        assertFalse(visible(R.id.reload));

        // The rules screen must mention the 25-minute work length, and both back areas return to
        // the screen that opened them.
        timer.findViewById(R.id.rulesInfo).performClick();
        Activity rules = forward(timer, InfoTimerActivity.class);
        assertTrue(Screens.texts(rules).toString().contains("25 minutes"));
        rules.findViewById(R.id.area_back).performClick();
        back(rules, TimerActivity.class);
        timer.findViewById(R.id.backTimer).performClick();
        back(timer, MainActivity.class);
    }

    @Test
    public void presetsStopTheCountdownAndSetTheirTimeAndPicture() {
        ImageView picture = timer.findViewById(R.id.tomatoChange);
        // Each preset is tapped while the count runs and then two seconds pass, so 05:00 still
        // showing proves the preset halted the countdown and restored its full time.
        tapAndWait(R.id.start, Duration.ofSeconds(2));
        tapAndWait(R.id.shortBreak, Duration.ofSeconds(2));
        assertEquals("05:00", shown());
        assertTrue(startShows(R.drawable.ic_play_arrow_black_24dp));
        assertTrue(shows(picture.getDrawable(), timer, R.drawable.coffee));
        tapAndWait(R.id.longBreak, Duration.ZERO);
        assertEquals("15:00", shown());
        assertTrue(shows(picture.getDrawable(), timer, R.drawable.confetti));
        tapAndWait(R.id.work, Duration.ZERO);
        assertEquals("25:00", shown());
        assertTrue(shows(picture.getDrawable(), timer, R.drawable.tomato));
    }

    @Test
    public void atZeroItVibratesAndPostsTheNotificationThatReopensTheTimer() {
        tapAndWait(R.id.shortBreak, Duration.ZERO);
        // The 5:00 short break plus one more second carries the count past zero while the screen
        // stays in front.
        tapAndWait(R.id.start, Duration.ofMinutes(5).plusSeconds(1));

        // At zero the start button goes away, leaving reload as the only way on.
        assertTrue(visible(R.id.reload));
        assertFalse(visible(R.id.start));
        assertTrue(shadowOf((Vibrator) timer.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // The first posted notification is checked for its title and for an intent that reopens
        // TimerActivity when tapped.
        Notification notification = shadowOf((NotificationManager) timer.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("The tomato exploded", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(TimerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        tapAndWait(R.id.work, Duration.ZERO);
    }

    @Test
    public void aRunningTimerGoesOnAfterStopAndStartAndOneThatRanOutShowsZero() {
        tapAndWait(R.id.start, Duration.ZERO);
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
        controller.restart().resume();
        // Runs what the resumed screen posted, so the digits are refreshed before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // 9.5 s passed while stopped: 1500 − 9.5 = 1490.5 s, shown as 24:50, so the countdown went
        // on while the screen was away and the pause icon stays.
        assertEquals("24:50", shown());
        assertTrue(startShows(R.drawable.ic_pause_black_24dp));

        controller.pause().stop();
        // Twenty-five more minutes carry the count past its end while the screen is away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(25));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00", shown());
        assertFalse(visible(R.id.start));
        assertTrue(visible(R.id.reload));
        // Running out while away posts no notification, unlike reaching zero in front as in the
        // previous test.
        assertTrue(shadowOf((NotificationManager) timer.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }
}
