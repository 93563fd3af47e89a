/*
 * Shows one post's text and its comments, read live from Firestore at Posts/<id>/Comments, and
 * lets the signed-in user add comments and like them. The post id and text arrive as intent
 * extras. onCreate reads them and builds the adapter query, the row binding and the button
 * handlers. The adapter listens only between onStart and onStop. Each bound row adds two snapshot
 * listeners scoped to this activity: one counts the Likes documents and one watches the user's own
 * like. A tap on the heart creates or deletes that like document, and both listeners then reflect
 * the change.
 */
package com.school.carlos.helpmschool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class CommentsActivity extends AppCompatActivity {

    private Button commentShare;
    private Button commentsBack;
    private EditText commentEditText;
    private TextView question;
    private RecyclerView commentsList;

    private FirebaseAuth firebaseAuth;
    private FirebaseFirestore firebaseFirestore;
    /**
     * Built in onCreate, then started in onStart and stopped in onStop, so it receives query
     * updates only while the screen is visible.
     */
    private FirestoreRecyclerAdapter<uploadComments, CommentsViewHolder> adapter;

    private String currentUser;
    /**
     * Post document id from the launching intent; every Firestore path here is built from it.
     */
    private String blog_post_id;
    /**
     * Post text from the launching intent, shown by showBody.
     */
    private String bodyText;

    private Context context;

    /*Metodo para evitar comentarios vacios*/
    private  boolean emptyComment(){
        // Returns true when the field has text, so callers proceed only then. Only an empty string
        // fails, so whitespace alone passes. On failure it flags the field and moves focus to it.
        if(commentEditText.getText().toString().isEmpty()){
            commentEditText.setError("Comment can't be empty");
            commentEditText.requestFocus();
            return false;
        }
        return true;
    }

    /**Esconder teclado*/
    public static void hideSoftKeyboard(Activity activity, View view) {
        // Static, so it needs no instance; it hides the keyboard of the window that holds the
        // given view, with no flags.
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                view.getApplicationWindowToken(), 0);
    }

    /**
     * Reads the field, the user's display name and the photo URL, then adds a new document with a
     * generated id. A missing photo URL is stored as null. The field is cleared only on success,
     * so a failed comment stays for another try. The new document reaches the list through the
     * adapter's listener, not from here.
     */
    private void saveComment(){
        String comment = commentEditText.getText().toString();

        String uploader = firebaseAuth.getCurrentUser().getDisplayName();
        Uri photoUrl = firebaseAuth.getCurrentUser().getPhotoUrl();
        String profileP = photoUrl != null ? photoUrl.toString() : null;

        Map<String, Object> commentMap = new HashMap<>();

        commentMap.put("username", uploader);
        commentMap.put("userPic", profileP);
        commentMap.put("comment", comment);

        // The slash path names the same collection that the adapter queries in onCreate.
        firebaseFirestore.collection("Posts/" + blog_post_id + "/Comments").add(commentMap).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
            @Override
            public void onComplete(@NonNull Task<DocumentReference> task) {
                if(task.isSuccessful()){

                    Toast.makeText(CommentsActivity.this, "Comment has been uploaded...", Toast.LENGTH_SHORT).show();
                    commentEditText.setText("");

                } else {
                    String error = task.getException().getMessage();
                    Toast.makeText(CommentsActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        //Binding
        commentEditText = findViewById(R.id.commentEditText);
        commentShare = findViewById(R.id.share_comment);
        commentsBack = findViewById(R.id.comments_back);
        question = findViewById(R.id.question);
        commentsList = findViewById(R.id.commentsRecycler);

        // Firebase
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();

        // Needs a signed-in user when the screen opens.
        currentUser = firebaseAuth.getCurrentUser().getUid();

        // blog_post_id must be present, because it names the post whose Comments collection is
        // queried just below.
        blog_post_id = getIntent().getStringExtra("blog_post_id");
        bodyText = getIntent().getStringExtra("bodyPost");

        commentsList.setLayoutManager(new LinearLayoutManager(this));
        CollectionReference commentsRef = FirebaseFirestore.getInstance().collection("Posts").document(blog_post_id).collection("Comments");
        // No lifecycle owner is set on the options, which is why onStart and onStop start and stop
        // the adapter by hand.
        FirestoreRecyclerOptions<uploadComments> options = new FirestoreRecyclerOptions.Builder<uploadComments>().setQuery(commentsRef, uploadComments.class).build();

        adapter = new FirestoreRecyclerAdapter<uploadComments, CommentsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull final CommentsViewHolder holder, int position, @NonNull uploadComments model) {

                // Keeps this holder out of the recycle pool, so the snapshot listeners below,
                // which write into this holder's views, never update a row that has been rebound
                // to another comment.
                holder.setIsRecyclable(false);
                // Document id of the comment at this position, used for its Likes path.
                final String commentId = getSnapshots().getSnapshot(position).getId();

                // The like document id is the user's uid, so each user has at most one like per
                // comment.
                final String uid = firebaseAuth.getCurrentUser().getUid();

                holder.setComment(model.getComment());

                holder.setProfilePic(model.getUserPic());

                holder.setUsername(model.getUsername());

                // The count is the number of documents in Likes: three likers show "3 Thanks",
                // none shows "0 Thanks". On error the last count stays. Both listeners stop with
                // the screen; the adapter binds the rows again when it starts.
                firebaseFirestore.collection("Posts").document(blog_post_id).collection("Comments").document(commentId).collection("Likes").addSnapshotListener(CommentsActivity.this, new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {

                        if (e == null){
                            if (!queryDocumentSnapshots.isEmpty()){
                                int count = queryDocumentSnapshots.size();
                                holder.setThanksCount(count);
                            } else {
                                holder.setThanksCount(0);
                            }
                        }

                    }
                });

                // Watches only the current user's like document, which decides the heart drawable.
                firebaseFirestore.collection("Posts").document(blog_post_id).collection("Comments").document(commentId).collection("Likes").document(uid).addSnapshotListener(CommentsActivity.this, new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {

                        // A null snapshot comes with an error; the heart keeps its look.
                        if (documentSnapshot == null) {
                            return;
                        }

                        if(documentSnapshot.exists()){

                            //Poner el corazon rojo
                            holder.likes.setBackground(getDrawable(R.drawable.fav_liked));
                        } else {

                            //Poner corazon blanco
                            holder.likes.setBackground(getDrawable(R.drawable.ic_favorite_border_black_24dp));

                        }

                    }
                });

                //Likes
                holder.likes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Toggle: reads the like document once, then creates it if absent or
                        // deletes it if present. Example: with 2 likes and none from this user, a
                        // tap writes the document, the count listener shows 3 Thanks and the heart
                        // turns red; a second tap deletes it and both revert.
                        firebaseFirestore.collection("Posts").document(blog_post_id).collection("Comments").document(commentId).collection("Likes").document(uid).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<DocumentSnapshot> task) {

                                // On a failed read nothing is written, and the error message is
                                // shown instead.
                                if(!task.isSuccessful()){
                                    Toast.makeText(CommentsActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if(!task.getResult().exists()){

                                    Map<String, Object> likesMap = new HashMap<>();
                                    // The server fills in the time on write; the count uses only
                                    // how many documents exist, not this value.
                                    likesMap.put("timestamp", FieldValue.serverTimestamp());

                                    firebaseFirestore.collection("Posts").document(blog_post_id).collection("Comments").document(commentId).collection("Likes").document(uid).set(likesMap);

                                } else {

                                    firebaseFirestore.collection("Posts").document(blog_post_id).collection("Comments").document(commentId).collection("Likes").document(uid).delete();

                                }
                            }
                        });

                    }
                });

            }

            @Override
            @NonNull
            public CommentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                View view = inflater.inflate(R.layout.comments_row_item, parent, false);

                return new CommentsViewHolder(view);
            }
        };

        commentsList.setAdapter(adapter);

        /*Compartir comentario*/
        commentShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden right away, while the write is still pending.
                if (emptyComment()){
                    saveComment();
                    CommentsActivity.hideSoftKeyboard(CommentsActivity.this, view);
                }
            }
        });

        //Ir al post
        commentsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts PremiumActivity with the backward slide instead of finishing this screen.
                Intent intent = new Intent(CommentsActivity.this, PremiumActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            }
        });

        // Runs after bodyText is read from the intent, so the question shows the post text.
        showBody();

    }

    @Override
    protected void onStart() {
        super.onStart();
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skipped if the adapter was never built.
        if(adapter != null){
            adapter.stopListening();
        }
    }

    public void showBody(){

        question.setText(bodyText);

    }

    /**
     * Inner class, so setProfilePic can pass CommentsActivity.this to Glide. Only the like button
     * is cached; the other views are looked up on every set call.
     */
    private class CommentsViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private Button likes;

        CommentsViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            //FindviewByIDs
            likes = view.findViewById(R.id.likes);
        }

        void setUsername(String username){
            TextView usernameView = view.findViewById(R.id.commentsUsername);
            usernameView.setText(username);
        }

        void setComment(String comment){
            TextView commentView = view.findViewById(R.id.comentario);
            commentView.setText(comment);
        }

        void setThanksCount(int count){
            TextView thanksCountText = view.findViewById(R.id.thanksCount);
            // Shows the count followed by " Thanks"; for example, 1 gives "1 Thanks".
            thanksCountText.setText(count + " Thanks");

        }

        /**
         * The Glide load is bound to the activity's lifecycle, and user_default shows while the
         * image loads.
         */
        void setProfilePic(String profilePic){
            CircleImageView comentarioCirc = view.findViewById(R.id.profilePic);

            RequestOptions placeholderOption = new RequestOptions();
            placeholderOption.placeholder(R.drawable.user_default);

            Glide.with(CommentsActivity.this).applyDefaultRequestOptions(placeholderOption).load(profilePic).into(comentarioCirc);
        }

    }

}
