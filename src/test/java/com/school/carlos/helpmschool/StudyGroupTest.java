/*
 * Robolectric tests of the study group, run against Firestore and FirebaseAuth as the test setup
 * provides them, on an 800dp-tall screen so that several rows are laid out. Each test writes
 * documents directly, opens screens through Screens and reads the rows back as lists of text. Live
 * updates are checked by writing after a list is on screen; the lifecycle is checked by stopping
 * screens, writing, and then starting them again. In a post row, index 2 is the title and index 5
 * the helper count; in a comment row, index 3 is the thanks count.
 */
package com.school.carlos.helpmschool;

import static com.school.carlos.helpmschool.Screens.back;
import static com.school.carlos.helpmschool.Screens.follow;
import static com.school.carlos.helpmschool.Screens.idle;
import static com.school.carlos.helpmschool.Screens.launch;
import static com.school.carlos.helpmschool.Screens.named;
import static com.school.carlos.helpmschool.Screens.shows;
import static com.school.carlos.helpmschool.Screens.tap;
import static com.school.carlos.helpmschool.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The study group: its feed, comments and likes, my posts and the two test lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class StudyGroupTest {

    /**
     * Points to an image in the source tree, so each post's profile picture is a readable file.
     * The path is resolved against the working directory.
     */
    private static final String PHOTO = Uri.fromFile(new File("src/main/res/drawable/chat.png").getAbsoluteFile()).toString();

    private String uid;

    @Before
    public void signIn() {
        // No photo, as with an email-password account.
        named("Ana", null);
        // The uid marks posts as this user's own through the "Id" field.
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** A post as another part of the service writes it; a null time leaves "timestamp" out. */
    private static void post(String id, String owner, Long time, String title) {
        // The field names match uploadPosts, plus the owner "Id" and "timestamp". Nothing waits
        // here, so listeners only see the post at the next idle.
        Map<String, Object> post = new HashMap<>();
        post.put("title", title);
        post.put("body", "Body of " + title);
        post.put("user", "Bea");
        post.put("subject", "Math");
        post.put("profilePic", PHOTO);
        post.put("Id", owner);
        if (time != null) {
            post.put("timestamp", new Date(time));
        }
        FirebaseFirestore.getInstance().collection("Posts").document(id).set(post);
    }

    private static void comment(String postId, String text) {
        Map<String, Object> comment = new HashMap<>();
        comment.put("comment", text);
        comment.put("username", "Bea");
        comment.put("userPic", PHOTO);
        // The comment text doubles as its document id, so the same text written twice on one post
        // leaves a single comment. idle lets any open list catch up.
        FirebaseFirestore.getInstance().collection("Posts/" + postId + "/Comments").document(text).set(comment);
        idle();
    }

    private static List<View> rows(Activity screen, int list) {
        // Only rows that the RecyclerView has laid out are returned, so the result depends on what
        // fits on the 800dp screen.
        RecyclerView recycler = screen.findViewById(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    private static Activity premium() {
        // The user is named in signIn, so home makes no redirect and the premium card opens
        // straight away.
        return tap(launch(MainActivity.class), R.id.premium_card, PremiumActivity.class);
    }

    private static void opensComments(Activity from, String postId, String body) {
        // Peeks so that the extras can be read before follow consumes the same intent.
        Intent comments = shadowOf(from).peekNextStartedActivity();
        assertEquals(postId, comments.getStringExtra("blog_post_id"));
        assertEquals(body, comments.getStringExtra("bodyPost"));
        follow(from, CommentsActivity.class);
    }

    @Test
    public void feedShowsSlidesAndPostsNewestFirstWithLiveHelperCounts() {
        // p3 has no timestamp, so only p2 and p1 appear, with p2 first. The comment on p1 exists
        // before the feed opens.
        post("p1", "someone", 1000L, "Older");
        post("p2", "someone", 2000L, "Newer");
        post("p3", "someone", null, "Draft");
        comment("p1", "First");
        Activity premium = premium();

        ViewPager slides = premium.findViewById(R.id.slideViewPager);
        // Four slides, with the first slide's title and text on screen.
        assertEquals(4, slides.getAdapter().getCount());
        assertTrue(texts(premium).containsAll(Arrays.asList("Evaluation Tests Database",
                "Earn access to evaluation tests from other students so you can study")));

        List<View> rows = rows(premium, R.id.postsRecycler);
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList("Bea", "Math", "Newer", "Body of Newer", "Comment", "0 Helpers"), texts(rows.get(0)));
        assertEquals(Arrays.asList("Bea", "Math", "Older", "Body of Older", "Comment", "1 Helpers"), texts(rows.get(1)));
        assertNotNull(((ImageView) rows.get(0).findViewById(R.id.profilePhoto_row)).getDrawable());
        // Commenting on p2 after the list is shown must raise its count live, from 0 to 1.
        comment("p2", "Second");
        assertEquals("1 Helpers", texts(rows(premium, R.id.postsRecycler).get(0)).get(5));

        // Both the card and its comment button open the comments screen, with the post id and body
        // as extras.
        rows.get(0).findViewById(R.id.postCardView).performClick();
        opensComments(premium, "p2", "Body of Newer");
        rows.get(1).findViewById(R.id.comment).performClick();
        opensComments(premium, "p1", "Body of Older");

        // Each tap consumes its intent, so all three buttons can be tried from the same screen.
        tap(premium, R.id.my_posts_btn, NotificationActivity.class);
        tap(premium, R.id.math_tests_btn, RecylerViewTestsActivity.class);
        tap(premium, R.id.bio_tests_btn, RecylclerViewTestBioActivity.class);
        premium.findViewById(R.id.premium_back).performClick();
        back(premium, MainActivity.class);
    }

    @Test
    public void commentsAreSharedListedAndThankedOncePerUser() {
        post("p1", "someone", 1000L, "Forces");
        Activity premium = premium();
        // Clicking the row itself opens the comments for p1.
        rows(premium, R.id.postsRecycler).get(0).performClick();
        Activity comments = follow(premium, CommentsActivity.class);
        assertTrue(texts(comments).contains("Body of Forces"));

        EditText field = comments.findViewById(R.id.commentEditText);
        // An empty field is refused with an error, and nothing is stored.
        comments.findViewById(R.id.share_comment).performClick();
        idle();
        assertEquals("Comment can't be empty", field.getError().toString());
        assertTrue(rows(comments, R.id.commentsRecycler).isEmpty());

        // A real comment clears the field, shows a toast and appears under the current user's
        // name, Ana.
        field.setText("Use F = ma");
        comments.findViewById(R.id.share_comment).performClick();
        idle();
        assertEquals("", field.getText().toString());
        assertEquals("Comment has been uploaded...", ShadowToast.getTextOfLatestToast());
        View row = rows(comments, R.id.commentsRecycler).get(0);
        assertEquals(Arrays.asList("Ana", "Use F = ma", "Thanks", "0 Thanks"), texts(row));

        // The first pass likes the comment and the second unlikes it. The count goes from 0 to 1
        // and back, and the background switches between the two drawables.
        for (boolean liked : new boolean[] {true, false}) {
            row.findViewById(R.id.likes).performClick();
            idle();
            // The row is looked up again because rebinding can replace the view.
            row = rows(comments, R.id.commentsRecycler).get(0);
            assertEquals(liked ? "1 Thanks" : "0 Thanks", texts(row).get(3));
            assertTrue(shows(row.findViewById(R.id.likes).getBackground(), comments,
                    liked ? R.drawable.fav_liked : R.drawable.ic_favorite_border_black_24dp));
        }

        comments.findViewById(R.id.comments_back).performClick();
        back(comments, PremiumActivity.class);
    }

    @Test
    public void aReusedRowCountsOnlyItsOwnPostsComments() {
        for (int i = 0; i < 10; i++) {
            post("p" + i, "someone", 1000L + i, "Post " + i);
        }
        Activity premium = premium();
        ((RecyclerView) premium.findViewById(R.id.postsRecycler)).scrollBy(0, 10000);
        // With ten posts and p9 newest at the top, scrolling to the end shows only the oldest
        // posts and rebinds rows that first held newer ones.
        idle();
        // Comments go to p9 down to p3, none of which is on screen. If a reused row still counted
        // comments for its former post, one of the shown rows would read more than 0 Helpers.
        for (int i = 9; i > 2; i--) {
            comment("p" + i, "Hi");
        }
        for (View row : rows(premium, R.id.postsRecycler)) {
            assertEquals("0 Helpers", texts(row).get(5));
        }
    }

    @Test
    public void countsWaitWhileTheirScreenIsStoppedAndCatchUpWhenItStartsAgain() {
        // The user's own post with one comment, seen both by my posts and by its comment thread.
        post("m1", uid, 1000L, "Mine");
        comment("m1", "Nice");
        ActivityController<NotificationActivity> mine = Robolectric.buildActivity(NotificationActivity.class).setup();
        ActivityController<CommentsActivity> thread = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("blog_post_id", "m1")).setup();
        idle();
        // Both screens are stopped, so their listeners are off while the new comment and like are
        // written.
        mine.pause().stop();
        thread.pause().stop();
        comment("m1", "Thanks");
        // A like on the comment Nice, stored as an empty document named bea under its Likes.
        FirebaseFirestore.getInstance().collection("Posts/m1/Comments/Nice/Likes").document("bea").set(new HashMap<String, Object>());
        idle();
        // The stopped screens keep their earlier counts: 1 helper and 0 thanks.
        assertEquals("1 Helpers", texts(rows(mine.get(), R.id.recyclerViewNoti).get(0)).get(5));
        assertEquals("0 Thanks", texts(rows(thread.get(), R.id.commentsRecycler).get(0)).get(3));

        // restart and resume run onStart again, which listens anew and catches up to 2 helpers and
        // 1 thanks.
        mine.restart().resume();
        thread.restart().resume();
        idle();
        assertEquals("2 Helpers", texts(rows(mine.get(), R.id.recyclerViewNoti).get(0)).get(5));
        assertEquals("1 Thanks", texts(rows(thread.get(), R.id.commentsRecycler).get(0)).get(3));
    }

    @Test
    public void myPostsListsOnlyTheUsersTimedPostsNewestFirst() {
        // Two timed posts by the user, one untimed post by the user and one post by another owner.
        // Only m2 and then m1 may be listed.
        post("m1", uid, 1000L, "Mine old");
        post("m2", uid, 3000L, "Mine new");
        post("m3", uid, null, "Mine draft");
        post("o1", "someone", 2000L, "Theirs");
        Activity mine = tap(premium(), R.id.my_posts_btn, NotificationActivity.class);

        List<View> rows = rows(mine, R.id.recyclerViewNoti);
        assertEquals(2, rows.size());
        assertEquals("Mine new", texts(rows.get(0)).get(2));
        assertEquals("Mine old", texts(rows.get(1)).get(2));
        comment("m1", "Nice");
        // m1 is the second row, so its count at index 5 must change to 1 live.
        assertEquals("1 Helpers", texts(rows(mine, R.id.recyclerViewNoti).get(1)).get(5));

        rows.get(1).findViewById(R.id.comment).performClick();
        opensComments(mine, "m1", "Body of Mine old");
        mine.findViewById(R.id.back_noti).performClick();
        back(mine, PremiumActivity.class);
    }

    /**
     * Shared by both tests lists. t1 exists before the list opens, and t2 is written afterwards to
     * prove the list is live. Each row opens its PDF link with ACTION_VIEW.
     */
    private static void testsListOpensEachPdf(int button, Class<? extends Activity> screen, String collection) {
        Map<String, Object> test = new HashMap<>();
        test.put("description", "Exam 1");
        test.put("username", "Bea");
        test.put("pdfUrl", "https://tests.example/exam1.pdf");
        FirebaseFirestore.getInstance().collection(collection).document("t1").set(test);
        Activity tests = tap(premium(), button, screen);
        assertNotNull(tests.findViewById(R.id.adView));

        // The map is reused; set has already taken the first version, so changing it now only
        // shapes t2.
        test.put("description", "Exam 2");
        FirebaseFirestore.getInstance().collection(collection).document("t2").set(test);
        idle();
        List<View> rows = rows(tests, R.id.recyclerViewTests);
        assertEquals(Arrays.asList("Exam 1", "Bea"), texts(rows.get(0)));
        assertEquals(Arrays.asList("Exam 2", "Bea"), texts(rows.get(1)));
        // The first row is t1, and the viewing intent must carry t1's link.
        rows.get(0).findViewById(R.id.itemsCard).performClick();
        Intent view = shadowOf(tests).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://tests.example/exam1.pdf"), view.getData());

        tests.findViewById(R.id.back_testes).performClick();
        back(tests, PremiumActivity.class);
    }

    @Test
    public void mathTestsListOpensEachPdf() {
        testsListOpensEachPdf(R.id.math_tests_btn, RecylerViewTestsActivity.class, "PDFTestsMath");
    }

    @Test
    public void biologyTestsListOpensEachPdf() {
        testsListOpensEachPdf(R.id.bio_tests_btn, RecylclerViewTestBioActivity.class, "PDFTestsBio");
    }
}
