/*
 * Lists the documents of the Firestore collection "PDFTestsMath" as cards showing a description
 * and a username, and opens a document's PDF link in another app when its card is tapped. onCreate
 * wires a FirestoreRecyclerAdapter to the query, and its private view holder writes each document
 * into a card. The adapter's listener runs only between onStart and onStop, so changes in the
 * collection reach the list while the screen is visible. A banner ad and a back button leading to
 * PremiumActivity complete the screen.
 */
package com.school.carlos.helpmschool;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class RecylerViewTestsActivity extends AppCompatActivity {

    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Created in onCreate before onStart can run, which is why onStart uses it directly while
     * onStop still checks for null.
     */
    private FirestoreRecyclerAdapter<uploadTests, TestesViewHolder> adapter;
    private AdView mAdView;
    private Button back_testes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyler_view_tests);

        // Initializes the Mobile Ads SDK with the app ID before the banner requests an ad.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        back_testes = findViewById(R.id.back_testes);

        back_testes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PremiumActivity with slide_in_left and slide_out_right animations without
                // finishing this activity.
                Intent back = new Intent(RecylerViewTestsActivity.this, PremiumActivity.class);
                startActivity(back);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        // Context.getColor exists from API 23 (M); below that the math color comes from
        // Resources.getColor.
        getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?  getColor(R.color.math) : getResources().getColor(R.color.math));

            RecyclerView recyclerView = findViewById(R.id.recyclerViewTests);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // No filter or order is applied, so every document in the collection is listed, in
            // Firestore's default document ID order.
            CollectionReference testsRef = FirebaseFirestore.getInstance().collection("PDFTestsMath");
            FirestoreRecyclerOptions<uploadTests> options = new FirestoreRecyclerOptions.Builder<uploadTests>()
                    .setQuery(testsRef, uploadTests.class)
                    .build();

            // Converts each snapshot document to uploadTests and binds it into a holder inflated
            // from pdf_tests_items.
            adapter = new FirestoreRecyclerAdapter<uploadTests, TestesViewHolder>(options) {
                @Override
                protected void onBindViewHolder(@NonNull TestesViewHolder holder, int position, @NonNull uploadTests model) {
                    // A recycled holder still carries the previous document's text and listener,
                    // so all three bind calls run on every bind.
                    holder.bindDescription(model.getDescription());
                    holder.bindUsername(model.getUsername());
                    holder.bindPdfLink(model.getPdfUrl());
                }

                @NonNull
                @Override
                public TestesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Inflated with attachToRoot false, since RecyclerView attaches the item view
                    // to the parent on its own.
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.pdf_tests_items, parent, false);

                    return new TestesViewHolder(view);
                }
            };

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Begins listening for snapshots; the adapter fills the list only after this call.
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
     * Stores the card's root view and finds its child views again on each bind call.
     */
    private class TestesViewHolder extends RecyclerView.ViewHolder
    {
        private View view;
        private CardView itemsCard;

        TestesViewHolder(View itemView) {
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
         * Each call installs a new listener on the card, replacing the old one, so the tap always
         * opens the current document's link.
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

                    // With ACTION_VIEW the system picks an app for the URL's scheme, for example a
                    // browser or PDF viewer for an https link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        }
    }
}
