/*
 * Shows the study group screen: a slide pager, a live list of posts from Firestore, buttons to
 * three other screens and a button back home. The adapter and the snapshot listener share
 * post_list. onCreate builds the list, the adapter and the query once; onStart attaches the
 * listener and onStop removes it, so each start is paired with exactly one stop. Every snapshot
 * carries the whole result, so the listener rebuilds the list and then tells the adapter that
 * everything changed.
 */
package com.school.carlos.helpmschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Study group: the intro slides, every post of "Posts" newest first, and the ways to my posts and
 * to the math and biology tests.
 */
public class PremiumActivity extends AppCompatActivity {

    /**
     * This is the same list object the adapter reads, and it is only assigned in onCreate. New
     * contents therefore appear on screen as soon as notifyDataSetChanged is called.
     */
    private List<uploadPosts> post_list;
    private PostRecyclerAdapter postRecyclerAdapter;
    private Query postsQuery;
    /**
     * Set in onStart and removed in onStop. onStop relies on onStart having run first, which the
     * activity lifecycle ensures.
     */
    private ListenerRegistration postsRegistration;

    /**
     * Works like MainActivity's helper but for Buttons, so the view with buttonId must be a
     * Button.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        Button button = findViewById(buttonId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PremiumActivity.this, screen);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        ViewPager slideViewPager = findViewById(R.id.slideViewPager);
        slideViewPager.setAdapter(new SliderAdapter(this));

        post_list = new ArrayList<>();
        postRecyclerAdapter = new PostRecyclerAdapter(post_list);
        RecyclerView postsRecycler = findViewById(R.id.postsRecycler);
        postsRecycler.setLayoutManager(new LinearLayoutManager(this));
        postsRecycler.setAdapter(postRecyclerAdapter);

        // Newest first, as in NotificationActivity; posts without a "timestamp" are left out.
        postsQuery = FirebaseFirestore.getInstance().collection("Posts").orderBy("timestamp", Query.Direction.DESCENDING);

        openOnClick(R.id.my_posts_btn, NotificationActivity.class);
        openOnClick(R.id.math_tests_btn, RecylerViewTestsActivity.class);
        openOnClick(R.id.bio_tests_btn, RecylclerViewTestBioActivity.class);

        Button backButton = findViewById(R.id.premium_back);
        // Back starts MainActivity with the leftward slide instead of finishing this screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PremiumActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            }
        });
    }

    /**
     * The posts are listened to only while the screen is visible, like the other lists.
     */
    @Override
    protected void onStart() {
        super.onStart();
        postsRegistration = postsQuery.addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {
                // A null snapshot arrives together with an error; returning here keeps the last
                // list on screen.
                if (queryDocumentSnapshots == null) {
                    return;
                }
                // Clearing first stops deleted or reordered posts from lingering, because each
                // snapshot lists every matching post in query order.
                post_list.clear();
                for (DocumentSnapshot doc : queryDocumentSnapshots.getDocuments()) {
                    // toObject fills the public fields by name, and withId carries the document id
                    // along with the post.
                    uploadPosts post = doc.toObject(uploadPosts.class).withId(doc.getId());
                    post_list.add(post);
                }
                postRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        postsRegistration.remove();
    }
}
