/*
 * Lists the signed-in user's own posts: Firestore "Posts" documents whose Id equals the user's
 * uid, newest first by timestamp. A FirebaseUI FirestoreRecyclerAdapter drives the list. Each row
 * shows fields of uploadPosts, and tapping the card or the comment button opens CommentsActivity
 * with the post's document id and body. Each row also keeps a live listener on the post's Comments
 * subcollection to show a count. The adapter listens only between onStart and onStop.
 */
package com.school.carlos.helpmschool;

import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.annotation.Nullable;

public class NotificationActivity extends AppCompatActivity {

    private Button back_noti;
    private RecyclerView notiRecyclerView;

    /**
     * Kept as a field so onStart and onStop can start and stop its query.
     */
    private FirestoreRecyclerAdapter<uploadPosts, NotiViewHolder> adapter;

    private FirebaseAuth firebaseAuth;
    private FirebaseFirestore firebaseFirestore;
    /**
     * The uid used as the filter value for the query.
     */
    private String currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        back_noti = findViewById(R.id.back_noti);
        notiRecyclerView = findViewById(R.id.recyclerViewNoti);

        back_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new PremiumActivity with a left-to-right slide; this activity is not
                // finished here.
                Intent intent = new Intent(NotificationActivity.this, PremiumActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        firebaseAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();
        // Assumes a signed-in user: getUid is called directly on getCurrentUser's result.
        currentUser = firebaseAuth.getCurrentUser().getUid();

        notiRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // An equality filter on Id combined with ordering by timestamp is a Firestore query that
        // needs a composite index on those two fields.
        Query query = FirebaseFirestore.getInstance().collection("Posts").whereEqualTo("Id",currentUser).orderBy("timestamp", Query.Direction.DESCENDING);
        // Each document snapshot is mapped onto an uploadPosts object by Firestore's class
        // mapping.
        FirestoreRecyclerOptions<uploadPosts> options = new FirestoreRecyclerOptions.Builder<uploadPosts>().setQuery(query,uploadPosts.class).build();

        adapter = new FirestoreRecyclerAdapter<uploadPosts, NotiViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull final NotiViewHolder notiViewHolder, final int i, @NonNull uploadPosts uploadPosts) {
                // The post id is the Firestore document id at this position, not a field of
                // uploadPosts. It keys both the intents and the comment listener.
                final String postId = getSnapshots().getSnapshot(i).getId();

                // setBody returns the text it displays, so the same body can be passed on in the
                // click intents.
                final String bodyPost = notiViewHolder.setBody(uploadPosts.getBody());
                notiViewHolder.setTitle(uploadPosts.getTitle());
                notiViewHolder.setUsername(uploadPosts.getUser());
                notiViewHolder.setSubject(uploadPosts.getSubject());
                notiViewHolder.setPhoto(uploadPosts.getProfilePic());

                // The card and the comment button below both open CommentsActivity with the same
                // "blog_post_id" and "bodyPost" extras, so the two keys must match what that
                // activity reads.
                notiViewHolder.postCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent forumIntent = new Intent(NotificationActivity.this,CommentsActivity.class);
                        forumIntent.putExtra("blog_post_id",postId);
                        forumIntent.putExtra("bodyPost",bodyPost);
                        startActivity(forumIntent);
                    }
                });
                notiViewHolder.commentClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent commentIntent = new Intent(NotificationActivity.this, CommentsActivity.class);
                        commentIntent.putExtra("blog_post_id",postId);
                        commentIntent.putExtra("bodyPost",bodyPost);
                        startActivity(commentIntent);
                    }
                });
                // Comment counter. A reused row drops its earlier post's listener first, and all
                // stop with the screen; the adapter binds the rows again when it starts.
                if (notiViewHolder.commentListener != null) {
                    notiViewHolder.commentListener.remove();
                }
                notiViewHolder.commentListener = firebaseFirestore.collection("Posts").document(postId).collection("Comments").addSnapshotListener(NotificationActivity.this, new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {
                        // A null snapshot arrives with an error, and the row then keeps whatever
                        // count it already shows.
                        if (queryDocumentSnapshots == null) {
                            return;
                        }
                        // The count is the number of comment documents, so 3 comments display "3
                        // Helpers" and none display "0 Helpers".
                        if (!queryDocumentSnapshots.isEmpty()) {
                            int count = queryDocumentSnapshots.size();
                            notiViewHolder.setCommentCount(count);

                        } else {
                            notiViewHolder.setCommentCount(0);
                        }
                    }
                });
            }

            @NonNull
            @Override
            public NotiViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // attachToRoot is false because RecyclerView attaches the row itself; the parent
                // is passed only for layout parameters.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.forum_row_item,viewGroup,false);

                return new NotiViewHolder(view);
            }
        };
        notiRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the query and fills the rows. Binding, and so every comment listener, happens
        // only after this call.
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
     * Caches the two clickable views and the row's current comment listener. The text views are
     * looked up again on each set call.
     */
    private class NotiViewHolder extends RecyclerView.ViewHolder {

        private View mView;
        private Button commentClick;
        private CardView postCardView;
        /**
         * Registration for the post this row is currently bound to. onBindViewHolder removes it
         * before binding a different post.
         */
        private ListenerRegistration commentListener;

        public NotiViewHolder(@NonNull View itemView) {
            super(itemView);

            mView = itemView;

            commentClick = mView.findViewById(R.id.comment);
            postCardView = mView.findViewById(R.id.postCardView);
        }
        void setTitle(String title) {
            TextView titulo = mView.findViewById(R.id.titulo_row);
            titulo.setText(title);
        }
        void setUsername(String user) {
            TextView nome = mView.findViewById(R.id.username_row);
            nome.setText(user);
        }

        void setCommentCount(int count) {

            TextView commentCounter = mView.findViewById(R.id.comment_counter);
            // For example, a count of 2 shows "2 Helpers".
            commentCounter.setText(count + " Helpers");
        }
        void setSubject(String subject) {
            TextView disciplina = mView.findViewById(R.id.disciplina);
            disciplina.setText(subject);
        }

        /**
         * Glide is tied to this activity's lifecycle and shows user_default while the photo loads.
         */
        void setPhoto(String photo) {
            CircleImageView foto = mView.findViewById(R.id.profilePhoto_row);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.user_default);

            Glide.with(NotificationActivity.this).applyDefaultRequestOptions(requestOptions).load(photo).into(foto);
        }
        /**
         * Returns its argument unchanged after showing it, which is what onBindViewHolder captures
         * as bodyPost.
         */
        String setBody(String body) {
            TextView corpo = mView.findViewById(R.id.bodyRow);
            corpo.setText(body);
            return body;
        }
    }
}
