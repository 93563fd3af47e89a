/*
 * Tests the profile-setup and formula-publishing screens end to end: each test opens the screen
 * from home, answers its picture picker with a file written to the app cache or with a cancel,
 * then checks what the Firebase user and Storage hold afterwards. It also checks which toasts,
 * notifications and vibrations followed and which screen opened next. Uploaded bytes are read back
 * from the URL Storage hands out and compared with the bytes of the picked picture, so a full
 * round trip is shown rather than just a call.
 */
package com.school.carlos.helpmschool;

import static com.school.carlos.helpmschool.Screens.follow;
import static com.school.carlos.helpmschool.Screens.idle;
import static com.school.carlos.helpmschool.Screens.launch;
import static com.school.carlos.helpmschool.Screens.named;
import static com.school.carlos.helpmschool.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Profile setup and the formula upload: the picker, Storage and what follows. */
@RunWith(RobolectricTestRunner.class)
public class UploadsTest {

    /**
     * Read once from the project's own drawable by a relative path, so the tests expect to run
     * from the module directory; every byte comparison below is against this array.
     */
    private static final byte[] PICTURE = read(Uri.fromFile(new File("src/main/res/drawable/chat.png")));

    private static byte[] read(Uri uri) {
        // File URIs are opened straight from disk and any other scheme through the content
        // resolver, so both picked files and URLs handed back by Storage can be read.
        try (InputStream in = uri.getScheme().equals("file") ? Files.newInputStream(Paths.get(uri.getPath()))
                : RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        } catch (Exception e) {
            // Any failure to open or read fails the test rather than yielding empty bytes.
            throw new AssertionError(e);
        }
    }

    /** A picture in the app's cache, as a gallery hands one back. */
    private static Uri picture() throws Exception {
        // The name is fixed, so each call overwrites the same cache file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(file.toPath(), PICTURE);
        return Uri.fromFile(file);
    }

    /** Answers the picker the screen opened: with uri, or cancelled when uri is null. */
    private static Intent pick(Activity screen, Uri uri) {
        // The picker was started for a result; its request is taken so the matching result can be
        // delivered to it.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The same start is also recorded as a plain started activity; draining it keeps later
        // getNextStartedActivity checks from seeing the picker instead of the screen that comes
        // after.
        shadowOf(screen).getNextStartedActivity();
        // A null uri means the user backed out: RESULT_CANCELED with no data intent; otherwise
        // RESULT_OK with the uri as data.
        shadowOf(screen).receiveResult(request.intent, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                uri == null ? null : new Intent().setData(uri));
        // Lets the screen finish handling the result, such as filling the preview, before the
        // caller checks.
        idle();
        return request.intent;
    }

    private static Activity profileScreen() {
        // With no name set, home forwards to the profile screen, which this follows.
        return follow(launch(MainActivity.class), NewUserInfoActivity.class);
    }

    private static void finishProfile(Activity profile, String name) {
        ((EditText) profile.findViewById(R.id.username)).setText(name);
        profile.findViewById(R.id.finish_res_btn).performClick();
        idle();
    }

    @Test
    public void nameOnlyGetsTheDefaultPhotoThenHomeOpens() {
        Activity profile = profileScreen();
        finishProfile(profile, "Ana");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("Ana", user.getDisplayName());
        // With no photo picked, the profile still gets a default picture under profilePics,
        // matched here in its URL-encoded form.
        assertTrue(user.getPhotoUrl().toString().contains("profilePics%2F1556295635813.jpg"));
        follow(profile, MainActivity.class);
    }

    @Test
    public void emptyNameIsRefusedAndNothingSaved() {
        Activity profile = profileScreen();
        finishProfile(profile, "");
        // The field carries the error, the user keeps its starting null name, and no screen is
        // started.
        assertEquals("Name required", ((EditText) profile.findViewById(R.id.username)).getError().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void pickedPhotoIsShownUploadedAndSavedAsTheProfilePhoto() throws Exception {
        Activity profile = profileScreen();
        profile.findViewById(R.id.profile_photo).performClick();
        Intent chooser = pick(profile, picture());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        assertNotNull(((ImageView) profile.findViewById(R.id.profile_photo)).getDrawable());
        assertEquals(View.GONE, profile.findViewById(R.id.progressBarProfile).getVisibility());

        finishProfile(profile, "Ana");
        Uri photo = FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl();
        // The saved photo is a new object named by digits under profilePics, holding exactly the
        // picked bytes.
        assertTrue(photo.getPath().matches(".*/profilePics/\\d+\\.jpg"));
        assertArrayEquals(PICTURE, read(photo));
        follow(profile, MainActivity.class);
    }

    @Test
    public void cancelledProfilePickAsksForAPhoto() {
        Activity profile = profileScreen();
        profile.findViewById(R.id.profile_photo).performClick();
        pick(profile, null);
        assertEquals("Choose a photo", ShadowToast.getTextOfLatestToast());
    }

    private static Activity formulaScreen() {
        named("Ana", null);
        // The user is named first so home stays up, then the add-formula card opens the formula
        // screen.
        return tap(launch(MainActivity.class), R.id.add_formula_card, AddFormulasPhyActivity.class);
    }

    @Test
    public void publishedFormulaIsStoredNotifiedAndHomeOpens() throws Exception {
        Activity formula = formulaScreen();
        formula.findViewById(R.id.pick_Image_btn).performClick();
        // Unlike the profile picker, this one is a plain ACTION_GET_CONTENT with no chooser around
        // it.
        assertEquals(Intent.ACTION_GET_CONTENT, pick(formula, picture()).getAction());
        assertNotNull(((ImageView) formula.findViewById(R.id.imageDemo)).getDrawable());

        formula.findViewById(R.id.publish_btn).performClick();
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The published picture is looked up under AddFormulasPhy/ plus the user's uid and must
        // hold the picked bytes.
        Uri stored = FirebaseStorage.getInstance().getReference("AddFormulasPhy/" + uid + ".png").getDownloadUrl().getResult();
        assertArrayEquals(PICTURE, read(stored));
        // Publishing also posts a notification whose title and text come from string resources,
        // starts vibration, hides the progress bar and opens home.
        Notification notification = shadowOf((NotificationManager) formula.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(formula.getString(R.string.notiTituloFor), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(formula.getString(R.string.notiDescriFor), notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shadowOf((Vibrator) formula.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(View.GONE, formula.findViewById(R.id.progressBar).getVisibility());
        follow(formula, MainActivity.class);
    }

    @Test
    public void formulaWithoutAnImageOrWithOneThatCantBeReadIsNotPublished() {
        Activity formula = formulaScreen();
        // The layout includes the banner view.
        assertNotNull(formula.findViewById(R.id.adView));
        formula.findViewById(R.id.publish_btn).performClick();
        // Publishing with no picture chosen is refused with a toast.
        assertEquals("SELECT An Image", ShadowToast.getTextOfLatestToast());

        formula.findViewById(R.id.pick_Image_btn).performClick();
        pick(formula, null);
        // A cancelled pick asks for a photo, as on the profile screen.
        assertEquals("Choose a photo", ShadowToast.getTextOfLatestToast());

        formula.findViewById(R.id.pick_Image_btn).performClick();
        // A file URI that was never written is accepted as the pick; the failure shows only on
        // publish, with an Error toast, the progress bar hidden again and no screen started.
        pick(formula, Uri.fromFile(new File(formula.getCacheDir(), "gone.png")));
        formula.findViewById(R.id.publish_btn).performClick();
        idle();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, formula.findViewById(R.id.progressBar).getVisibility());
        assertNull(shadowOf(formula).getNextStartedActivity());
    }
}
