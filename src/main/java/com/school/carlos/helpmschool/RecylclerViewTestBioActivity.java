/*
 * Shows the documents of the Firestore collection "PDFTestsBio" as a list of cards, each with a
 * description and a username, and opens the document's PDF link in another app when its card is
 * tapped. onCreate builds the collection query and a FirestoreRecyclerAdapter whose inner view
 * holder fills each card. onStart and onStop start and stop the adapter's live listener, so the
 * list follows changes in the collection only while the activity is visible. A banner ad and a
 * back button leading to PremiumActivity sit beside the list.
 */
package com.school.carlos.helpmschool;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

public class RecylclerViewTestBioActivity extends AppCompatActivity {

    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Assigned in onCreate, which the lifecycle always runs before onStart, so onStart can call it
     * without a null check.
     */
    private FirestoreRecyclerAdapter<uploadTests, TestesViewHolderBio> adapter;
    private AdView mAdView;
    private Button back_testes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recylcler_view_test_bio);

        // Initializes the Mobile Ads SDK with the app ID before the banner below makes its first
        // request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        back_testes = findViewById(R.id.back_testes);

        back_testes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PremiumActivity with slide_in_left and slide_out_right animations; this
                // activity is not finished here.
                Intent back = new Intent(RecylclerViewTestBioActivity.this, PremiumActivity.class);
                startActivity(back);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        // Context.getColor needs API 23 (M), so older devices read the same biology color through
        // Resources.getColor.
        getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getColor(R.color.biologia) : getResources().getColor(R.color.biologia));

        RecyclerView recyclerView = findViewById(R.id.recyclerViewTests);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The query is the whole collection with no filter or ordering, so cards follow
        // Firestore's default order by document ID.
        CollectionReference testsRef = FirebaseFirestore.getInstance().collection("PDFTestsBio");
        FirestoreRecyclerOptions<uploadTests> options = new FirestoreRecyclerOptions.Builder<uploadTests>()
                .setQuery(testsRef, uploadTests.class)
                .build();

        // Each snapshot document is converted to uploadTests and bound into a holder inflated from
        // pdf_tests_items_bio.
        adapter = new FirestoreRecyclerAdapter<uploadTests, TestesViewHolderBio>(options) {
            @Override
            protected void onBindViewHolder(@NonNull TestesViewHolderBio holder, int position, @NonNull uploadTests model) {
                // Holders are reused while scrolling, so every bind must reset all three parts,
                // including the card's click listener, to the current document.
                holder.bindDescription(model.getDescription());
                holder.bindUsername(model.getUsername());
                holder.bindPdfLink(model.getPdfUrl());
            }

            @NonNull
            @Override
            public TestesViewHolderBio onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pdf_tests_items_bio, parent, false);

                return new TestesViewHolderBio(view);
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the snapshot listener that fills and updates the list; until it runs, the list
        // stays empty.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopListening();
        }
    }

    /**
     * Keeps one card's root view and looks up its child views again on each bind rather than
     * caching them.
     */
    private class TestesViewHolderBio extends RecyclerView.ViewHolder
    {
        private View view;
        private CardView itemsCard;

        TestesViewHolderBio(View itemView) {
            super(itemView);
            view = itemView;
        }

        void bindDescription(String description) {
            TextView textView = view.findViewById(R.id.teste_description);

            textView.setText(description);
        }

        void bindUsername(String username) {
            TextView textView = view.findViewById(R.id.name_id);
            textView.setText(username);
        }

        /**
         * Setting a new listener replaces the earlier one, so a recycled card opens only the link
         * of the document it now shows.
         */
        void bindPdfLink(final String pdfLink) {
            itemsCard = view.findViewById(R.id.itemsCard);
            itemsCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A document without a link has nothing to open.
                    if (pdfLink == null) {
                        return;
                    }
                    Uri uri = Uri.parse(pdfLink);

                    // ACTION_VIEW lets the system choose an installed app for the URL's scheme,
                    // such as a browser or PDF viewer for an https link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        }
    }
}
